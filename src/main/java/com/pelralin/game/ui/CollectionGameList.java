/*
 * Shows a list of games fetched from a server, filtered by a sort spinner and a category spinner,
 * inside an Activity. onCreate wires both spinners and starts two HTTP requests: one fills the
 * category spinner, one fills the game list. Each HTTP response is stored in a field and then
 * signalled to a Handler created with the Activity, which parses the JSON and updates the views. A
 * launch counter and a "rated" flag are kept in private SharedPreferences. On Back, the screen
 * shows a rate dialog on every third launch, or else the exit interstitial, or else a
 * recommendation dialog.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelralin.game.IeeiAdController.IeeiHttpClient;
import com.pelralin.game.IeeiAdController.IeeiInterAd;
import com.pelralin.game.IeeiAdController.IeeiResponseHandler;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionGameList extends Activity {
    /**
     * Set true in onCreate and onResume and false in onPause, so it is true only while this screen
     * is in the foreground.
     */
    public static boolean isRunning = false;
    /**
     * Holds the persisted launch count after this launch's increment; onKeyDown tests it modulo 3.
     */
    public static int mLaunchCount = 0;
    
    private static final int DIALOG_HELP = 1;
    private static final int DIALOG_RECOMMEND = 2;
    private static final int DIALOG_RATEUS = 3;
       
    protected ListView mGameItemListView;
    protected CollectionGameItemLazyAdapter mGameItemLazyAdapter;
    
    private String mCategoryJson;
    private String mGameListJson;
    private String mUpdateJson;
    private String mUpdateUrl;    
    protected View mLoadingView;
    private Spinner mSpinnerCategory;
    private String mSelectedSort = "featured"; // top latest history
    /**
     * Equals the category spinner position and is sent to the server as "pos"; 0 is used before
     * any category is chosen.
     */
    private int mSelectedCategory = 0;
    
    /**
     * Interstitials created in onCreate: the start ad is shown at most once an hour, and the exit
     * ad is used when Back is pressed.
     */
    IeeiInterAd startVideoAd;
    IeeiInterAd exitFullScreenAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orientation follows the game layout setting
        String layout = getString(R.string.game_layout);
        // compareTo returns 0 only for an exact, case-sensitive match, so any other value,
        // "portrait" included, gives landscape.
        if (layout != null && "PORTRAIT".compareTo(layout) == 0) {
        	this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
               this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
         
        setContentView(R.layout.collectiongamelist);
        isRunning = true;
        
        // Restores the saved locale so that resource strings and the category language chosen in
        // loadCategoryHandler follow it.
        if ( null != IeeiStat.getInstance().getMOriginalLocale())
        	Locale.setDefault (IeeiStat.getInstance().getMOriginalLocale());
                
        Spinner spinnerSort = (Spinner) findViewById(R.id.collection_spiner_sort);
        spinnerSort.setOnItemSelectedListener(
            	new OnItemSelectedListener() {
            	@Override
            	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {        		        		
            		// Maps spinner positions 0 to 3 onto server sort keys; any other position
            		// keeps the previous sort but still reloads.
            		if ( pos == 0 ) {
            	    	mSelectedSort = "featured";        	    		
            		}
            		if ( pos == 1 ) {
            	    	mSelectedSort = "top";     		
            		}
            		if ( pos == 2 ) {
            	    	mSelectedSort = "latest";         		        	    		
            		}
            		if ( pos == 3 ) {
            	    	mSelectedSort = "history";     		
            		}
            		loadGameList(mSelectedSort, mSelectedCategory);
            		}
            	@Override
            	public void onNothingSelected(AdapterView<?> arg0) {        		
            	}
            });
                
        mSpinnerCategory = (Spinner) findViewById(R.id.collection_spinner_category);
        mSpinnerCategory.setOnItemSelectedListener(
            	new OnItemSelectedListener() {
            	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            		// Stored so that a later sort change reloads within the same category.
            		mSelectedCategory = pos;
            	    loadGameList(mSelectedSort, pos);
            		}
            	public void onNothingSelected(AdapterView<?> arg0) {        		
            	}
            });
                
        // Both requests run asynchronously, and their responses may arrive in either order.
        loadCategory();    
        // The first list uses category 0 because the category spinner is still empty here.
        loadGameList(mSelectedSort, 0);
        
        // Reads, increments and writes back the stored count, so a stored 2 becomes 3, and the
        // first Back press of this session can offer the rate dialog.
        mLaunchCount = getLaunchCount();
        mLaunchCount++;
        writeLaunchCount(mLaunchCount);
        
        if (startVideoAd == null || startVideoAd.isInterAdAvailable() == false) {
    		startVideoAd = new IeeiInterAd (this, "start_fullscreen_collection", null);
        }
        if (exitFullScreenAd == null || exitFullScreenAd.isInterAdAvailable() == false) {
    		exitFullScreenAd = new IeeiInterAd (this, "exit_fullscreen_collection", null);
        }
        
        // do not show ads if the ad has been shown in last 1 hour
        startVideoAd.showInterAdIfLastShowOlderThan(3600, false);    
    }
    
    /**
     * Builds a form body from the game id, the locale, the sort key, the played-game list and the
     * category position. It hides the list behind the loading view, then sends the request with a
     * backup URL.
     */
    private void loadGameList(String sortBy, int pos) {
    	IeeiHttpClient httpClient = new IeeiHttpClient();    	
        // The comma-separated list written by CollectionLauncher.writePlayedGame; when absent it
        // is null, and string concatenation sends the text "null".
        String playedGameString = getSharedPreferences("IEEI_PLAYEDGAME", MODE_PRIVATE).getString("playedGameString", null);
    	String urlFile = "/getCollectionGameList.php";
        String data = "launch_game_id=" + IeeiStat.getInstance().getMGameId() + "&" + "lang=" + IeeiStat.getInstance().getMOriginalLocale() 
        	+ "&sortBy=" + sortBy  + "&playedGameString=" +  playedGameString + "&pos=" + pos;
        Log.d("GameHub", "getCollectionGameList.php data=" + data);
    	String url = CollectionLauncher.BASE_COLLECTION_URL + urlFile;
    	String backupUrl = CollectionLauncher.BACKUP_COLLECTION_URL + urlFile;
    	httpClient.setResponseHandler(
    		new IeeiResponseHandler() {
    			public void handle(String received) {
    				// The raw body is kept in a field because the Handler message carries no data;
    				// the Handler reads it back when the message is handled.
    				mGameListJson = received;            
    				loadGameListHandler.sendEmptyMessage(0);
    			}
    	});
    	mGameItemListView = (ListView)findViewById(R.id.collection_gamelistview);
    	// The list stays hidden and the loading view stays visible until loadGameListHandler runs.
    	mGameItemListView.setVisibility(View.GONE);
    	mLoadingView = findViewById(R.id.view_loading);
    	mLoadingView.setVisibility(View.VISIBLE);
    	httpClient.sendHttpRequest(url, data, backupUrl, "game");     	
    }

    /**
     * Parses the stored response as a JSON array and replaces the adapter with a new
     * CollectionGameItemLazyAdapter over it. If parsing fails, the loading view is already hidden
     * while the list stays GONE, and the exception is only printed.
     */
    private Handler loadGameListHandler = new Handler() {
		public void handleMessage(Message m) {
			try {      
				mLoadingView = findViewById(R.id.view_loading);
				mLoadingView.setVisibility(View.GONE);

				JSONArray gameJA = new JSONArray(mGameListJson);
				mGameItemListView = (ListView)findViewById(R.id.collection_gamelistview);
				mGameItemListView.setVisibility(View.VISIBLE);
				mGameItemLazyAdapter = new CollectionGameItemLazyAdapter (CollectionGameList.this, gameJA);
				mGameItemListView.setAdapter(mGameItemLazyAdapter);				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Requests the category list with the game id in the query string and an empty body, with the
	 * same primary and backup roots as loadGameList.
	 */
	private void loadCategory() {
    	IeeiHttpClient httpClient = new IeeiHttpClient();    	
    	String urlFile = "/getCategory.php?launch_game_id=" +  IeeiStat.getInstance().getMGameId();
    	String url = CollectionLauncher.BASE_COLLECTION_URL + urlFile;
    	String backupUrl = CollectionLauncher.BACKUP_COLLECTION_URL + urlFile;
    	
    	httpClient.setResponseHandler(
    		new IeeiResponseHandler() {
    			public void handle(String received) {
    				mCategoryJson = received;
    				loadCategoryHandler.sendEmptyMessage(0);
    			}
    	});
    	httpClient.sendHttpRequest(url, "", backupUrl, "game");     	
    }
    
    /**
     * Picks the label key from the default locale: "zh", "ja" or "ko", and "en" for any other
     * language. Each element must hold that key and "count", for example
     * {"en":"Puzzle","count":"12"}, which becomes "Puzzle (12)". A missing key throws, so the
     * spinner keeps its previous adapter.
     */
    private Handler loadCategoryHandler = new Handler() {
		public void handleMessage(Message m) {
			try {      				
                JSONArray categoryJA = new JSONArray(mCategoryJson);
                ArrayList<String> spinnerArray = new ArrayList<String>();
               
                String key;
                if ( Locale.getDefault().getLanguage().compareToIgnoreCase("zh") == 0)
                	key = "zh";
                else if ( Locale.getDefault().getLanguage().compareToIgnoreCase("ja") == 0)
                	key = "ja";
                else if ( Locale.getDefault().getLanguage().compareToIgnoreCase("ko") == 0)
                	key = "ko";
                else
                	key = "en";
                                
                for(int i = 0; i < categoryJA.length() ; i++){ 
                	JSONObject categoryJO = categoryJA.getJSONObject(i);
                	String categoryName = categoryJO.getString(key);
                	String count = categoryJO.getString("count");
                    String line = categoryName + " (" + count + ")";
                    spinnerArray.add(line); 
                }
                
                // Spinner position i matches array index i, and that index is what loadGameList
                // sends as the category.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                        CollectionGameList.this, android.R.layout.simple_spinner_item, spinnerArray);
                mSpinnerCategory.setAdapter(spinnerArrayAdapter);
                // Registers the same behaviour as the listener set in onCreate, now over the
                // filled adapter.
                mSpinnerCategory.setOnItemSelectedListener(
            		new OnItemSelectedListener() {
            		public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            		mSelectedCategory = pos;
            		loadGameList(mSelectedSort, pos);
            		}
            		public void onNothingSelected(AdapterView<?> arg0) {        		
            		}
            	});
                mSpinnerCategory.invalidate();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
    
    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if ( null != IeeiStat.getInstance().getMOriginalLocale())
        	Locale.setDefault (IeeiStat.getInstance().getMOriginalLocale());
        isRunning = true;
    }
    
    /**
     * Launch count
     */
    private int getLaunchCount() {
        // The "LaunchedFile" preferences hold both the launch count and the rated flag.
        String PREFS_NAME = "LaunchedFile";
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return settings.getInt("launchCount", 0);
    }
    private void writeLaunchCount(int launchCount) {
        String PREFS_NAME = "LaunchedFile";
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();		
        editor.putInt("launchCount", launchCount);
        // commit writes synchronously, so the new count is stored before onCreate continues.
        editor.commit();
    }
    
    /**
     * Returns false until the user has accepted the rate dialog.
     */
    private boolean getRated() {
        String PREFS_NAME = "LaunchedFile";
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return settings.getBoolean("rated", false);
    }
    private void setRated(boolean rated) {
        String PREFS_NAME = "LaunchedFile";
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();		
        editor.putBoolean("rated", rated);
        editor.commit();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if( keyCode ==  KeyEvent.KEYCODE_BACK) {
    		Log.d("GameHub", " CollectionGameList.mLaunchCount = " + CollectionGameList.mLaunchCount + " getRated()=" + getRated());
    		// With counts 3, 6, 9 and so on, and no rating yet, the rate dialog opens and Back is
    		// consumed, so the activity stays open.
    		if (  ((CollectionGameList.mLaunchCount % 3) == 0 ) && ( getRated() == false )  ) {
    			showDialog(DIALOG_RATEUS);				
    			return true;
    		} else if (exitFullScreenAd.isInterAdAvailable()) {
   	    		exitFullScreenAd.showInterAd (true);
   	    		finish();
    		}
    		else {
        		// The recommendation dialog is offered only when Launcher has recommendation data;
        		// otherwise Back keeps its default handling.
        		if ( null != Launcher.recTitle ) {
        			showDialog(DIALOG_RECOMMEND);
        			return true;
        		}
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case DIALOG_RATEUS:{
        	AlertDialog.Builder builder = new AlertDialog.Builder(this); 
    		dialog = builder.setIcon(R.drawable.icon)
    			.setTitle(R.string.rate_us_title)
    			.setMessage(R.string.rate_us_desc)
    			.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() { 
    				@Override
    				public void onClick(DialogInterface dialog, int which) {      		
    					// Records the rating action, stores rated=true so the prompt never
    					// returns, and hands off to the Launcher instance when one exists.
    					IeeiStat.getInstance().sendStat(IeeiStat.action_rateus);
    					setRated (true);
    					Launcher myLauncher = Launcher.getInstance();
    		            if (myLauncher != null) {
    		            	myLauncher.clickRating();		            	
    		            }
    				}
    			})
    			.setNegativeButton(R.string.menu_exit, new DialogInterface.OnClickListener() { 
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				// Declining the rating closes this screen.
        				finish();        			
        			}
        		})
           		.create();
        	break;
        	}
        case DIALOG_RECOMMEND:{
        	AlertDialog.Builder builder = new AlertDialog.Builder(this); 
    		dialog = builder.setIcon(new BitmapDrawable(Launcher.recIconBitmap))
    			.setTitle(getResources().getString(R.string.recommend) + ": " + Launcher.recTitle)
    			.setMessage(Launcher.recDesc)
    			.setPositiveButton(R.string.free_download, new DialogInterface.OnClickListener() { 
    				@Override
    				public void onClick(DialogInterface dialog, int which) {      		
    					// Records the download stat and the ad click for the recommended game
    					// before the Launcher handles the click.
    					IeeiStat.getInstance().sendStat(IeeiStat.action_download_exit, Launcher.recGameId);
    					IeeiStat.getInstance().adRecordClicked(Launcher.recGameId);
    					Launcher myLauncher = Launcher.getInstance();
    		            if (myLauncher != null) {
    		            	myLauncher.clickRecommend();
    		            }
    				}
    			})
    			.setNegativeButton(R.string.download_freebies18_exit, new DialogInterface.OnClickListener() { 
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				finish();        			
        			}
        		})
           		.create();
        	break;
        	}
        }
        // Any id other than the two handled ones returns null.
        return dialog;
    }    
}
