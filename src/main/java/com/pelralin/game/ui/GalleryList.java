/*
 * Shows a gallery web page whose listing is chosen by two spinners, sort order and category; the
 * category names come from a JSON list fetched over HTTP. onCreate wires both spinners, requests
 * the category list and loads the first page with category 0. It also counts this launch in shared
 * preferences. The category response is stored in mCategoryJson and handed to loadCategoryHandler,
 * which fills the category spinner with localised names. Each spinner change reloads the page
 * through loadGalleryList with the current sort and category. On back, launches whose count
 * divides by three show a rating prompt until the user has accepted it once.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.pelralin.game.IeeiAdController.IeeiHttpClient;
import com.pelralin.game.IeeiAdController.IeeiResponseHandler;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryList extends Activity {
	
	private static final int DIALOG_HELP = 1;
	private static final int DIALOG_RECOMMEND = 2;
	private static final int DIALOG_RATEUS = 3;
	/**
	 * Primary server for both the page and the category list; BACKUP_GALLERY_URL is passed only to
	 * the category request as its backup address.
	 */
	public static String BASE_GALLERY_URL = "http://ad.gamevendor.example/AndroidGameMP/gallery/web";
	public static String BACKUP_GALLERY_URL = "http://www.backupvendor.example/AndroidGameMP/gallery/web";

	public static boolean isRunning=false;
	/**
	 * Static count loaded from preferences and incremented in onCreate, then read by onKeyDown to
	 * decide on the rating prompt.
	 */
	public static int mLaunchCount=0;
	/**
	 * Raw category response, written by the HTTP callback just before the handler is messaged.
	 */
	private String mCategoryJson;
	/**
	 * Defaults to the first sort spinner entry and category 0, matching the first page loaded in
	 * onCreate.
	 */
	private String mSelectedSort = "latest";
	private int mSelectedCategory = 0;
	private Spinner mSpinnerCategory;
	/**
	 * Screen size in pixels, set in onCreate for other classes to read.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can touch
	 * the spinner. The HTTP callback only stores the JSON and sends message 0 here.
	 */
	private Handler loadCategoryHandler = new Handler() {
		public void handleMessage(Message m) {
			try {
				JSONArray categoryJA = new JSONArray(mCategoryJson);
		        ArrayList<String> spinnerArray = new ArrayList<String>();
		        String key;
		        // Chinese, Japanese and Korean use their own key and any other language uses "en".
		        // Every entry must hold that key and "count", or getString throws and the whole
		        // list is skipped.
		        if(Locale.getDefault().getLanguage().compareToIgnoreCase("zh")==0){
	    			key = "zh";
		        }else if(Locale.getDefault().getLanguage().compareToIgnoreCase("ja")==0){
		        	key = "ja";
		        }else if (Locale.getDefault().getLanguage().compareToIgnoreCase("ko")==0){
		        	key = "ko";
		        }
		        else{
		        	key = "en";
		        }
	            for (int i = 0; i < categoryJA.length(); i++) {
	                JSONObject categoryJO = categoryJA.getJSONObject(i);
	                String categoryName = categoryJO.getString(key);
	                String count = categoryJO.getString("count");
	                // An entry with name "Puzzle" and count "12" becomes the spinner line "Puzzle
	                // (12)".
	                String line = categoryName + " (" + count + ")";
	                spinnerArray.add(line);
	            }
		        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(GalleryList.this,
		                android.R.layout.simple_spinner_item, spinnerArray);
		        mSpinnerCategory.setAdapter(spinnerArrayAdapter);
		        // Replaces the listener set in onCreate with one that does the same: store the
		        // position and reload the page.
		        mSpinnerCategory.setOnItemSelectedListener(
		        		new AdapterView.OnItemSelectedListener(){
							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View selectedItemView, int pos, long arg3) {
								  mSelectedCategory = pos;
								  loadGalleryList(mSelectedSort, mSelectedCategory);
							}
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
								
								
							}
			        	});
		        mSpinnerCategory.invalidate();
			} catch (JSONException e) {
				// A malformed response, or any other failure, only prints the trace and leaves the
				// spinner as it was.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    String layout = this.getString(R.string.game_layout);
	    if(layout!=null && "PORTRAIT".compareTo(layout)==0 ){
	    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }else{
	    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
		setContentView(R.layout.gallerylist);
		isRunning=true;

		// If IeeiStat kept an original locale, it becomes the process default again, so the
		// language key chosen for category names follows it.
		if(IeeiStat.getInstance().getMOriginalLocale() != null)
			Locale.setDefault(IeeiStat.getInstance().getMOriginalLocale());

		Spinner spinner = (Spinner) findViewById(R.id.spiner_sort);
		spinner.setOnItemSelectedListener(
         	new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0,
					View selectedItemView, int pos, long arg3) {
				// Positions 0, 1 and 2 map to latest, top and random; any other position keeps the
				// previous sort, and the page is reloaded in every case.
				if(pos == 0){
				  mSelectedSort = "latest";
				}if(pos == 1){
				  mSelectedSort = "top";
				}if(pos == 2){
				  mSelectedSort = "random";
				}
				
				  loadGalleryList(mSelectedSort, mSelectedCategory);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
				
			}
			}
		);
		
		// The spinner position is sent as the category number, so position 2 stands for the third
		// entry of the category JSON.
		mSpinnerCategory = (Spinner) findViewById(R.id.spinner_category);
		mSpinnerCategory.setOnItemSelectedListener(
        		new AdapterView.OnItemSelectedListener(){
					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View selectedItemView, int pos, long arg3) {
						  mSelectedCategory = pos;
						  loadGalleryList(mSelectedSort, pos);
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
						
					}
	        	});
		// The category request runs without blocking; the first page is loaded below without
		// waiting for it.
		loadCategory();
		
		loadGalleryList(mSelectedSort,0);
		// A first launch reads the default 0 and stores 1; on launches that store 3, 6, 9 and so
		// on, back shows the rating dialog.
		mLaunchCount=getLaunchCount();
		mLaunchCount++;
		writeLaunchCount(mLaunchCount);
		
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		if(displayMetrics!=null){
	      	screenWidth=displayMetrics.widthPixels;
	      	screenHeight=displayMetrics.heightPixels;
		}else{
			// Used only when no display metrics are available.
			screenWidth=480;
			screenHeight=800;
		}	    
    }
	
	/**
	 * Looks up the web view and sets its options on every call, then loads view.php with a GET
	 * query. For sort "top" and category 2 the query ends in &sortBy=top&category=2. lang is the
	 * original locale's string form, or "null" when none is kept.
	 */
	private void loadGalleryList(String sortBy,int category)
	{
	 WebView gallerywebview=(WebView) findViewById(R.id.gallerywebview);
     WebSettings webSettings =gallerywebview.getSettings();
     webSettings.setAllowFileAccess(true);
     webSettings.setPluginsEnabled(true);
           
     webSettings.setJavaScriptEnabled(true);      

     String urlFile="/view.php";
     String data = "launch_game_id="+IeeiStat.getInstance().getMGameId() 
    		 +"&lang="+IeeiStat.getInstance().getMOriginalLocale()
    		 +"&sortBy="+sortBy
    		 +"&category="+category;
     Log.d("Ieei","getGalleryJson.php data="+data);
     String url = BASE_GALLERY_URL+urlFile;
     // Keeps every link inside this web view rather than handing it to another app.
     gallerywebview.setWebViewClient(new WebViewClient()
     {
        
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
             view.loadUrl(url);
             return true;
         }
         
         @Override
         public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
         };
     });
     
     gallerywebview.loadUrl(url + "?" + data);
	}
	/**
	 * Asks IeeiHttpClient for the category list from the primary server, with the same path on the
	 * backup server as the alternative address.
	 */
	private void loadCategory() {
	    String urlFile = "/getCategory.php?launch_game_id="+IeeiStat.getInstance().getMGameId();
	    final String url = BASE_GALLERY_URL+urlFile;
	    final String backupUrl = BACKUP_GALLERY_URL+urlFile;
		          
           
	    IeeiHttpClient httpClient = new IeeiHttpClient();
	    httpClient.setResponseHandler(new IeeiResponseHandler(){
	    	@Override
	    	public void handle(String result) {
	    		// The response is stored before the message is sent, so handleMessage reads this
	    		// result.
	    		mCategoryJson=result;
	      	    loadCategoryHandler.sendEmptyMessage(0);
	        }
	    });
	    httpClient.sendHttpRequest(url, "", backupUrl,"game"); 

	}
	@Override
    public void onPause() {
    
        super.onPause();
        isRunning=false;
    }
	
	
    @Override
    public void onResume(){
    	super.onResume();

		// The locale is reapplied on each resume, not only in onCreate.
		if(IeeiStat.getInstance().getMOriginalLocale() != null)
			Locale.setDefault(IeeiStat.getInstance().getMOriginalLocale());

        isRunning=true;
    }
    
    private int getLaunchCount(){
	    // All four preference helpers share the file "LaunchedFile"; a missing launchCount reads
	    // as 0.
	    String PREFS_NAME = "LaunchedFile";
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    return settings.getInt("launchCount", 0);
    }
    
    private void writeLaunchCount(int launchCount){
	    String PREFS_NAME = "LaunchedFile";
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
		editor.putInt("launchCount", launchCount);

	    // Commit the edits!
	    editor.commit();
    }
    
    private boolean getRated(){
	    String PREFS_NAME = "LaunchedFile";
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    // A missing flag reads as false, so the prompt stays possible until the user accepts it.
	    return settings.getBoolean("rated", false);
    }
    
    private void setRated(boolean rated){
	    String PREFS_NAME = "LaunchedFile";
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("rated", rated);

	    // Commit the edits!
	    editor.commit();
    }
    
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		 // Returning true consumes the back key so the activity stays open behind the dialog;
		 // otherwise the default handling applies.
		 if(keyCode == KeyEvent.KEYCODE_BACK){
			 Log.d("Ieei"," GalleryList.mLaunchCount = "+GalleryList.mLaunchCount +" getRated()="+getRated());
			 if(GalleryList.mLaunchCount%3==0 && !getRated()){
				 showDialog(DIALOG_RATEUS);
				 return true;
			 }
		 }
		 return super.onKeyDown(keyCode, event);
	}
    
    //**************  Dialog Management Function ***********************
    @Override
    protected Dialog onCreateDialog(int id){
      Dialog dialog;
      switch(id){
      case DIALOG_RATEUS:
    	// showDialog creates this dialog once and reuses it on later back presses.
    	dialog = new AlertDialog.Builder(GalleryList.this)
        .setIcon(R.drawable.icon)
        .setTitle(R.string.rate_us_title)
        .setMessage(R.string.rate_us_desc)
        .setPositiveButton(R.string.alert_ok,
            new DialogInterface.OnClickListener(){
              public void onClick(DialogInterface dialog, int whichButton){
                IeeiStat.getInstance().sendStat(IeeiStat.action_rateus);
                // Once rated is stored, getRated returns true and back no longer shows the prompt
                // on any launch.
                setRated(true);
                Launcher myLauncher = Launcher.getInstance();
        		// When no Launcher instance exists, the rating call is skipped; the stat and the
        		// flag are already saved.
        		if(myLauncher != null)
        			myLauncher.clickRating();
               }
            })
         .setNegativeButton(R.string.menu_exit,
            new DialogInterface.OnClickListener(){
              public void onClick(DialogInterface dialog, int whichButton){
                // The exit button closes the gallery.
                GalleryList.this.finish();
              	}
            })
         .create();
         break;
         
      default:
    	 // Any other id yields null, so no dialog is shown for it.
    	 dialog = null;
    	 break;
      }
      
      return dialog;
    }

}
