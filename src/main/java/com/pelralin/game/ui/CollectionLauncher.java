/*
 * Shows the detail screen for one game: its icon, title, download count, description and two
 * screenshots, all read from static fields that are set before this Activity starts. Play records
 * the game in a played-games preference and opens CollectionMain. Download posts device and
 * install data to the ad server and opens the URL that the server returns. The static base and
 * backup URL roots are also used by CollectionGameList for its requests.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralin.game.IeeiAdController.IeeiHttpClient;
import com.pelralin.game.IeeiAdController.IeeiResponseHandler;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import java.util.Locale;

public class CollectionLauncher extends Activity {
	/**
	 * Primary and backup server roots; each request path is appended to one of them.
	 */
	public static final String BASE_DOWNLOAD_URL = "http://www.mirrorsite.example";
	public static final String BACKUP_AD_URL = "http://www.mirrorsite.example/AndroidGameMP/ad";
	public static final String BASE_AD_URL = "http://ad.gamehub.example/AndroidGameMP/ad";
	public static final String BASE_COLLECTION_URL = "http://www.gamehub.example/AndroidGameMP/collection";
	public static final String BACKUP_COLLECTION_URL = "http://www.mirrorsite.example/AndroidGameMP/collection";
	/**
	 * Root for per-game screenshot paths, built in GalleryImageAdapter.getView.
	 */
	public static final String BASE_GAME_URL = "http://www.gamehub.example/AndroidGameMP/games";
	public String active_ad_url = BASE_AD_URL;
	
	/**
	 * These statics describe the game to show and are read in onCreate and clickDownload, so they
	 * must be set before this Activity is started.
	 */
	public static String icon_url;
	public static String title;
    public static String downloadCount;
    public static String rating;    
    public static String desc;    
    public static String packageName;    
    public static boolean isRunning = false;
    public static boolean keepAliveRunning = false;
    public static String game_id;
    public static String game_name_short;
    Button m_playbtn;
    Button m_savebtn;
    
    ProgressDialog mProgress;
    
    private final int UPDATE_UI = 1;
    
    long mFirstLaunchedTime;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orientation follows the game layout setting
        String layout = getString(R.string.game_layout);
        if (layout != null && "PORTRAIT".compareTo(layout) == 0) {
        	this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
               this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the no-title request above, this must happen before setContentView, or
        // Android rejects the window feature request.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        
        setContentView(R.layout.collectionlauncher);
        isRunning = true;
        
        if ( null != IeeiStat.getInstance().getMOriginalLocale())
        	Locale.setDefault (IeeiStat.getInstance().getMOriginalLocale());
                    
        m_playbtn = (Button) findViewById(R.id.collection_btn_play);	
        m_savebtn = (Button) findViewById(R.id.collection_btn_save);	
        
        WindowManager wm = this.getWindowManager();
   	 	Display d = wm.getDefaultDisplay();
   	    int screenWidth = d.getWidth();
        // Two buttons share the width: on a 480 px screen each is 480/2-20 = 220 px, which leaves
        // 40 px of margin.
        int buttonWidth = screenWidth/2-20;
        m_playbtn.setWidth (buttonWidth);
        m_savebtn.setWidth (buttonWidth);
           
        ImageView icon = (ImageView)findViewById(R.id.collection_icon);
        ImageLoader imageLoader = new ImageLoader(getApplicationContext());
        imageLoader.DisplayImage(icon_url, icon);
                
        TextView title = (TextView)findViewById(R.id.collection_game_name);
        title.setText(CollectionLauncher.title);
        
        TextView download = (TextView)findViewById(R.id.collection_download);
        // The raw count gets thousands separators and is then placed into the localized download
        // text.
        download.setText(Utils.getDownloadString(Utils.insertCommas(downloadCount), getString(R.string.game_download)));
        
        TextView desc = (TextView)findViewById(R.id.collection_desclay);
        desc.setText(CollectionLauncher.desc);
        
        Gallery gallery = (Gallery) findViewById(R.id.collection_gallery);
        gallery.setAdapter(new GalleryImageAdapter(this));

        m_playbtn.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
        	 	IeeiStat.getInstance().sendStat(IeeiStat.action_start_game);
        	 	// Recording the game before launching it puts it in the played-game list that the
        	 	// next game list request sends.
        	 	writePlayedGame (game_id);
        	 	
        	    Intent gameIntent = new Intent();
        	    gameIntent.setClass(CollectionLauncher.this, CollectionMain.class);
        	    startActivityForResult(gameIntent, 0);
        	    }
        });
        
        m_savebtn.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
        	 	clickDownload();
        	    }
        });
    }
    
    /**
     * Builds a form body from the SIM country, the launching game id, the language, the ad
     * records, the installed apps and Build fields. It asks the server for the download URL of
     * game_id, and clickDownloadResponseHandler opens the reply.
     */
    public void clickDownload() {
    	IeeiHttpClient ieeiHttpClient = new IeeiHttpClient();
    	ieeiHttpClient.setResponseHandler(clickDownloadResponseHandler);

    	TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String regionId = tm.getSimCountryIso();    		    	
 	    String launch_gameid = this.getString(R.string.game_id);
 	    Locale originalLocale = IeeiStat.getInstance().getMOriginalLocale();
 	    // Falls back to the default locale when no original locale was saved.
 	    String lang = (originalLocale != null ? originalLocale : Locale.getDefault()).getLanguage();
    	String adRecordString = IeeiStat.getInstance().getAdRecordString();      	 	   	
    	String pkgListStr = IeeiStat.getInstance().getInstallAppsString (false);
    	
    	String data = "region=" + regionId  + "&launch_game_id=" + launch_gameid + "&lang=" + lang + "&adRecordString=" + adRecordString + 
    		"&ad_id=" + IeeiStat.getInstance().getMShowAd()  + "&channel_id=" + IeeiStat.getInstance().getMChannelId() + "&version=" + IeeiStat.getInstance().getMVersion() + "&timeSinceFirstLaunch=" + IeeiStat.getInstance().getMTimeSinceFirstLaunch() + 
    		"&android_os=" +Build.VERSION.RELEASE + "&build_model=" +Build.MODEL + "&build_board=" +Build.BOARD + "&build_brand=" +Build.BRAND + 
    		"&build_CPU_abi=" +Build.CPU_ABI + "&build_device=" +Build.DEVICE + "&build_display=" +Build.DISPLAY +
    		"&region=" + IeeiStat.getInstance().getMRegionId() + "&ias=" + pkgListStr;
    		
    	String url = BASE_AD_URL + "/getGameDownloadUrlEcho.php?game_id=" + game_id + "&referrer=" + launch_gameid;
    	ieeiHttpClient.sendHttpRequest(url, data);
    }
    
    IeeiResponseHandler clickDownloadResponseHandler = new IeeiResponseHandler() {
		// Treats the whole response body as a URI; ACTION_VIEW lets the system pick an app, and
		// startActivity throws ActivityNotFoundException if none handles it.
		public void handle(String received) {
			Log.d("GameHub", "received=" + received);
	    	Intent intent = new Intent(Intent.ACTION_VIEW);
	    	intent.setData(Uri.parse(received));
	    	startActivity(intent);
		}
    };
      
    /**
     * played game 
     */
    public void writePlayedGame(String game_id) {
        // Moves game_id to the end of the comma-separated list without duplicating it: "3,7,5"
        // played with 7 becomes "3,5,7", and an empty preference becomes "7".
        String PREFS_NAME = "IEEI_PLAYEDGAME";
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String playedGameString = settings.getString("playedGameString", null);
        String playedGameOutString="";
        
        // remove the game if it is already inside the preference
        if ( playedGameString != null ) {
            String[] playedGameList = playedGameString.split(","); 
            for ( int i=0; playedGameList != null && i < playedGameList.length; i++) {
            	// Entries equal to game_id are dropped so that it is appended only once, at the
            	// end.
            	if (playedGameList[i].compareTo(game_id) !=0 ) {
            		playedGameOutString += playedGameList[i] + ",";
            	}
            }
        }
        
        playedGameOutString += game_id;

        // store the output string
        SharedPreferences.Editor editor = settings.edit();		
        editor.putString("playedGameString", playedGameOutString);
        editor.commit();
    }
            
    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;

        if ( null != IeeiStat.getInstance().getMOriginalLocale())
        	Locale.setDefault (IeeiStat.getInstance().getMOriginalLocale());
    }
    
    /**
     * Supplies the two screenshots; the URL is
     * BASE_GAME_URL/<game_id>_<game_name_short>/graphics_src/, with position 1 loading screen1.png
     * and position 0 loading screen2.png.
     */
    private class GalleryImageAdapter extends BaseAdapter {
    	int mGalleryItemBackground;
        private Context mContext;
        public GalleryImageAdapter(Context c) {
        	mContext = c;
        	// Reads the gallery item background from the styled attributes; recycle releases the
        	// TypedArray after the read.
        	TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
        	mGalleryItemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
        	a.recycle();
        }        
        public int getCount() {
            // Fixed at two screenshots per game.
            return 2;
        }
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = new ImageView(mContext);
            String screenUrl = BASE_GAME_URL + "/" + CollectionLauncher.game_id + "_" + CollectionLauncher.game_name_short + "/graphics_src/";
            if ( position == 1 )
            	screenUrl = screenUrl + "screen1.png";
            else
            	screenUrl = screenUrl + "screen2.png";

            ImageLoader imageLoader = new ImageLoader(mContext.getApplicationContext());
            // Passes 240 and 270 to ImageLoader together with the screenshot URL and a fresh
            // ImageView.
            imageLoader.DisplayImage(screenUrl, i, 240, 270);
            return i;
        }
    }

}
