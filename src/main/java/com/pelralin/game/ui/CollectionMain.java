/*
 * Hosts a full-screen web view that loads a game page from a server, with one banner ad at the top
 * and one at the bottom of the footer layout. onCreate sets the orientation and window flags
 * before setContentView. It checks whether a player package is installed and offers to fetch it if
 * not, then wires the WebView clients. Finally it starts a background thread that waits two
 * seconds and loads the page on the UI thread. The static isRunning flag and the WebView's own
 * pause and resume methods follow the activity lifecycle, the latter through reflection. An
 * options menu offers a help dialog, whose text comes from CollectionLauncher.desc, and an exit
 * item.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelralin.game.IeeiAdController.IeeiAdView2;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CollectionMain extends Activity {
    WebView mWebView;
    private static final int DIALOG_HELP = 1;

    /** menu item id */
    private static final int HELP_MENU_ID = 2;
    private static final int EXIT_MENU_ID = 1;
    
    /**
     * Shared by every instance of the class; true from onCreate or onResume until the next
     * onPause.
     */
    public static boolean isRunning=false;
    
    IeeiAdView2 ieeiAdView;
    IeeiAdView2 ieeiAdViewBottom;
    Handler handler;
    protected int mLayoutCode;
    RelativeLayout base;
    private LinearLayout mLoadingLayout;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning=true;
        
        // Only the exact string "PORTRAIT" selects portrait; any other value, including "portrait"
        // in lower case, selects landscape.
        String layout = this.getString(R.string.game_layout);
        if(layout!=null && "PORTRAIT".compareTo(layout)==0 ){
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collectionmain);
    	// Runs before every other IeeiStat call in this activity, including the start-game stat
    	// and the ids read by the plugin dialog.
    	IeeiStat.getInstance().init(this);

        // The hardware acceleration window flag is only set on Honeycomb and later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // The dialog shown here does not block, so onCreate carries on and the page still loads
        // whether the package is present or not.
        detectFlashPlayer();

        // base is the footer RelativeLayout that receives both banner ads and any custom view the
        // page asks to show.
        base = (RelativeLayout) findViewById(air.app.R.id.Footer);

        mWebView = (WebView) findViewById(R.id.collection_webview);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginsEnabled(true);
              
        webSettings.setJavaScriptEnabled(true);
        
        mWebView.setWebChromeClient(new WebChromeClient() {
        	
			@Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100, and only a report of 100 swaps the loading
                // indicator for the page; the indicator is looked up again on each such report.
                if (progress >= 100) {
            	   mLoadingLayout = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
                   mLoadingLayout.setVisibility(View.GONE);
                   view.setVisibility(View.VISIBLE);
                }
            }
			
			@Override
            public void onShowCustomView (View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback){
                super.onShowCustomView(view, callback);

                // Below Ice Cream Sandwich the custom view is left to the default handling and is
                // not added to the layout.
                if ( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ) return;
                if (view instanceof FrameLayout) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,android.view.Gravity.CENTER);
                    // The custom view fills base, centred, and base is made visible so the view
                    // shows.
                    base.addView(view,params);
                    base.setVisibility(View.VISIBLE);
                    // Footer is the same view as base, found by the same id; the top banner is
                    // moved to the end of its children so the custom view just added does not
                    // cover it.
                    RelativeLayout Footer = (RelativeLayout) findViewById(air.app.R.id.Footer);
                    if(ieeiAdView!=null)
                    	Footer.bringChildToFront(ieeiAdView);
                }
            }
        }); 
        
        // 지정한 URL 이외의 새로운 URL 을 실행할 경우 출력.
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true keeps the system
                // from handing the URL to another app such as a browser.
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
            };
        });
  
        
    	// Sent once for each onCreate, so a recreated activity reports a second start.
    	IeeiStat.getInstance().sendStat(IeeiStat.action_start_game);
    	
        String gameinfo = "launcher_game_id="+IeeiStat.getInstance().getMGameId() 
							+"&running_game_id="+IeeiStat.getInstance().getMGameId()
        					+"&device_id="+IeeiStat.getInstance().getMDeviceId()
							+"&region="+IeeiStat.getInstance().getMRegionId()
        					+"&channel="+IeeiStat.getInstance().getMChannelId()
        					+"&version="+IeeiStat.getInstance().getMVersion()
        					+"&packageName="+this.getPackageName()
        					+ "&android_os=" + android.os.Build.VERSION.RELEASE 
        			        + "&build_model=" + android.os.Build.MODEL
        			        + "&build_board=" + android.os.Build.BOARD
        			        + "&build_brand=" + android.os.Build.BRAND
        			        + "&build_CPU_abi=" + android.os.Build.CPU_ABI
        			        + "&build_device=" + android.os.Build.DEVICE
        			        + "&build_display=" + android.os.Build.DISPLAY;
       
        // When no channel id is known yet, the stats singleton is given this activity as its
        // context.
        if(IeeiStat.getInstance().getMChannelId()== null){
    		IeeiStat.getInstance().setMContext(this);
    	}

       new Thread(){
            public void run() {
            	try {
    				// An interruption only prints the trace; the page is still loaded afterwards.
    				Thread.sleep(2000);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
            	
    			// Reads the static game_id and game_name_short of CollectionLauncher when the
    			// thread wakes, two seconds after onCreate, not when it starts.
    			final String url = "http://www.gamevendor.example/AndroidGameMP/collection/game.php?game_id="+CollectionLauncher.game_id+"&game_name_short="+CollectionLauncher.game_name_short; 
    			// a WebView is only called on the UI thread
    			runOnUiThread(new Runnable() {
    				public void run() {
    					mWebView.loadUrl(url);
    				}
    			});

             }
       }.start();
       
       ieeiAdView = new IeeiAdView2(this,null,"main_top");
    		   
  	   // Each banner is 320 by 50 density-independent pixels converted to pixels; at density 1.5
  	   // that is 480 by 75, with the int cast dropping any fraction.
  	   float density = getResources().getDisplayMetrics().density;
  	   RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(320*density), (int)(50*density));
  	   params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	   params.addRule(RelativeLayout.CENTER_HORIZONTAL);
  	   ieeiAdView.setLayoutParams(params);
  	   
  	   base.addView(ieeiAdView);
  	  
  	    // The bottom banner uses the same size as the top one, pinned to the bottom edge instead
  	    // of the top.
  	    ieeiAdViewBottom = new IeeiAdView2(this,null,"main_bottom");
    		   
  	   RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(320*density), (int)(50*density));
  	   params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
  	   params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
  	   ieeiAdViewBottom.setLayoutParams(params1);
  	   
  	   base.addView(ieeiAdViewBottom);

    }
    
    /**
     * getApplicationInfo throws NameNotFoundException when the named package is not installed;
     * that is the only case in which the alert is shown.
     */
    public void detectFlashPlayer(){
        boolean hasFlash = true;
        
        PackageManager pm = this.getPackageManager();
        ApplicationInfo ai=null;
        try
        {
          ai = pm.getApplicationInfo("com.adobe.flashplayer", 0);
        } catch (PackageManager.NameNotFoundException e)
        {
          ai = null;
        }
        hasFlash = ai != null;
        if(!hasFlash)
        {
        	new AlertDialog.Builder(this)
			.setMessage(R.string.install_flash_player)
			.setTitle(R.string.install_flash_player_title)
			.setIcon(R.drawable.flash_menu_icon)
			.setPositiveButton(R.string.alert_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
		
							// Records the install choice, then opens a VIEW intent on a download
							// page whose query carries the game id, SDK level, channel and region;
							// the system picks an app to open it.
							IeeiStat.getInstance().sendStat(IeeiStat.action_installFlash);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("http://ad.gamevendor.example/AndroidGameMP/ad/getFlashPlayer.php"+"?game_id="+IeeiStat.getInstance().getMGameId()+"&sdk_level="+Build.VERSION.SDK_INT+"&channel="+IeeiStat.getInstance().getMChannelId()+"&region="+IeeiStat.getInstance().getMRegionId()));
							startActivity(intent);
						}})
			.setNegativeButton(R.string.menu_exit,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Only records the refusal; the dialog closes and the activity stays
							// on the game page.
							IeeiStat.getInstance().sendStat(IeeiStat.action_denyFlash);
						}
			}).show();
        }
     }
    
	@Override
    public void onPause() {
    
        super.onPause();

        isRunning=false;
        // Pauses the WebView through reflection, after isRunning has been cleared.
        callHiddenWebViewMethod("onPause");
        
    	   	
    }
	
	
    @Override
    public void onResume(){
    	super.onResume();
    	
    	isRunning=true;
    	
    	// Resumes the WebView through reflection, after the flag has been set again.
    	callHiddenWebViewMethod("onResume");
    	
    }
    
    

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    
    /******************** Option Menu **********************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
      super.onCreateOptionsMenu(menu);

      // Both items share the alphabetic shortcut 'z', so only the numeric shortcuts 1 and 2 tell
      // them apart.
      menu.add(0, HELP_MENU_ID,0, R.string.menu_help).setShortcut('1', 'z');
      menu.add(0, EXIT_MENU_ID,0, R.string.menu_exit).setShortcut('2', 'z');
      return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
      super.onPrepareOptionsMenu(menu);
      return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
      boolean result=true;
      switch(item.getItemId()){
      case HELP_MENU_ID:
	     // showDialog builds the dialog through onCreateDialog on first use and then reuses the
	     // same instance.
	     showDialog(DIALOG_HELP);
         break;
      case EXIT_MENU_ID:
        // Closing the activity triggers onPause, which clears isRunning.
        finish();
         break;
      default:
        result = super.onOptionsItemSelected(item);
      }
      return result;
    }
    @Override
    protected Dialog onCreateDialog(int id){
      Dialog dialog;
      switch(id){
      case DIALOG_HELP:
        dialog = new AlertDialog.Builder(CollectionMain.this)
        .setIcon(R.drawable.icon)
        .setTitle(R.string.menu_help)
        .setMessage(CollectionLauncher.desc)
        .setPositiveButton(R.string.alert_ok,
            new DialogInterface.OnClickListener(){
              // The listener is empty; clicking OK only dismisses the dialog.
              public void onClick(DialogInterface dialog, int whichButton){

              }
            })
        .create();
        break;
      default:
        // Any other id yields null, so no dialog is shown for it.
        dialog = null;
      }
      return dialog;
    }
	/**
	 * Invoke the same named method in WebView using reflection.
	 * 
	 * @param name the method name to invoke
	 */
	private void callHiddenWebViewMethod(String name){
	    // getMethod only finds public methods taking no arguments, including ones WebView
	    // inherits. A missing method or a failing call just prints a stack trace, and a null
	    // WebView skips the call.
	    if( mWebView != null ){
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
