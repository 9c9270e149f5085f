/*
 * Shows a full-screen list of entries parsed from a locale-specific JSON text. onCreate sets
 * orientation and window flags, initialises IeeiStat, then calls loadWdata. loadWdata reads the
 * whole asset into mWdataListJson and posts a message to loadWdataHandler. The handler parses the
 * text on the main thread and attaches a WdataItemLazyAdapter. loadWdata hides the list right
 * after posting, and the handler makes it visible again, because the message runs only after
 * onCreate returns. If the text begins with a {"gameurl": object, the handler opens that URL in a
 * viewer and finishes instead. loadWdataHttp fetches the same file names over HTTP and feeds the
 * same handler.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.pelralin.game.IeeiAdController.IeeiHttpClient;
import com.pelralin.game.IeeiAdController.IeeiResponseHandler;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WdataList extends Activity {
    private static final String TAG = "Ieei";
    /**
     * True from onCreate/onResume until onPause.
     */
    public static boolean isRunning = false;
    /**
     * Static, so the parsed array outlives this activity instance; the adapter receives the same
     * reference.
     */
    public static JSONArray mWdataJA;
    protected ListView mWdataItemListView;
    protected WdataItemLazyAdapter mWdataItemLazyAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String game_layout = getString(R.string.game_layout);
		// Only the exact string "PORTRAIT" selects portrait; any other value, or null, selects
		// landscape.
		if (game_layout != null && "PORTRAIT".compareTo(game_layout) == 0) {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    } else {
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	    // requestWindowFeature must run before setContentView, or the platform throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.wdatalist);
		
		// IeeiStat is initialised before loadWdata, which asks it for the game id.
		IeeiStat.getInstance().init(this);
		isRunning = true;

		loadWdata(IeeiStat.getInstance().getMGameId(), 0);
	}
	
    private  String mWdataListJson;
    
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may touch views.
     */
    private Handler loadWdataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	// Parse JSONArray and create Item list here
			try {
				Log.d(TAG, "mGameListJson=" + mWdataListJson);
				// Lowercasing makes this prefix test case-insensitive, while the key lookup below
				// is exact. The text must start with the brace, which is why the HTTP path trims
				// it.
				if (mWdataListJson.toLowerCase().startsWith("{\"gameurl\":")) {
					JSONObject jo = new JSONObject(mWdataListJson);
					String gameUrl = jo.getString("gameurl");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(gameUrl));    
					WdataList.this.startActivity(intent);
					finish();
					return;
				}
				// Any other text must parse as a JSON array; if it fails, the exception is printed
				// and the list stays hidden.
				WdataList.mWdataJA = new JSONArray(mWdataListJson);

		        mWdataItemListView  = (ListView)findViewById(R.id.wdatalistview);
		        mWdataItemListView.setVisibility(View.VISIBLE);
		        mWdataItemLazyAdapter = new WdataItemLazyAdapter(WdataList.this, WdataList.mWdataJA);
		        mWdataItemListView.setAdapter(mWdataItemLazyAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void loadWdataHttp(String game_id, final int pos) {
    	String wdata_filename;
    	
    	wdata_filename = "wdata.txt";
        String locale = getResources().getString(R.string.locale);
        // Locales "zh", "ja" and "ko" pick a suffixed file; "us" and any other value fall back to
        // wdata.txt.
        if (locale.compareTo("zh") == 0) {
        	wdata_filename = "wdata_zh.txt";
        } else if (locale.compareTo("ja") == 0) {
        	wdata_filename = "wdata_ja.txt";
        } else if (locale.compareTo("ko") == 0) {
        	wdata_filename = "wdata_ko.txt";
        } else if (locale.compareTo("us") == 0) {
        	wdata_filename = "wdata.txt";
        }
        
        String url = "http://www.gamestudio.example/share/wdata/" + wdata_filename;
        IeeiHttpClient httpClient = new IeeiHttpClient();

        httpClient.setResponseHandler(new IeeiResponseHandler() {
            @Override
            public void handle(String received) {
                // Trimmed so that the handler's prefix test sees the opening brace first.
                mWdataListJson = received.trim();
                // Parsing is deferred to the handler rather than done inside the response
                // callback.
                loadWdataHandler.sendEmptyMessage(0);
            }
        });
        
        httpClient.sendHttpRequest(url, "");
    }

    private void loadWdata(String game_id, final int pos) {
        AssetManager am = getAssets();
        try {
        	String wdata_filename;
        	
        	wdata_filename = "wdata.txt";
            String locale = getResources().getString(R.string.locale);
            if (locale.compareTo("zh") == 0) {
            	wdata_filename = "wdata_zh.txt";
            } else if (locale.compareTo("ja") == 0) {
            	wdata_filename = "wdata_ja.txt";
            } else if (locale.compareTo("ko") == 0) {
            	wdata_filename = "wdata_ko.txt";
            } else if (locale.compareTo("us") == 0) {
            	wdata_filename = "wdata.txt";
            }
            
            String line;
            // InputStreamReader here uses the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(wdata_filename)));

            // Read the asset file line by line until the end
        	StringBuilder sBuf = new StringBuilder();
            line = reader.readLine();
            // readLine drops line terminators, so the lines are joined with no separator. This
            // suits JSON unless a string value spans lines.
            while (line != null) {
            	sBuf.append(line);
                line = reader.readLine();
            }
            reader.close();
            mWdataListJson = sBuf.toString();
			// Only posts the message; parsing happens after this method and onCreate finish.
			loadWdataHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs whether or not reading succeeded, hiding the list until the handler shows it.
        mWdataItemListView  = (ListView)findViewById(R.id.wdatalistview);
        mWdataItemListView.setVisibility(View.GONE);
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
	}

}
