/*
 * Provides the launch panel: a LinearLayout that inflates its own buttons and description, where
 * Play counts launches and opens the game screen picked by a string resource, and More opens the
 * game collection. Each Play press raises the launch count in the shared "LaunchedFile"
 * preferences and copies it into Launcher.mLaunchCount, where JigsawPuzzel reads it to decide when
 * to ask for a rating.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

/**
 * Inflated from XML through the (Context, AttributeSet) constructor; both buttons cast the context
 * to Activity, so it must be hosted by an Activity.
 */
public class LaunchGameBoxView extends LinearLayout {

	private Context mContext;
	Button m_playbtn;
	Button m_morebtn;
	TextView m_desc;
    private Handler mHandler;
	private String mGameId;
	private String mGameNameShort;

	public LaunchGameBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mContext = context;

        mHandler = new Handler();
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.launchgamebox, this);
        
        m_playbtn = (Button) findViewById(R.id.btn_play);
        m_morebtn = (Button) findViewById(R.id.btn_more);
        m_desc	= (TextView) findViewById(R.id.desclay);
        
        m_desc.setText(getResources().getString(R.string.game_description));
        
        // Read once at construction; the click handler maps it to the screen it opens.
        final String bintype = getResources().getString(R.string.game_bin_type);
        
		m_playbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("Ieei", "m_playbtn.setOnClickListener");

                //Count game launches and store the count in the preferences.
		        String PREFS_NAME = "LaunchedFile";
		        // Increments the stored count before each launch, so the first press stores 1.
		        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		        int launchCount = settings.getInt("launchCount", 0);
		        launchCount++;
		        // Mirrored into Launcher so other screens can read it without the preferences.
		        Launcher.mLaunchCount = launchCount;
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putInt("launchCount", launchCount);
		        editor.commit();
				
				// "0", a null value and any unlisted value open Main; "3" to "6" each open their
				// own screen, and both "7" and "8" open AirMain.
				Intent gameIntent = new Intent();
				if(bintype == null || bintype.compareTo("0") == 0)
				{
					gameIntent.setClass(mContext, Main.class);
				} 
				else if ( bintype.compareTo("3") == 0 )
				{
					gameIntent.setClass(mContext, ViewPictureScreen.class);
				}
				else if ( bintype.compareTo("4") == 0 )
				{
					gameIntent.setClass(mContext, WdataVideo.class);
				}
				else if ( bintype.compareTo("5") == 0 )
				{
					gameIntent.setClass(mContext, CollectionGameList.class);
				}
				else if ( bintype.compareTo("6") == 0 )
				{
					gameIntent.setClass(mContext, GalleryList.class);
				}
				else if ( bintype.compareTo("7") == 0 )
				{
					gameIntent.setClass(mContext, AirMain.class);
				}
				else if ( bintype.compareTo("8") == 0 )
				{
					gameIntent.setClass(mContext, AirMain.class);
				}
				else
				{
					gameIntent.setClass(mContext, Main.class);
				}
				((Activity)mContext).startActivityForResult(gameIntent, 0);
			}
		});
		m_morebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent moreIntent = new Intent();
                // Records the view-more-games stat before opening the collection list.
                IeeiStat.getInstance().sendStat(IeeiStat.action_view_more_games);
		        moreIntent.setClass(mContext, CollectionGameList.class);
				((Activity)mContext).startActivityForResult(moreIntent, 0);
			}
		});

	}

	/**
	 * Stores the game id and short name in this view's fields.
	 */
	public void init(String gameId,String gameNameShort){
		mGameId = gameId;
		mGameNameShort = gameNameShort;

	}

}
