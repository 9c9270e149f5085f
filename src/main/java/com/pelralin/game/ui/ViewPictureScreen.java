/*
 * Shows a full-screen gallery of bundled pictures, where a thumbnail strip drives a zoomable
 * viewer and buttons step through, save, open a puzzle or open other screens. onCreate finds the
 * picture ids by reflection over R.drawable and builds four lists: thumbnails and full images,
 * each in plain and blurred form, all indexed by the same position. A threshold kept in
 * preferences decides which positions show plainly; positions at or above it show blurred copies
 * and prompt the user to earn offer points. Once enough points arrive, unlockPhotos raises the
 * threshold and clicks the current item again. photo_id holds the current position and is shared
 * by the click handler and every button.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelralin.game.IeeiAdController.IeeiOfferAd;
import com.pelralin.game.IeeiAdController.IeeiOfferAdListener;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewPictureScreen extends Activity implements AdapterView.OnItemClickListener
{
	int velocity = 2; 
	private Gallery mGallery;
	private ImageView mX=null;
	private ImageView mFt=null;
	
	protected static int AD_TIMEOUT = 60000;
	protected static String PREFS_FILE_NAME = "ViewPicture";
	/**
	 * Threshold used when none has been stored: positions 0 to 14 show the plain picture, and 15
	 * and above show the blurred one.
	 */
	protected static int DEFAULT_LOCKED_PHOTO_ID = 15;
	/**
	 * unlockPhotos stores this value, so any position under 10000 then counts as unlocked.
	 */
	protected static int MAX_LOCKED_PHOTO_ID = 10000;  //Photos with an id below the locked id are unlocked
	/**
	 * Points spent on one unlock. The earn-coin dialog shows this minus the current total as the
	 * amount still missing, e.g. 20 - 12 = 8.
	 */
	protected static int POINTS_REQUIRED = 20;
	/**
	 * onItemClick sends the user to the more-games list when Math.random()*20 < 1, which is about
	 * one click in twenty.
	 */
	private static int MORE_OCCURENCE=20;
	private Handler mHandler;
	
	/**
	 * Set true in onCreate and onResume and false in onPause, so it is true while this screen is
	 * in front.
	 */
	static boolean isRunning = false;
	
	private Button mSaveButton;
	private Button mMoreButton;
	private Button mNextButton;
	private Button mPrevButton;
	private Button mVideoButton;
	private Button mGameButton;

	private ImageButton mLikeButton;
    
    Bitmap bitmapOrg; 
    
	BitmapDrawable bmd;
    Bundle bundle;
    Canvas canvas;
    Drawable image;
    
	private ImageViewTouch mImageViewTouch;
    
	public static ViewPictureScreen _instance;
	/**
	 * Ids passed to showDialog and removeDialog, and mapped to builders in onCreateDialog.
	 */
	private static final int DIALOG_HELP = 1;
	private static final int DIALOG_RECOMMEND = 2;
	private static final int DIALOG_RATEUS = 3;
	private static final int DIALOG_WATCH_VIDEO_TO_UNLOCK = 4;
	private static final int DIALOG_WATCH_VIDEO_SUCCESS = 5;
	private static final int DIALOG_EARN_COIN_TO_UNLOCK = 6;
	private static final int DIALOG_EARN_COIN_SUCCESS = 7;
	
	IeeiOfferAd offerAd;
	/**
	 * Current gallery position. The same index selects from all four id lists below.
	 */
	int photo_id;
	
	/**
	 * Position n in each list is taken to mean the same picture, so the plain and blurred
	 * resources must come out of reflection in matching order.
	 */
	List<Integer> mThumbIds = new ArrayList<Integer>();
	List<Integer> mImageIds = new ArrayList<Integer>();
	List<Integer> mThumbIds_blur = new ArrayList<Integer>();
	List<Integer> mImageIds_blur = new ArrayList<Integer>();
	
	/**
	 * May be reached from the offer listener, so the work is posted to the UI thread. It stores
	 * the top threshold, refreshes the adapter so thumbnails switch from blurred to plain, and
	 * then clicks the current position again to reload the full image.
	 */
	private void unlockPhotos() {
		this.runOnUiThread(new Thread(){

			@Override
			public void run() {
				IeeiStat.getInstance().sendStat("unlock_photo");
				setLockedPhotoId(MAX_LOCKED_PHOTO_ID);
				
				((BaseAdapter)mGallery.getAdapter()).notifyDataSetChanged();
				// This goes through onItemClick, so the one-in-twenty redirect to the more-games
				// list can also happen here.
				mGallery.performItemClick(null, photo_id, 0l);
			}}
			);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {

        super.onCreate(savedInstanceState);   
        
        // Used to delay the rate or recommend dialog. Its pending callbacks are cleared in
        // onDestroy.
        mHandler = new Handler();
		
		// Of the four callbacks in this listener, only onEarnedPoints does any work.
		offerAd = new IeeiOfferAd(this, "offerwall", new IeeiOfferAdListener(){

			@Override
			public void onOfferLoaded() {
				
			}

			@Override
			public void onOfferFailedToLoad() {
				
			}

			@Override
			public void onEarnedPoints(int points) {
				
				ViewPictureScreen.this.runOnUiThread(
						new Thread(){

							@Override
							public void run() {
								// Points are spent only once the total reaches the cost. For
								// example, with 25 points it spends 20 and unlocks; with 12 it
								// unlocks nothing but still shows the success dialog.
								if(offerAd.getPoints() >= POINTS_REQUIRED)
								{
									offerAd.spendPoints(POINTS_REQUIRED);
									unlockPhotos();
								}
								// Removing the dialog first makes onCreateDialog build it again,
								// so the message shows the current earned amount instead of a
								// cached one.
								removeDialog(DIALOG_EARN_COIN_SUCCESS);
								showDialog(DIALOG_EARN_COIN_SUCCESS);
							}}
						);

			}

			@Override
			public void onOfferClicked() {
				
			}});
		
		// Collect drawable ids by name: plain images first, then their blurred versions
		final Field[] fields= R.drawable.class.getFields();
		mThumbIds.clear();
		mImageIds.clear();
		
		for (Field field : fields) {

			// A name starting with thumbnail_ggimage goes to the thumbnail list, and a name
			// starting with ggimage goes to the full-image list. Names ending in blur are left for
			// the second loop.
			if (field.getName().startsWith("thumbnail_ggimage") && !field.getName().endsWith("blur"))
			{
				try {
					// getInt(null) reads the static int field, which is the resource id. If it
					// fails, the stack trace is printed and that field is skipped.
					mThumbIds.add(field.getInt(null));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
			else if (field.getName().startsWith("ggimage") && !field.getName().endsWith("blur"))
			{
				try {
			    mImageIds.add(field.getInt(null));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

		}
		
		// A second pass fills the blurred lists using the same prefix tests, keeping only names
		// that end in blur.
		for (Field field : fields) {

			if (field.getName().startsWith("thumbnail_ggimage") && field.getName().endsWith("blur"))
			{
				try {
					mThumbIds_blur.add(field.getInt(null));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
			else if (field.getName().startsWith("ggimage") && field.getName().endsWith("blur"))
			{
				try {
			    mImageIds_blur.add(field.getInt(null));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

		}
		
    	isRunning=true;
    	_instance = this;
        // Only a layout string exactly equal to PORTRAIT gives portrait; any other value gives
        // landscape.
        String layout= getString(R.string.game_layout);
        Log.d("Ieei", "Layout=" + layout);
        if(layout !=null && "PORTRAIT".compareTo(layout) ==0)
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 

        this.getWindow().setFlags(
                WindowManager.LayoutParams. FLAG_FULLSCREEN,
                WindowManager.LayoutParams. FLAG_FULLSCREEN);
        
        // setContentView triggers onContentChanged, which looks up mImageViewTouch. That view has
        // to exist before the first gallery click below.
        setContentView(R.layout.viewpicture);
        
        mX = (ImageView)findViewById(R.id.closeX);
        
        mX.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				ViewPictureScreen.this.finish();
				
			}
		});
        
        mFt = (ImageView)findViewById(R.id.flashtools);
        
        // Every touch event, including both down and up, draws a number from 0 to 2. On 0, it
        // schedules the rate or recommend check one second later. Returning false leaves the event
        // to other handlers.
        mFt.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
		        
	            Random r = new Random();
	    	    int m = Math.abs(r.nextInt()) % 3;
	    		if(m == 0)
	    		{
					mHandler.postDelayed(new Runnable(){

						@Override
						public void run() {
					        // Uses the same rule as the back key: on every third launch count, if
					        // not yet rated and the channel is not tstore, it asks for a rating;
					        // otherwise it shows the recommendation when a title is loaded.
					        if(Launcher.mLaunchCount % 3 ==0 && !getRated() && IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore")!=0)
					        	showDialog(DIALOG_RATEUS);
					        else if(Launcher.recTitle !=null)
					        	showDialog(DIALOG_RECOMMEND);}
					      },1000);

	    		}
				return false;
			}
		});
        
        photo_id = 0;
        
        mGallery = (Gallery) findViewById(R.id.gallery);
        ImageAdapter img = new ImageAdapter(this);
        mGallery.setAdapter(img);
        mGallery.setOnItemClickListener(this); 
        
        // Loads position 0 through onItemClick, so the image is decoded there and not here.
        mGallery.performItemClick(null, photo_id, 0);
        mGallery.setSelection(photo_id);
        
         
		mNextButton = (Button)findViewById(R.id.Next); 
		mNextButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				IeeiStat.getInstance().sendStat("gallery_next");
				// Wraps forward, e.g. with 30 pictures, position 29 goes to 30 % 30 = 0.
				mGallery.setSelection(((photo_id + 1) % mThumbIds.size()));
				mGallery.performItemClick(null, ((photo_id + 1) % mThumbIds.size()), 0);
			}
		}); 
		mPrevButton = (Button)findViewById(R.id.Prev); 
		mPrevButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				IeeiStat.getInstance().sendStat("gallery_prev");
				// Adding the size keeps the operand non-negative, e.g. position 0 goes to (0 - 1 +
				// 30) % 30 = 29.
				mGallery.setSelection(((photo_id - 1 + mThumbIds.size()) % mThumbIds.size()));
				mGallery.performItemClick(null, ((photo_id - 1 + mThumbIds.size()) % mThumbIds.size()), 0);
			}
		}); 
		
		mGameButton = (Button)findViewById(R.id.Game); 
		mGameButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				IeeiStat.getInstance().sendStat("gallery_game", "" + photo_id);
        		Intent i = new Intent();
        		i.setClass(ViewPictureScreen.this, JigsawPuzzel.class);
        		
        		// Sends the plain or blurred full image to the puzzle, using the same threshold as
        		// the viewer.
        		if(photo_id < getLockedPhotoId())
        			i.putExtra("BMPID", mImageIds.get(photo_id));
        		else
        			i.putExtra("BMPID", mImageIds_blur.get(photo_id));
        		
        		startActivity(i);
			}
		}); 
		mSaveButton = (Button)findViewById(R.id.Save); 
		mSaveButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				try{
				    IeeiStat.getInstance().sendStat("gallery_save", "" + photo_id);

					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) 
					{
						// Writes whatever bitmap is currently shown, blurred or not, as a JPEG at
						// quality 40. Position 7 becomes pictures/Image_7.jpg, and an existing
						// file of that name is overwritten.
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
						int i = photo_id;
						String dirName = Environment.getExternalStorageDirectory() + File.separator + "pictures";
						String fullpath = dirName + File.separator + "Image_"+ i + ".jpg";
						File dir = new File(dirName);
						
						// mkdir creates only the last directory level.
						if(!dir.exists())
							dir.mkdir();
						
						File f = new File(fullpath);
						f.createNewFile();
												
						// write the bytes in file
						FileOutputStream fo = new FileOutputStream(f);
						fo.write(bytes.toByteArray());
						fo.close();
						// the media scanner adds the new picture to the gallery (MEDIA_MOUNTED is the system's own broadcast)
						MediaScannerConnection.scanFile(ViewPictureScreen.this, new String[] { fullpath }, null, null);
						
						Toast.makeText(ViewPictureScreen.this, "Saved To " + fullpath, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(ViewPictureScreen.this, "No SDcard is mounted", Toast.LENGTH_LONG).show();
					}
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ViewPictureScreen.this, "The picture was not saved", Toast.LENGTH_LONG).show();
				}	
			}
		}); 
		
		mMoreButton = (Button)findViewById(R.id.More);
		mMoreButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{				
				showMoreActivity();
			}
		});
		
		mLikeButton = (ImageButton)findViewById(R.id.Like);
		mLikeButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{				
			   IeeiStat.getInstance().sendStat("fb_like", "" + photo_id);
		       String url = "fb://page/000000000000000";
		       // Opens the page inside the installed app if there is one; otherwise it falls back
		       // to the web address.
		       if(!isFacebookInstalled())
		    	   url = "https://www.facebook.com/ExampleGalleryPage";
		       Intent fb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		       startActivityForResult(fb, 0);
			}
		});
		
		mVideoButton = (Button)findViewById(R.id.Video);
		mVideoButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{				
			  showVideoActivity();
			}
		});
    }

	/**
	 * getApplicationInfo throws NameNotFoundException when the named package is absent, and that
	 * exception is the test.
	 */
	private boolean isFacebookInstalled()
	{
		boolean installed = false;
		   try{		   
			   getPackageManager().getApplicationInfo("com.facebook.katana", 0 );
		       installed = true;
		      }catch (PackageManager.NameNotFoundException e )

		      {
		       installed = false;
		      }		
		return installed;
	}
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the delayed dialog runnable so it cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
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
    	
    	
		// Asks the offer service for points earned while the screen was away, for example after
		// returning from the offer wall.
		if(offerAd!=null){
			offerAd.checkEarnedPoints();
			Log.d("Ieei", "offer points total = " + offerAd.getPoints());
		}
    }


    /**
     * Reads the rated flag from the LaunchedFile preferences, defaulting to false. setRated writes
     * it with a synchronous commit.
     */
    private boolean getRated()
    {
    	String PREFS_NAME = "LaunchedFile";
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return settings.getBoolean("rated", false);
    }
    
    private void setRated(boolean rated)
    {
    	String PREFS_NAME = "LaunchedFile";
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("rated", rated);
        editor.commit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
        	// Consuming the key keeps the screen open; the dialogs' negative buttons call finish
        	// to leave. If neither dialog applies, the default back handling runs.
        	if(Launcher.mLaunchCount % 3 ==0 && !getRated() && IeeiStat.getInstance() !=null && IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore")!=0)
        	{
        		showDialog(DIALOG_RATEUS);
        		return true;
        	}
        	else if(Launcher.recTitle !=null)
        	{
        		showDialog(DIALOG_RECOMMEND);
        		return true;
        	}
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Called once per id until removeDialog clears it; later showDialog calls reuse the built
	 * dialog. An unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alertDialog = null;
		switch (id) {
		case DIALOG_HELP:
			alertDialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.menu_help)
			.setMessage(R.string.help_text)
			.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{

				} 
			}).create(); 
			break;
		case DIALOG_RECOMMEND:
				// Title, text and icon come from the static recommendation fields on Launcher.
				alertDialog = new AlertDialog.Builder(this)
				.setIcon(new BitmapDrawable(Launcher.recIconBitmap))
				.setTitle(getResources().getString(R.string.recommend)+": "+ Launcher.recTitle)
				.setMessage(Launcher.recDesc)
				.setPositiveButton(R.string.free_download, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						IeeiStat.getInstance().sendStat(IeeiStat.action_download_exit, Launcher.recGameId);
						IeeiStat.getInstance().adRecordClicked(Launcher.recGameId);
						Launcher myLauncher = Launcher.getInstance();
						if(myLauncher!=null)
							myLauncher.clickRecommend();
						return;
					} 
				}).setNegativeButton(R.string.download_freebies18_exit, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
				   {
				      finish();
				    }

				  })
				  .create(); 
			
			break;
		case DIALOG_RATEUS:
			alertDialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.rate_us_title)
			.setMessage(R.string.rate_us_desc)
			.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					IeeiStat.getInstance().sendStat(IeeiStat.action_rateus);
			        setRated(true);
					Launcher myLauncher = Launcher.getInstance();
					if(myLauncher!=null)
						myLauncher.clickRating();
				} 
			}).setNegativeButton(R.string.menu_exit, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) 
			   {
			      finish();
			    }

			  })
			  .create(); 
			break;
		case DIALOG_WATCH_VIDEO_TO_UNLOCK:
				alertDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(R.string.gallery_watch_video_to_unlock_title)
				.setMessage(R.string.gallery_watch_video_to_unlock_msg)
				.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						IeeiStat.getInstance().sendStat("vu_accept");
					} 
				}).setNegativeButton(R.string.gallery_download_button_later, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
				   {
						IeeiStat.getInstance().sendStat("vu_deny");
				    }

				  })
				  .create(); 
			break;
		case DIALOG_WATCH_VIDEO_SUCCESS:
			alertDialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.gallery_watch_video_success_title)
			.setMessage(R.string.gallery_watch_video_success_msg)
			.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					IeeiStat.getInstance().sendStat("vu_unlock_success");
				} 
			})
			.create(); 			
			break;
			
		case DIALOG_EARN_COIN_TO_UNLOCK:
				alertDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(R.string.gallery_earn_coin_to_unlock_title)
				.setMessage(String.format(getResources().getString(R.string.gallery_earn_coin_you_have_msg),offerAd.getPoints())
						+ "\n" + String.format(getResources().getString(R.string.gallery_earn_coin_to_unlock_msg),POINTS_REQUIRED-offerAd.getPoints()))
				.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						IeeiStat.getInstance().sendStat("offer_accept", offerAd.getViewId());
						// Opens the offer wall. Points earned there come back through
						// onEarnedPoints.
						offerAd.showOfferAd(false);
					} 
				}).setNegativeButton(R.string.gallery_download_button_later, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
				   {
						IeeiStat.getInstance().sendStat("offer_deny", offerAd.getViewId());
				    }

				  })
				  .create(); 
			break;
			
		case DIALOG_EARN_COIN_SUCCESS:
				alertDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(R.string.gallery_earn_coin_success_title)
				.setMessage(String.format(getResources().getString(R.string.gallery_earn_coin_success_msg),(offerAd.getLastEarnedPoints())))
				.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						
					} 
				}).create(); 
			break;
		}
		return alertDialog;
	}
	
	/**
	 * Reads locked_photo_id from the ViewPicture preferences, defaulting to 15. getView and
	 * onItemClick both call it, so every thumbnail and click reads the current value.
	 */
	private int getLockedPhotoId()
	{
    	String PREFS_NAME = PREFS_FILE_NAME;
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, 0);
        int SHARED_LOCKED_PHOTO_ID = settings.getInt("locked_photo_id", DEFAULT_LOCKED_PHOTO_ID);
        
        return SHARED_LOCKED_PHOTO_ID;
    
	}
	
	/**
	 * The parameter hides the photo_id field; only the preference is written.
	 */
	private void setLockedPhotoId(int photo_id)
	{
    	String PREFS_NAME =PREFS_FILE_NAME;
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("locked_photo_id", photo_id);
        editor.commit();    
	}
	
    /**
     * Runs when setContentView installs the layout, so the zoom view is found before any picture
     * loads.
     */
    @Override
    public void onContentChanged() 
    {
        super.onContentChanged();    

        mImageViewTouch = ( ImageViewTouch ) findViewById( R.id.imageViewTouch );
    }
    

    /**
     * Public entry that moves to a position. It goes through onItemClick, so the random redirect
     * applies here too.
     */
    public void  setSelectedPicture(int pos)
    {
    	photo_id = pos;
    	mGallery.performItemClick(null, photo_id, 0);
        mGallery.setSelection(photo_id);
    }
    
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(Color.BLACK);
		return i;
	}

    /**
     * The item count comes from the plain thumbnail list, and item and id are both just the
     * position.
     */
    public class ImageAdapter extends BaseAdapter {
		private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
        	return mThumbIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i;
            
            // Reuses a recycled view when the gallery passes one in; only new views get their
            // layout set up.
            if(convertView == null)
            {
            	i = new ImageView(mContext);
            	i.setAdjustViewBounds(true);
            	i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            else
            	i = (ImageView) convertView;
            
            // Picks the plain or blurred thumbnail by the stored threshold, which unlockPhotos
            // refreshes through notifyDataSetChanged.
            if(position < getLockedPhotoId())
            	i.setImageResource(mThumbIds.get(position));
            else
            	i.setImageResource(mThumbIds_blur.get(position));
            return i;
        }
    }

	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// On the roughly one-in-twenty redirect, photo_id and the shown image stay unchanged.
		if((Math.random()*MORE_OCCURENCE) <1)
			showMoreActivity();
		else
		{
			photo_id=position; 
			IeeiStat.getInstance().sendStat("gallery_item_click", "" + photo_id);			
			InputStream is;
			
			// A locked position loads the blurred image and also prompts for points. The dialog is
			// removed first so its point counts are current.
			if(position < getLockedPhotoId())
				is = this.getResources().openRawResource(mImageIds.get(position));
			else
			{
				is = this.getResources().openRawResource(mImageIds_blur.get(position));
				removeDialog(ViewPictureScreen.DIALOG_EARN_COIN_TO_UNLOCK);
				showDialog(ViewPictureScreen.DIALOG_EARN_COIN_TO_UNLOCK);
				IeeiStat.getInstance().sendStat("offer_prompt", offerAd.getViewId());
			}
			
			// The stream is closed after decoding, and a close failure is only printed.
			bitmapOrg  = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
            // Rotation 0 and reset true drop the zoom left over from the previous picture.
            mImageViewTouch.setImageBitmapReset(bitmapOrg, 0, true);
            mImageViewTouch.setImageBitmap(bitmapOrg);
		}
	} 
	
	/**
	 * Logs the current position and opens the more-games list.
	 */
	private void showMoreActivity()
	{
        Intent moreIntent = new Intent();
        IeeiStat.getInstance().sendStat(IeeiStat.action_view_more_games, ""+photo_id);
        moreIntent.setClass(this, CollectionGameList.class);
        startActivityForResult(moreIntent, 0);
	}
	
	/**
	 * Logs the tap and opens the video screen.
	 */
	private void showVideoActivity()
	{
		Intent i = new Intent();
    	IeeiStat.getInstance().sendStat("gallery_video");
		i.setClass(ViewPictureScreen.this, GalleryVideo.class);
		startActivityForResult(i, 0);
	}
}
