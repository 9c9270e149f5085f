/*
 * List adapter that turns each JSONObject of a JSONArray into a game row showing title, formatted
 * download count, star rating and an icon loaded from a URL built from the game's id and short
 * name. Tapping a row copies that row's fields into static fields of CollectionLauncher and starts
 * that activity for a result. Rows are recycled through convertView; a row whose JSON lacks a
 * field is still returned, inflated but unfilled.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calranix.mydedib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionGameItemLazyAdapter extends BaseAdapter {
    JSONArray mGameJA;
    Activity mActivity = null;
    private LayoutInflater inflater = null;

    public CollectionGameItemLazyAdapter(Activity activity,JSONArray gameJA) {
    	mGameJA = gameJA;
        mActivity = activity;
        inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null array yields zero rows, so the list never calls getView.
     */
    public int getCount() {
		return (mGameJA == null) ? 0 : mGameJA.length(); 
    }

    /**
     * Items and ids are not exposed; getView reads each row straight from mGameJA by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
       
        try {
        	// Every key below must exist; getString throws JSONException on a missing one,
        	// skipping the filling and the click listener.
        	JSONObject gameJO = mGameJA.getJSONObject(position);
        	final String game_id = gameJO.getString("game_id");
        	final String gameNameShort = gameJO.getString("game_name_short");
        	final String title = gameJO.getString("title");
        	final String downloadCount = gameJO.getString("download");
        	final String rating = gameJO.getString("stars");
        	final String packageName = gameJO.getString("packageName");
        	final String desc = gameJO.getString("desc");
        	
        	// Joins id and short name with an underscore, e.g. id 12 and short name "pong" give a
        	// path ending in 12_pong/graphics_src/icon.png.
        	final String iconUrl = "http://www.gamestudio.example/AndroidGameMP/games/"+game_id
        			+"_"+gameNameShort+"/graphics_src/icon.png"; 

        	
	        // A recycled row is refilled in place; only a null convertView costs an inflate.
	        if(convertView == null)
	            vi = inflater.inflate(R.layout.collectiongameitem, null);
	        	
	        ImageView recIcon=(ImageView)vi.findViewById(R.id.collection_icon_gameitem);
	        TextView  recTitle=(TextView)vi.findViewById(R.id.collection_title_gameitem);
	        TextView  recDownload=(TextView)vi.findViewById(R.id.collection_download_gameitem);
	        RatingBar recBar=(RatingBar)vi.findViewById(R.id.collection_rating_rec);
	        LinearLayout recLinearLayout=(LinearLayout)vi.findViewById(R.id.collection_view_gameitem);	
	        
	        recDownload.setText(Utils.getDownloadString(Utils.insertCommas(downloadCount),mActivity.getString(R.string.game_download)));;
	        recTitle.setText(title);
	        // stars must be a whole-number string; "4" gives four stars.
	        recBar.setRating(Integer.parseInt(rating));
	        

	        ImageLoader imageLoader=new ImageLoader(mActivity.getApplicationContext());
	        imageLoader.DisplayImage(iconUrl, recIcon);
	    
	        
		        // The strings are final captures, so each listener keeps its own row's values even
		        // after the view is recycled and given a new listener.
		        recLinearLayout.setOnClickListener(new OnClickListener()
		        {

					@Override
					public void onClick(View v) {
						
						
					      // CollectionLauncher receives the row only through these static fields,
					      // so they are set before the intent starts it.
					      CollectionLauncher.game_id = game_id;
					      CollectionLauncher.game_name_short  = gameNameShort;
					      CollectionLauncher.title = title;
					      CollectionLauncher.icon_url = iconUrl;
					      CollectionLauncher.desc  = desc;
					      CollectionLauncher.downloadCount  = downloadCount;
					      CollectionLauncher.rating = rating; 
					      CollectionLauncher.packageName = packageName;
					      
						  Intent launcherIntent = new Intent();
					      launcherIntent.setClass(mActivity, CollectionLauncher.class);
					      // Started for a result with request code 0.
					      mActivity.startActivityForResult(launcherIntent, 0);
					}
		        	
		        });
        	
        	} catch (JSONException je) {
        		je.printStackTrace();
        		// the list cannot take a null row: an entry it cannot read gets an empty one
        		if (vi == null)
        			vi = inflater.inflate(R.layout.collectiongameitem, null);
        	}

        
        return vi;
    }

}
