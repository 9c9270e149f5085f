/*
 * Shows a splash screen whose start image and orientation come from the game_layout string
 * resource, and starts the Launcher activity when that image is tapped, showing a progress bar
 * that onResume hides again. When the game_bin_type resource equals "8", onCreate starts the
 * Launcher at once without waiting for a tap.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calranix.mydedib.R;

public class Splash extends Activity {
	private ProgressBar mProgress = null;
	private int mProgressStatus = 0;
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int startGameBitmap = 0;
		
		String gameLayout = getString(R.string.game_layout);
		// Only an exact "PORTRAIT" picks the portrait image and orientation; every other value
		// gets landscape.
		if (gameLayout != null && "PORTRAIT".compareTo(gameLayout) == 0)
		{
			startGameBitmap = R.drawable.startgame;
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);			
		}
		else
		{
			startGameBitmap = R.drawable.startgame_landscape;
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);
		
		ImageView start = (ImageView) findViewById(R.id.start);
		start.setBackgroundResource(startGameBitmap);
		
		mProgress = (ProgressBar) findViewById(R.id.progress_bar);

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				mProgress.setVisibility(View.VISIBLE);
				
				Intent launcherIntent = new Intent();
				launcherIntent.setClass(Splash.this, Launcher.class);
				startActivity(launcherIntent);	

			}
		});
		
		if ( "8".compareTo(getString(R.string.game_bin_type)) == 0 )
		{
			Intent home = new Intent();
			home.setClass(this, Launcher.class);
			startActivity(home);
		}
	}
    
    @Override
    public void onPause() {
        super.onPause();

    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	if (mProgress != null)
    	{
    		// Hides the bar made visible by the click, so it is gone when the user comes back from
    		// the Launcher.
    		mProgress.setVisibility(View.GONE);
    	}
    }
}
