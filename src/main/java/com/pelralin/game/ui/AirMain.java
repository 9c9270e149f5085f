/*
 * Hosts the game view built by the AppEntry superclass inside this activity's own layout, adds a
 * close button and a touch-triggered prompt, and shows rate-us, recommend and help dialogs.
 * onCreate takes the first child of the content frame before calling setContentView and re-adds it
 * into air_frame, then starts usage stats and a process-wide check timer. The back key and the
 * touch prompt share one rule: when Launcher.mLaunchCount is a multiple of three, the "rated"
 * preference is false and the channel id is not the excluded one, rate-us is shown; otherwise
 * recommend is shown if Launcher.recTitle is set. The rated flag lives in the "LaunchedFile"
 * shared preferences and is written only by the rate-us OK button.
 */
package com.pelralin.game.ui;

import air.app.AppEntry;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AirMain extends AppEntry
{	
	 	/**
	 	 * Dialog ids for showDialog; Menu.FIRST is 1, so DIALOG_HELP is 1 and the three ids 1, 2
	 	 * and 3 stay distinct for the switch in onCreateDialog.
	 	 */
	 	private static final int DIALOG_RECOMMEND = 2;
    	private static final int DIALOG_RATEUS = 3;
    	private Handler mHandler;
        /**
         * Menu item ids, EXIT is 1 and HELP is 2; they overlap the dialog ids in value, but menu
         * ids and dialog ids are matched in separate switches.
         */
        private static final int EXIT_MENU_ID = Menu.FIRST+0;
        private static final int HELP_MENU_ID = Menu.FIRST+1;
        private static final int DIALOG_HELP = Menu.FIRST+0;
        
        /**
         * Both stay null when the clean layout is chosen, since that branch never looks them up.
         */
        private ImageView mX = null;
        private ImageView mFt = null;
        /**
         * Set true in onResume and false in onPause; being static, it holds whatever the last
         * instance to change it wrote.
         */
        public static boolean isRunning = false;
        public static boolean killmeThreadRunning = false;
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Created on the main thread, so runnables posted here run on the UI thread where
                // showDialog may be called; onDestroy clears its queue.
                mHandler = new Handler();

              // Any value other than exactly "PORTRAIT", case included, falls through to
              // landscape.
              String layout = this.getString(R.string.game_layout);
              if(layout!=null && "PORTRAIT".compareTo(layout) == 0) 
              {
      			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      		  } 
              else 
              {
              	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              }
              
      		// The view placed in the content frame by AppEntry's onCreate must be taken here,
      		// before setContentView replaces the content; setContentView detaches it, which lets
      		// addView below give it its new parent.
      		FrameLayout root = (FrameLayout) findViewById(android.R.id.content);
      		if (root != null) {
      			FrameLayout fl = (FrameLayout) root.getChildAt(0);
      			if (fl != null) {

      				// hide status bar
      				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);

      				// Binary type "8" uses a layout without the close and touch views, so no
      				// listeners are set and mX and mFt stay null.
      				if("8".compareTo(this.getString(R.string.game_bin_type)) == 0) {
      					setContentView(R.layout.air_main_clean);
      				} else {
      				setContentView(R.layout.air_main);
      					mX = (ImageView)findViewById(R.id.closeX);
      					mX.setOnClickListener(new OnClickListener()
      				{

      					@Override
      					public void onClick(View v)
      					{
      						finish();							
      					}        				  
      				   });
      				
      					mFt = (ImageView)findViewById(R.id.flashtools);
      					// The listener returns false, so it never consumes the touch and the
      					// view's own handling still runs.
      					mFt.setOnTouchListener(new OnTouchListener() {
      						@Override
      						public boolean onTouch(View v, MotionEvent event) { 
          					  Random randoms = new Random();
          			          // Gives 0, 1 or 2, so about one touch in three schedules the prompt;
          			          // e.g. nextInt of -7 gives 7 % 3 = 1 and no prompt.
          			          int rand = Math.abs(randoms.nextInt()) % 3;
          			          if(rand == 0){
          			        	  // Delayed by 1000 ms; onDestroy removes pending posts, so the
          			        	  // prompt cannot fire once the activity is gone.
          			        	  mHandler.postDelayed(new Runnable() {
              						    @Override
              						    public void run() {
              						    	// Same rule as the back key: launch count 6 with no
              						    	// rating shows rate-us, while count 7 falls to
              						    	// recommend if a title exists; if neither holds,
              						    	// nothing is shown.
              						    	if(Launcher.mLaunchCount % 3 == 0 && !getRated()&& IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore")!=0 ) {
              			                  		showDialog(DIALOG_RATEUS);
              							  	}
              			                  	else if (Launcher.recTitle != null) {
              			         			showDialog(DIALOG_RECOMMEND);
              					  			}
              						    }
              						}, 1000);

          			          } 
          					  return false;						
      					    }
      					});
      				
      				}

      				// Both layouts need a FrameLayout with id air_frame, otherwise rl is null and
      				// addView throws.
      				FrameLayout rl = (FrameLayout) findViewById(R.id.air_frame);
      				rl.addView(fl);
      				
      				// Stats are initialised with this activity before the start-game event is
      				// sent; both run only when the content frame and its first child exist.
      				IeeiStat.getInstance().init(this);
      				IeeiStat.getInstance().sendStat(IeeiStat.action_start_game);
      				startKillMeThread();
      		   } 
      		}
        }
        
        
        /**
         * Reads the class name of the top activity of the most recent task; a name outside the
         * com.pelralin prefix means another app is in front, and the method returns true.
         */
        private boolean isNeedToKill()
        {
        	ActivityManager am = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
        	
        	List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        	String activityName = taskInfo.get(0).topActivity.getClassName();
        	Log.d("Ieei", "CURRENT Activity ::" + activityName);
        	
        	if( activityName.startsWith("com.pelralin") ==true ) {
        		return false;
        	}
        
        	return true;
        }
        
        /**
         * Static, so one timer serves the whole process: later onCreate calls find it non-null and
         * start nothing new.
         */
        private static Timer checkKillTimer = null;
        public void startKillMeThread()
        {   
        	if( checkKillTimer == null)
        	{
        		Log.d("Ieei", "start Kill me Timer Task");
        		checkKillTimer = new Timer("MyTimer", true);
        		// Daemon timer; the first check runs after 5000 ms, then one every 5000 ms.
        		checkKillTimer.scheduleAtFixedRate(new TimerTask(){
        			public void run() 
        			{
        				Log.d("Ieei", "Checking need to kill me...");
        				if ( isNeedToKill() ==true ) 
        				{
        					Log.d("Ieei", "Need to Kill ...");
        					// Kills this process by its own pid, ending every activity in it at
        					// once.
        					int pid = android.os.Process.myPid();
        			        android.os.Process.killProcess(pid); 
        				}
        			}
        			}, 5000, 5000); 
        	}
        }
        
        @Override
        public void onPause()
        {
        	super.onPause();
        	isRunning = false;
        }
        
        @Override
        public void onResume()
        {
        	super.onResume();
        	isRunning = true;
        }
        
        @Override
        public void onDestroy()
        {
        	super.onDestroy();
        	// Drops the delayed prompt posted by the touch listener so showDialog is not called on
        	// a destroyed activity.
        	mHandler.removeCallbacksAndMessages(null);
        }
        
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                super.onCreateOptionsMenu(menu);
                
                menu.add(Menu.NONE, HELP_MENU_ID, Menu.NONE, R.string.menu_help)
                .setShortcut('1', 'z');
                menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, R.string.menu_exit)
                .setShortcut('2', 'z');
                
                return true;
        }
        
        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
                super.onPrepareOptionsMenu(menu);
                
                return true;
        }
        
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                // Every menu pick sends a "menu" stat before dispatch; unknown ids go to the
                // superclass and its result is returned.
                boolean bReturn = true;
                IeeiStat.getInstance().sendStat("menu");
                switch (item.getItemId()) {
                case HELP_MENU_ID:
                    showDialog(DIALOG_HELP);
                        break;

                case EXIT_MENU_ID:
                    finish();
                        break;
                        
                default:
                    bReturn = super.onOptionsItemSelected(item);
                    break;
                }
                return bReturn;
        }
        
        /**
         * Reads the "rated" flag from the private "LaunchedFile" preferences; false when it was
         * never written.
         */
        private boolean getRated() {
		String PREFS_NAME = "LaunchedFile";
	  		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	  		return settings.getBoolean("rated", false);
	  		
  	 }
        private void setRated(boolean rated) {
        	String PREFS_NAME = "LaunchedFile";
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
          	Editor editor = settings.edit();
          	// commit writes synchronously, so the flag is stored before the OK handler goes on.
          	editor.putBoolean("rated", rated);
          	editor.commit();
            
        }
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                	// Returning true consumes the back key and keeps the activity open under the
                	// dialog; when neither dialog applies, super handles the key.
                	if(Launcher.mLaunchCount % 3 == 0 && !getRated() && IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore")!=0 ) {
                  		showDialog(DIALOG_RATEUS);
                  		return true;
					  }
                	else if (Launcher.recTitle != null) {
        			 showDialog(DIALOG_RECOMMEND);
        			 return true;
					 }
               }
                
                return super.onKeyDown(keyCode, event);
        }
        
        @Override
        protected Dialog onCreateDialog(int id) {
                // Runs only the first time each id is shown for this activity; later showDialog
                // calls reuse that dialog, so the recommend title, text and icon keep the Launcher
                // values read then. Unknown ids return null.
                Dialog dialog = null;
                switch (id) {
                	case DIALOG_HELP:
                		dialog = new AlertDialog.Builder(AirMain.this)
                					.setIcon(R.drawable.icon)
                					.setTitle(R.string.menu_help)
                					.setMessage(R.string.help_text)
                					.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener()
                					{
                						// Empty handler: the button only dismisses the dialog.
                						public void onClick(DialogInterface dialog, int whichButton)
                						{
                							
                						}
                					})
                					.create();
                		break;
                	case DIALOG_RECOMMEND:
                		dialog = new AlertDialog.Builder(AirMain.this)
						.setIcon(new BitmapDrawable(Launcher.recIconBitmap))
						.setTitle(getResources().getString(R.string.recommend)+": "+Launcher.recTitle)
						.setMessage(Launcher.recDesc)
						.setPositiveButton(R.string.free_download, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
								// Sends the download stat and records the ad click for the same
								// recGameId before asking the Launcher instance, if one exists, to
								// handle the click.
								IeeiStat.getInstance().sendStat(IeeiStat.action_download_exit, Launcher.recGameId);
								
								/* Ad quick start */
								IeeiStat.getInstance().adRecordClicked(Launcher.recGameId);
									
								Launcher myLauncher = Launcher.getInstance();
								if (myLauncher != null)
									myLauncher.clickRecommend();
							}
						})
						.setNegativeButton(R.string.download_freebies18_exit, new DialogInterface.OnClickListener()
						{
						public void onClick(DialogInterface dialog, int whichButton)
						{
						/* Finish anyway. */
						finish();
						}
						})
						.create();
                		break;
					case DIALOG_RATEUS:
						dialog = new AlertDialog.Builder(AirMain.this)
						.setIcon(R.drawable.icon)
						.setTitle(R.string.rate_us_title)
						.setMessage(R.string.rate_us_desc)
						.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
									IeeiStat.getInstance().sendStat(IeeiStat.action_rateus);
									
									// Storing true blocks every later rate-us prompt from both the
									// back key and the touch rule.
									setRated(true);
									Launcher myLauncher = Launcher.getInstance();
									if (myLauncher != null)
										myLauncher.clickRating();		
								}
							})
						.setNegativeButton(R.string.menu_exit, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
									finish();
							
								}
							})
						.create();
						break;
					}
                			
					
                return dialog;
        }
}
