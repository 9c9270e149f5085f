/*
 * Plays a gallery video, full screen in landscape, streamed from a URL that ends in a game id
 * taken from IeeiStat. onCreate sets up the VideoView only when a network connection is active;
 * otherwise mVideoView stays null and onStart and onPause skip playback. onStart opens and starts
 * the stream, onPause saves the position and stops, and onResume reopens the stream at that
 * position.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

public class GalleryVideo extends Activity {
	public static final String TAG = "VideoPlayer";
	private static String baseUrl = "http://ad.gamevendor.example/AndroidGameMP/ad/getGalleryFlv.php?game_id=";
	
	private VideoView mVideoView;
	private Uri mUri;
	private MediaController mMediaController;
	/**
	 * -1 means no position is saved; onPause stores one in milliseconds and onResume resets it
	 * after use.
	 */
	private int mPositionWhenPaused = -1;
	public static boolean isRunning=false;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.gallery_video);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      
        String game_id = IeeiStat.getInstance().getMGameId();
        
        // A placeholder id maps to "000"; otherwise everything from the first underscore on is
        // removed, so "123_abc" becomes "123".
        if(game_id.compareTo("__GAME__ID__")==0)
        	game_id="000";
        else{
        	game_id = game_id.replaceFirst("_.*", "");
        }
        
        if(netCheckin() == true){
        
	        mVideoView = (VideoView) findViewById(R.id.video_view);
	        String path = baseUrl+game_id;
	        Log.d("Ieei","video path = "+path);
	        mUri = Uri.parse(path);
	       
	        mMediaController = new MediaController(this);
		    mVideoView.setMediaController(mMediaController);
		    mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
	            public boolean onError(MediaPlayer mp, int what,
	                    int extra) {
	                // Returning false leaves the error to the VideoView's default handling.
	                return false;
	            }
	        });
		    
		    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		        public void onCompletion(MediaPlayer mp) {
		        	Toast.makeText(GalleryVideo.this, "Video play complete", Toast.LENGTH_LONG).show();
		        	// Rewinds to the start without playing again.
		        	mVideoView.seekTo(0);
		        }
		        
		     });
   
        
        }else{
        	Toast.makeText(this, "Your phone has not been connect to internet", Toast.LENGTH_LONG).show();
        }
   }
   /**
    * A connection that is still connecting counts as connected; any exception gives false.
    */
   private boolean netCheckin(){
		boolean netState = false;	
		try{	
		///判断是否有网络连接///	
		ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting())
		{
			netState = true;
		}
	  }catch(Exception e){
	  }
    	return netState;
    } 
    @Override
    public void onStart() {
        if (mVideoView != null) {
            mVideoView.setVideoURI(mUri);
            mVideoView.start();
        }
        super.onStart();
    }
           
    @Override
    public void onPause() {
       if (mVideoView != null) {
          mPositionWhenPaused = mVideoView.getCurrentPosition();
          mVideoView.stopPlayback();
       }
       isRunning=false;
       super.onPause();
    }
           
    @Override
    public void onResume() {
       // A saved position exists only when onPause found a video view.
       if (mPositionWhenPaused >= 0) {
          // onPause stopped the playback: open the video again and go on where it was
          mVideoView.setVideoURI(mUri);
          mVideoView.seekTo(mPositionWhenPaused);
          mVideoView.start();
          mPositionWhenPaused = -1;
       }
       isRunning=true;
       super.onResume();
    }
}
