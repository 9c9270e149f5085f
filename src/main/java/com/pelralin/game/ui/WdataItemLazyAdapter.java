/*
 * Lists entries from a JSON array of objects carrying "t" (title) and "p" (paragraph) strings,
 * showing each title as a row. Tapping a row increments the persisted "launchCount", mirrors it
 * into Launcher.mLaunchCount (which WdataVideo tests modulo 3), and opens WdataDetail with the
 * row's position, title and paragraph. The row count comes straight from the array length, and
 * getView reads the array entry by position.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calranix.mydedib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WdataItemLazyAdapter extends BaseAdapter {
    
    Activity mActivity;
    JSONArray mWdataJA;
    private LayoutInflater inflater;
    
    public WdataItemLazyAdapter(Activity a, JSONArray wdataJA) {
    	mWdataJA = wdataJA;
        mActivity = a;
        // The inflater is fetched once here and reused for every row.
        inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
    	// A null array gives an empty list instead of an exception.
    	return (mWdataJA == null) ? 0: mWdataJA.length();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        String title;
        String paragraph;
        
        // A recycled row is reused as is, and only a missing one is inflated.
        if (convertView == null)
            vi = inflater.inflate(R.layout.wdataitem, null);

		try {
			JSONObject jo;
			jo = mWdataJA.getJSONObject(position);
            title = jo.getString("t");
            paragraph = jo.getString("p");
		} catch (JSONException e) {
			e.printStackTrace();
			return vi;
		}

	    TextView recTitle = (TextView)vi.findViewById(R.id.title_wdataitem);
	    RelativeLayout recLinearLayout = (RelativeLayout)vi.findViewById(R.id.view_wdataitem);
	    
	    recTitle.setText(title);
	    
	    // The listener is replaced on every bind, so a recycled row always opens the position it
	    // currently shows.
	    recLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String PREFS_NAME = "LaunchedFile";
				SharedPreferences settings = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
   		        
   		        // The count is read, incremented and written back. For example, a stored 5 becomes
   		        // 6 both in preferences and in Launcher.mLaunchCount.
   		        int launchCount = settings.getInt("launchCount", 0);
   		        launchCount++;
   		        Launcher.mLaunchCount = launchCount;
   		        SharedPreferences.Editor editor = settings.edit();
   		        editor.putInt("launchCount", launchCount);
   		        // commit writes synchronously, so the new count is on disk before the detail
   		        // screen starts.
   		        editor.commit();
				
				Intent myIntent = new Intent();
				myIntent.setClass(mActivity, WdataDetail.class);
				myIntent.putExtra("pos", position);
				myIntent.putExtra("title", title);
				myIntent.putExtra("paragraph", paragraph);
				mActivity.startActivityForResult(myIntent, 0);
	        }
	    });
        
        return vi;
    }

}
