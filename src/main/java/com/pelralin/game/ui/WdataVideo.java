/*
 * Shows a trailer page in a WebView with plugins and JavaScript on, and prompts either for a
 * rating or for a recommended game. onCreate sets orientation and wires the close image, the
 * flashtools image, the walkthrough button (opens WdataList) and the WebView, then calls
 * getWdataTrailerVideoId. That method's HTTP response reaches loadVideo on the main thread via
 * mHandler, and loadVideo loads a page keyed by the game id. The "rated" flag shares the
 * "LaunchedFile" preferences with the launch count written by WdataItemLazyAdapter. Both the Back
 * key and about one in three flashtools touches choose between the rate-us and recommend dialogs
 * by the same rule. The recommend dialog's content comes from Launcher's static fields. onPause
 * and onResume are forwarded to the WebView by reflection.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.pelralin.game.IeeiAdController.IeeiHttpClient;
import com.pelralin.game.IeeiAdController.IeeiResponseHandler;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

public class WdataVideo extends Activity {
    /**
     * Ids passed to showDialog and dispatched in onCreateDialog.
     */
    private static final int DIALOG_HELP = 1;
    private static final int DIALOG_RECOMMEND = 2;
    private static final int DIALOG_RATEUS = 3;
    /**
     * True between onResume and onPause.
     */
    public static boolean isRunning = false;
    /**
     * Reset to false each time loadVideo's runnable runs.
     */
    public static boolean isFullscreen;
    Button mWalkthroughButton;
    ImageView mImageViewFlashtools;
    WebView mWebView;
    Handler mHandler;
    /**
     * Holds the latest HTTP response so the posted runnable can read it.
     */
    String mReceived;
    
    private ImageView mX = null;
    private ImageView mFt = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String game_layout = getString(R.string.game_layout);
        if (game_layout != null && "PORTRAIT".compareTo(game_layout) == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        
        Log.d("Ieei", "WdataVideo.onCreate");
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wdatavideo);
        mX = (ImageView) findViewById(R.id.closeX);
        mX.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		finish();
        	}
        });
        
        mFt = (ImageView) findViewById(R.id.flashtools);
        mFt.setOnTouchListener (
    			new View.OnTouchListener() {  
    				public boolean onTouch(View view, MotionEvent event) {
    			    	Random r = new Random();
    			    	// Gives 0, 1 or 2, except when nextInt returns Integer.MIN_VALUE: Math.abs
    			    	// leaves that negative, and the result is -2. Only 0 schedules a dialog.
    			    	int rand = Math.abs(r.nextInt()) % 3;
    			    	
    			    	if (rand == 0) {
        	  		    	// The dialog decision runs one second (1000 ms) after the touch.
        	  		    	mHandler.postDelayed(new Runnable() {
        	  		    		@Override public void run() {
        	  		    			// Rate-us wins when the launch count is a multiple of 3 (for
        	  		    			// example 3 or 6), the user has not rated, and the channel id
        	  		    			// is not "tstore". Otherwise the recommend dialog shows if a
        	  		    			// title is loaded; otherwise nothing is shown.
        	  		    			if (Launcher.mLaunchCount % 3 == 0 && !getRated() && IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore") != 0) showDialog(DIALOG_RATEUS);
        	  		    			else if (Launcher.recTitle != null) showDialog(DIALOG_RECOMMEND);
        	  		    		}
        	    				}, 1000);
    			    	}
    			        // Returning false leaves the touch to normal handling.
    			        return false;
    			    }
    			  }
    			);
        
        // Enable hardware acceleration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	// Applied only from API 11, the level that introduced the flag.
        	getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        			WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // Same view as mFt, kept under a second field for the WebView touch listener.
        mImageViewFlashtools = (ImageView) findViewById(R.id.flashtools);

        // Setup the walkthrough button
        mWalkthroughButton = (Button) this.findViewById(R.id.walkthrough_button);
        mWalkthroughButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Intent myIntent = new Intent();
            	myIntent.setClass(WdataVideo.this, WdataList.class);
                startActivityForResult(myIntent, 0);
            }
        });

        mWebView = (WebView) findViewById(R.id.webview);
        // Any touch on the page reveals the flashtools image; returning false still passes the
        // touch to the WebView.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		// Show flashtools button
        		mImageViewFlashtools.setVisibility(View.VISIBLE);

            	return false;
        	}
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginsEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        
        webSettings.setPluginState(WebSettings.PluginState.ON);
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // Created before the request is sent, so the response and the delayed dialog runnable
        // always find a handler.
        mHandler = new Handler();
        getWdataTrailerVideoId();
    }

    /**
     * Sends the game id to the server and logs the raw response text.
     */
    protected void getWdataTrailerVideoId() {
        String game_id = IeeiStat.getInstance().getMGameId();
        IeeiHttpClient httpClient = new IeeiHttpClient();
        
        String url = "http://ad.gamestudio.example/AndroidGameMP/ad/getWdataTrailerVideo.php?game_id=" + game_id;
        httpClient.setResponseHandler(new IeeiResponseHandler() {
            @Override
            public void handle(final String received) {
                    Log.d("Ieei", "getWdataTrailerVideoId received=" + received);

                    mReceived = received;	// For accessing in handler
					// Moves the response to the main thread, since WebView calls belong there.
					// loadVideo posts once more, so the page loads a handler turn later.
					mHandler.post(new Runnable() {
					    public void run() {
                            loadVideo(mReceived);
                        }
                    });
                }
        });
        
        httpClient.sendHttpRequest(url, "");
        
    }
    
	/**
	 * Resets isFullscreen and loads the page for the current game id on the main thread.
	 */
	protected void loadVideo(String videoid) {
		mHandler.post(new Runnable() {
		    public void run() {
    			isFullscreen = false;
		    	String game_id = IeeiStat.getInstance().getMGameId();
		        mWebView.loadUrl("http://ad.gamestudio.example/AndroidGameMP/ad/getWdataTrailerVideo2.php?game_id=" + game_id);
		    }
		});		
	}
    
    /**
     * Supplies the placeholder bitmap the WebView shows before a video plays.
     */
    private class MyWebChromeClient extends WebChromeClient {
		private Bitmap mDefaultVideoPoster;
		@Override
		public Bitmap getDefaultVideoPoster() {
			if (mDefaultVideoPoster == null) {
				// Decoded on first request and cached for later calls.
				mDefaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			}
			return mDefaultVideoPoster;
		}
	}
	
    /**
     * Returns false until setRated(true) has been committed.
     */
    private boolean getRated() {
        String PREFS_NAME = "LaunchedFile";
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	return settings.getBoolean("rated", false);
    }
    
    private void setRated(boolean value) {
        String PREFS_NAME = "LaunchedFile";
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("rated", value);
		editor.commit();
    }
    
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog = null;
	
	    switch(id) {
	    case DIALOG_HELP:
	        // The help dialog's OK button only dismisses it.
	        dialog = new AlertDialog.Builder(this)
	              .setIcon(R.drawable.icon)
	              .setTitle(R.string.menu_help)
	              .setMessage(R.string.help_text)
	              .setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
	        	  	  @Override
	                    public void onClick(DialogInterface dialog, int which) {

	                    }
	              })
	              .create();
	        break;
	
	    case DIALOG_RECOMMEND:
	        dialog = new AlertDialog.Builder(this)
	              .setIcon(new BitmapDrawable(Launcher.recIconBitmap))
	              .setTitle(getResources().getString(R.string.recommend) + ": " + Launcher.recTitle)
	              .setMessage(Launcher.recDesc)
	              .setPositiveButton(R.string.free_download, new DialogInterface.OnClickListener() {
	        	  	  @Override
	                    public void onClick(DialogInterface dialog, int which) {
	        	  		    // Logs the download stat and the ad click for recGameId before handing
	        	  		    // the click to the Launcher instance, if one exists.
	        	  		    IeeiStat.getInstance().sendStat(IeeiStat.action_download_exit, Launcher.recGameId);
	          			    IeeiStat.getInstance().adRecordClicked(Launcher.recGameId);
	        	  		    Launcher myLauncher = Launcher.getInstance();
	              	        if (myLauncher != null) myLauncher.clickRecommend();
	                    }
	              })
	              .setNegativeButton(R.string.download_freebies18_exit, new DialogInterface.OnClickListener() {
	                  @Override
	                  public void onClick(DialogInterface dialog, int which) {
	            		    // Declining leaves the screen.
	            		    finish();
	                  }
	            })
	              .create();
	        break;
	
	    case DIALOG_RATEUS:
	        dialog = new AlertDialog.Builder(this)
	              .setIcon(R.drawable.icon)
	              .setTitle(R.string.rate_us_title)
	              .setMessage(R.string.rate_us_desc)
	              .setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
	        	  	  @Override
	                    public void onClick(DialogInterface dialog, int which) {
	        	  		    // Marks the user as rated, so the rule above never picks rate-us
	        	  		    // again.
	        	  		    IeeiStat.getInstance().sendStat(IeeiStat.action_rateus);
	        			    setRated(true);
	        	  		    Launcher myLauncher = Launcher.getInstance();
	              	        if (myLauncher != null) myLauncher.clickRating();
	                    }
	              })
	              .setNegativeButton(R.string.menu_exit, new DialogInterface.OnClickListener() {
	                  @Override
	                  public void onClick(DialogInterface dialog, int which) {
	            		    finish();
	                  }
	            })
	              .create();
	        break;
	
	    }
	
	    return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending runnables, including the delayed dialog and the video load, so none run
		// after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPause() {
		super.onPause();
        isRunning = false;
        // Pauses the WebView's page along with the activity.
        callHiddenWebViewMethod("onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
        isRunning = true;
        callHiddenWebViewMethod("onResume");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// Back is consumed whenever a dialog is shown, so the activity stays open. Only when
	    	// neither dialog applies does the default handling close it.
	    	if (Launcher.mLaunchCount % 3 == 0 && !getRated() && IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore") != 0) { showDialog(DIALOG_RATEUS); return true; }
	    	else if (Launcher.recTitle != null) { showDialog(DIALOG_RECOMMEND); return true; }
	    }
	    return super.onKeyDown(keyCode, event);
	}

    /**
     * Looks up a public no-argument WebView method by name and invokes it. If the lookup or call
     * fails, the stack trace is printed and nothing else happens.
     */
    private void callHiddenWebViewMethod(String name){
        if(mWebView != null){
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(mWebView);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
