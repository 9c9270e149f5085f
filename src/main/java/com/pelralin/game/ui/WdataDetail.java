/*
 * Shows one entry, a title and an HTML paragraph, full-screen in the orientation chosen by the
 * game_layout string resource. The first entry comes from the intent extras "title", "paragraph"
 * and "pos". The forward and rewind buttons then step pos through WdataList.mWdataJA, reading each
 * object's "t" and "p" keys and redrawing through displayData. The static isRunning flag is set
 * true on create and resume and false on pause. Ten seconds after creation, a background thread
 * posts to the main-thread handler to resize the ad view.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelralin.game.IeeiAdController.IeeiAdView2;
import com.calranix.mydedib.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WdataDetail extends Activity {
	public static boolean isRunning = false;
    ImageView mBtnForward;
    ImageView mBtnRewind;
    Handler mHandler;
    String mTitle, mParagraph;
    int mPos;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String game_layout = getString(R.string.game_layout);
		// compareTo is case-sensitive, so any value other than exactly "PORTRAIT", such as
		// "portrait", gives landscape.
		if (game_layout != null && "PORTRAIT".compareTo(game_layout) == 0) {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    } else {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	    // Window features must be requested before setContentView adds content, so this comes
	    // first.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.wdatadetail);
		isRunning = true;
		
        // The handler is created on the main thread here, so Runnables posted from the timer
        // thread run where views may be touched.
        mHandler = new Handler();
		
		// Without extras, title and paragraph stay null and mPos stays 0, so forward then steps to
		// index 1.
		Bundle extras = getIntent().getExtras();
		if (extras != null) mTitle = extras.getString("title");
		if (extras != null) mParagraph = extras.getString("paragraph");
		if (extras != null) mPos = extras.getInt("pos");

        // displayData reads mTitle and mParagraph, so it must run after the extras are read.
        displayData();
        
        mBtnForward = (ImageView) findViewById(R.id.forward);
        mBtnForward.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        displayNext();
			}
        });
        
        mBtnRewind = (ImageView) findViewById(R.id.rewind);
        mBtnRewind.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        displayPrev();
			}
        });
        
        delayMoveAd();
	}

    protected void delayMoveAd() {
    	// Resize the ad after a 10 second delay
		Thread timer = new Thread() {
    		public void run() {
    			try {
    				// If the sleep is interrupted, the wait ends early and the resize still runs.
    				sleep(10000);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}

                // Views may only be changed on the thread that created them, so the resize is
                // posted rather than done on this thread.
                mHandler.post(new Runnable() {
                    public void run() {
                    	IeeiAdView2 ieeiAdView = (IeeiAdView2) findViewById(R.id.wdatadetail_top);
                    	
                     	float scale = getResources().getDisplayMetrics().density;
                     	
                     	// Move Ad back to ad container
                     	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                     			RelativeLayout.LayoutParams.MATCH_PARENT,
                     			(int)(50 * scale));                     	
                     	layoutParams.setMargins(0, 0, 0, 0);
                     	ieeiAdView.setLayoutParams(layoutParams);
                    }
                });
    		}
    	};
    	timer.start();
    }
    
    protected void displayData() {
        TextView wdata_title = (TextView) findViewById(R.id.wdata_title);
        wdata_title.setText(mTitle);

        WebView wdata_webview = (WebView) findViewById(R.id.wdata_webview);
        WebSettings settings = wdata_webview.getSettings();
        settings.setAllowFileAccess(true);
        settings.setPluginsEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        wdata_webview.loadDataWithBaseURL("file:///android_asset/", mParagraph, "text/html", "utf-8", null);
    }
    
    protected void displayNext() {
        // Steps only while mPos is below the last index: with 5 entries, mPos 4 leaves everything
        // unchanged.
        if (WdataList.mWdataJA != null && WdataList.mWdataJA.length() != 0 && mPos < WdataList.mWdataJA.length()-1) {
        	// mPos moves before the read, so if the read throws, mPos stays advanced while the
        	// title and paragraph keep the previous entry.
        	mPos++;
    		try {
    			JSONObject jo;
    			jo = (JSONObject) WdataList.mWdataJA.get(mPos);
    			mTitle = jo.getString("t");
    			mParagraph = jo.getString("p");
                
    	        displayData();
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
        }
    }
    
    protected void displayPrev() {
        // Stops at index 0, and entries are read with the keys "t" and "p", not the extras' names.
        if (WdataList.mWdataJA != null && WdataList.mWdataJA.length() != 0 && mPos > 0) {
    		mPos--;
    		try {
    			JSONObject jo;
    			jo = (JSONObject) WdataList.mWdataJA.get(mPos);
    			mTitle = jo.getString("t");
    			mParagraph = jo.getString("p");
                
    	        displayData();
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
        }
    }
    
	@Override
	public void onPause() {
		super.onPause();
		// isRunning stays false until onResume sets it again.
		isRunning = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isRunning = true;
	}

}
