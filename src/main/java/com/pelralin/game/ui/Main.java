/*
 * Runs a full-screen game inside a WebView. onCreate picks the orientation and layout from string
 * resources and reads an optional key-map JSON into the key_* fields. It then copies the data.bin
 * asset into a .cache folder on external storage, XOR-ing each byte during the copy, and loads
 * HTML built from decoded parts with that storage path and the game id spliced in. With no key
 * map, ad views are added at the top and bottom; with one, an on-screen pad turns touches into key
 * events that Instrumentation injects on a background task. The back key may first show a rate-us
 * or recommendation dialog.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelralin.game.IeeiAdController.IeeiAdView2;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.pelralin.game.IeeiAdController.IeeiStringEncoder;
import com.calranix.mydedib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's fields are filled once in onCreate and its init helpers, then read by the touch
 * listener, the back-key handler and the dialogs.
 */
public class Main extends Activity {
    /**
     * Menu item ids and dialog ids are separate id spaces, so EXIT_MENU_ID and DIALOG_HELP can
     * share the value Menu.FIRST without a clash.
     */
    private static final int EXIT_MENU_ID = Menu.FIRST;
    private static final int HELP_MENU_ID = Menu.FIRST + 1;
    private static final int DIALOG_HELP = Menu.FIRST;
    private static final int DIALOG_RECOMMEND = Menu.FIRST + 1;
    private static final int DIALOG_RATEUS = Menu.FIRST + 2;
    boolean flashIntegration = false;
    /**
     * Set to true only when the key-map string parses as a JSON object. It decides which layout is
     * inflated and whether initWithKey or initWithoutKey runs.
     */
    boolean isNeedKey = false;
    /**
     * A code of 0 means "no key". The touch listener skips sending any code that is 0, and initKey
     * hides a whole pad when all of its codes are 0.
     */
    int key_up_code = 0;
    int key_down_code = 0;
    int key_left_code = 0;
    int key_right_code = 0;
    int key_a_code = 0;
    int key_b_code = 0;
    int key_c_code = 0;
    int key_x_code = 0;
    int key_y_code = 0;
    int key_z_code = 0;
    /**
     * These defaults stay when the JSON gives no name. Only the six action-button names (A to Z)
     * are put on screen, as button text in initKey.
     */
    String key_up_name = "U";
    String key_down_name = "D";
    String key_left_name = "L";
    String key_right_name = "R";
    String key_a_name = "A";
    String key_b_name = "B";
    String key_c_name = "C";
    String key_x_name = "X";
    String key_y_name = "Y";
    String key_z_name = "Z";
    /**
     * The two keyboard_* containers hold the pads. The *_top views are drag handles whose plain
     * tag points at the container they move.
     */
    LinearLayout keyboard_left = null;
    LinearLayout keyboard_right = null;
    LinearLayout keyboard_left_top = null;
    LinearLayout keyboard_right_top = null;
    /**
     * Only initWithoutKey assigns ieeiAdView, so in key mode it stays null; onShowCustomView
     * checks for that.
     */
    IeeiAdView2 ieeiAdView;
    IeeiAdView2 ieeiAdViewBottom;
    /**
     * Holds the ad views and any full-screen custom view the page asks for.
     */
    RelativeLayout base;
    WebView mWebView;
    String mRecTitle;
    String mRecDesc;
    Bitmap mRecIcon;
    long mFirstLaunchedTime;
    private Button mBtnReload;
    private LinearLayout mLoadingLayout;
    public static final String PLUGIN_PERMISSION = "android.webkit.permission.PLUGIN";
    private static final String PLUGIN_SYSTEM_LIB = "/system/lib/plugins/";
    private static final String PLUGIN_TYPE = "type";
    private static final String TYPE_NATIVE = "native";
    /**
     * Instrumentation.sendKeySync cannot be called on the main thread, which is why the touch
     * listener sends keys from an AsyncTask.
     */
    Instrumentation mInst = new Instrumentation();
    /**
     * Static, so other classes can read it. It is true from onCreate or onResume until onPause.
     */
    public static boolean isRunning = false;
    
    protected int mLayoutCode;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        
        // compareTo is case-sensitive, so only the exact text "PORTRAIT" gives portrait. Any other
        // value, including "portrait" or an empty string, falls to landscape.
        String game_layout = getString(R.string.game_layout);
        if (game_layout != null && "PORTRAIT".compareTo(game_layout) == 0) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);  
        
        // Key mode depends only on whether the outer JSON object parses. Errors inside a single
        // entry are swallowed in parseKeyCodeJson, so a partly bad map still turns key mode on.
        String game_keycode = getString(R.string.game_keycode);
        if (game_keycode != null) {
            try {
            	parseKeyCodeJson(game_keycode);
				isNeedKey = true;
			} catch (JSONException e) {
				isNeedKey = false;
			}
        } else {
            isNeedKey = false;
        }
        
        // The layout must be set here, before the findViewById calls below, since the two layouts
        // carry different views.
        if (isNeedKey) {
        	setContentView(R.layout.main_with_key);
        } else {
        	setContentView(R.layout.main);
        }
        IeeiStat.getInstance().init(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

        // base is the Footer layout of whichever content view was just set. The ad views and
        // custom views are added to it.
        base = (RelativeLayout) findViewById(air.app.R.id.Footer);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        // File access lets the page reach the file that writeDataBinIfNotExist writes under
        // external storage; the HTML built later names that path.
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // This three-argument overload forwards to the two-argument super call. The view is
            // attached only on API 14 and up, and only when it is a FrameLayout.
            public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback)
            {
                super.onShowCustomView(view, callback);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Log.d("Ieei", "onShowCustomView");
                    if (view instanceof FrameLayout) {
                        base.addView(view, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Gravity.CENTER));
                        base.setVisibility(View.VISIBLE);
                        RelativeLayout baseView = (RelativeLayout) findViewById(air.app.R.id.Footer);
                        // keep the ad view above the custom view
                        if (ieeiAdView != null) {
                            baseView.bringChildToFront(ieeiAdView);
                        }
                    }
                }
            }
            public void onProgressChanged(WebView view, int progress) {
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // Every link opens in this same WebView rather than an outside browser. Returning true
            // tells the WebView that the app handled the URL itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Load errors are ignored, so a failed page leaves the WebView blank with nothing
            // logged.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        IeeiStat.getInstance().sendStat(IeeiStat.action_start_game);

        // When the stat helper has no channel id yet, it is handed this activity as its context.
        if (IeeiStat.getInstance().getMChannelId() == null) {
            IeeiStat.getInstance().setMContext(this);
        }
        // With no external storage directory, neither the copy nor the page load happens, and the
        // activity shows its layout with an empty WebView.
        if (Environment.getExternalStorageDirectory() == null) {
            Log.d("Ieei", "cannot access getExternalStorageDirectory");
            IeeiStat.getInstance().sendStat("error", "cannot access getExternalStorageDirectory");
        } else {
            // The file is written before the page is built, because the HTML refers to
            // path/.cache/game_id.
            writeDataBinIfNotExist();

            if (!isNeedKey) {
            	initWithoutKey();
            } else {
            	initWithKey();
            }
        }
    }
    
    /**
     * The page is three decoded pieces, with path + "/.cache/" + game id inserted between pieces
     * one and two and again between two and three. It loads with a decoded base URL, and then the
     * two ad views are added.
     */
    private void initWithoutKey() {
    	String htmlEnc_part1 = "51091a040a5b4f16020517490402101b010e1c54444643445d515e5944451218040600544406161a19041c4b4616070d0104534b0b040113040f5459161d48544f5f520d0f13531701001d1a5b4714150004081b07081656535d010b0c0010004d16070d120d4e565e535e4b460d161d0a091a54445747444f41070d5b4703180c180b1b444510180c121d00025851170112070d5c0141430e050c5f034812115b0543585706155954570c514b51474058545d5c525543445d434e0a090116160c120b54440d07001d5b4146020a041a010e0f0d480812171f0e030c020c125a0e0e03461610115b1e09010a0d121202084e0d0804165c1201001d014916041201001d01480612164e170b1b150c1c1a505742594a5143585d43505516040115004100080b004e561e130d4b461312181804534b000c1f11574e41";

		String htmlEnc_part2 = "4f4141575a1512060c0c4e07070816494f00020509123501010d3d0a1400161a4f4118080a1016494f151c1c03474d481d001c080b451d150004534b00101f183e021c0c030b3c1a3e04020c05111a1b03434e1f0709061150431a1b1300514a51110f1b0708531a0c0c0b544408161a18434e1f07090611504308080a161656535d0b04040017540405534b1609120d08134c49121c031150430f1916091a170c150706084a0b591e09010a0d121202084c080507161b564d4100080b004e561d0d0f10031751541e000200010b4e5619434e080a091c032b14020535060111080f534b121706114f41081c0a0920171f040b07290b201101040d1d0f0a1d494f151c1c0347530304051a015b4740465d434e01030c141c195c4c5b525551540004001c5b47151501120b4b46160117504308000a00495b42";

		String htmlEnc_part3 = "4f41505549001e1608055055490a111e08021a575a4a171d1b5f5246040a170d535d410112081f4a";

		String path = Environment.getExternalStorageDirectory().getPath();
		Log.d("Ieei", "path=" + path);

		String game_id = IeeiStat.getInstance().getMGameId();

		String htmlBase = IeeiStringEncoder.getInstance().pop("0b08020c5c4a5c5b000f1a46150110151f0541");

		String htmlContent = IeeiStringEncoder.getInstance().pop(htmlEnc_part1) + path + "/.cache/" + game_id
				+ IeeiStringEncoder.getInstance().pop(htmlEnc_part2) + path + "/.cache/" + game_id
				+ IeeiStringEncoder.getInstance().pop(htmlEnc_part3);
		Log.d("Ieei", "html=" + htmlContent);

		mWebView.loadDataWithBaseURL(htmlBase, htmlContent, "text/html", null, null);

		// add ad view
		ieeiAdView = new IeeiAdView2(this, null, "main_top");
		// Each ad is 320x50 dp turned into pixels, with the cast truncating. Density 2.0 gives
		// 640x100 px; density 1.5 gives 480x75 px.
		float density = getResources().getDisplayMetrics().density;
		RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams((int) (320f * density),
				(int) (50f * density));
		// The top ad sits at the parent's top edge, centred horizontally. The bottom ad uses the
		// same rules at the bottom edge.
		alp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		alp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ieeiAdView.setLayoutParams(alp);
		RelativeLayout baseView = (RelativeLayout) findViewById(air.app.R.id.Footer);
		baseView.addView(ieeiAdView);
		// end of ad view

		// for bottom adview
		ieeiAdViewBottom = new IeeiAdView2(this, null, "main_bottom");
		RelativeLayout.LayoutParams alp_bottom = new RelativeLayout.LayoutParams((int) (320f * density),
				(int) (50f * density));
		alp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		alp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ieeiAdViewBottom.setLayoutParams(alp_bottom);
		baseView.addView(ieeiAdViewBottom);
		// end of ad view
    }
    
    /**
     * initKey runs first so the pad is wired and the unused halves are hidden before the page
     * loads. The page is built the same way as in initWithoutKey but from different first and
     * second pieces, and no ad views are added.
     */
    private void initWithKey() {
    	initKey();
		
    	String htmlEnc_part1 = "51091a040a5b4f16020517490402101b010e1c54444643445d515e5944451218040600544406161a19041c4b4616070d0104534b0b040113040f5459161d48544f5f520d0f13531701001d1a5b4714150004081b07081656535d010b0c0010004d16070d120d4e565c515e4c44451b110406061d5b4742445d444c490f014e561d0d0f10031751540e0d0f1a150c17494f02021a0f0149105f560d0d045316590c04580d4b5442170b4c575f045d5e4059555b5c555047445d515e4b46061c1008030f1a0358511c19151e53494a171b1a0f020607015d190c021c060b00171d0c4f0d060b4a03010f4e1d01090618030c170b460504110742070208150d5c071a070208150d5d170c034d1f0317001d020f535f4a555f405d4d5e4b585903151f00034908041e1150431d1b054753020c0d1b0c5b47151d0104544649";

    	String htmlEnc_part2 = "4f4141575a1512060c0c4e07070816494f00020509123501010d3d0a1400161a4f4118080a1016494f151c1c03474d481d001c080b451d150004534b00101f183e021c0c030b3c1a3e04020c05111a1b03434e1f07090611504308080a161656535d1e0814041e540300030c5b471e1103144c4910041f01085c4c0f070900114f5f520c0b0716104d080a5444151f1514041c4b46110a04085c4c0816151f1d0e001a00090b5c0c40120606050e04151b04430f0a04001c4f414e07070816494f1102081f0001564d120f050f021d494f154c4907091f1b1a271b050a361006080400544411010108434e0f13091f270e130b0c082a1d27080d0b0a120c1c1a504308080a1616564d16070d120d4e565c515e4c44451b110406061d5b4742445d444c490b001d01504308080a1616564d121c0a5b47151d0104544649";

    	String htmlEnc_part3 = "4f41505549001e1608055055490a111e08021a575a4a171d1b5f5246040a170d535d410112081f4a";

    	String path = Environment.getExternalStorageDirectory().getPath();
        Log.d("Ieei", "path=" + path);

        String game_id = IeeiStat.getInstance().getMGameId();

        String htmlBase = IeeiStringEncoder.getInstance().pop("0b08020c5c4a5c5b000f1a46150110151f0541");

        String htmlContent = IeeiStringEncoder.getInstance().pop(htmlEnc_part1) + path + "/.cache/" + game_id
                + IeeiStringEncoder.getInstance().pop(htmlEnc_part2) + path + "/.cache/" + game_id
                + IeeiStringEncoder.getInstance().pop(htmlEnc_part3);
        Log.d("Ieei", "html=" + htmlContent);

        mWebView.loadDataWithBaseURL(htmlBase, htmlContent, "text/html", null, null);
    }
    
    /**
     * Each of the ten letter keys is optional, and isNull is also true when a key is absent. A
     * present key must map to an array [code, name]. Only a failure to parse the whole string
     * propagates; each entry's errors are caught on their own.
     */
    private void parseKeyCodeJson(String game_keycode_json) throws JSONException
    {
        JSONObject jo = new JSONObject(game_keycode_json);
        if (!jo.isNull("U")) {
        	try {
                 // getInt runs before getString, so a short entry keeps its code and its default
                 // name. For example "U":[19] sets key_up_code to 19, while key_up_name stays "U"
                 // because getString(1) throws.
                 JSONArray jokey = jo.getJSONArray("U");
                 key_up_code = jokey.getInt(0);
                 key_up_name = jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("D")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("D");
                 key_down_code =  jokey.getInt(0);
                 key_down_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("L")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("L");
                 key_left_code =  jokey.getInt(0);
                 key_left_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("R")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("R");
                 key_right_code =  jokey.getInt(0);
                 key_right_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("A")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("A");
                 key_a_code =  jokey.getInt(0);
                 key_a_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("B")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("B");
                 key_b_code =  jokey.getInt(0);
                 key_b_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("C")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("C");
                 key_c_code =  jokey.getInt(0);
                 key_c_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("X")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("X");
                 key_x_code =  jokey.getInt(0);
                 key_x_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("Y")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("Y");
                 key_y_code =  jokey.getInt(0);
                 key_y_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
        if (!jo.isNull("Z")) {
        	try {
                 JSONArray jokey = jo.getJSONArray("Z");
                 key_z_code =  jokey.getInt(0);
                 key_z_name =  jokey.getString(1);
        	} catch (JSONException e) {
        	}
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
        // The call is made by name through reflection, so if the method cannot be found or
        // invoked, only a stack trace is printed.
        callHiddenWebViewMethod("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
        callHiddenWebViewMethod("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Shortcuts are numeric '1' and '2' with alphabetic 'z' on each item.
        menu.add(0, HELP_MENU_ID, 0, R.string.menu_help).setShortcut('1', 'z');
        menu.add(0, EXIT_MENU_ID, 0, R.string.menu_exit).setShortcut('2', 'z');
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A stat is sent for every item selection, including ids this switch does not handle.
        IeeiStat.getInstance().sendStat("menu");
        switch (item.getItemId()) {
            case EXIT_MENU_ID:
                finish();
                return true;
            case HELP_MENU_ID:
                showDialog(DIALOG_HELP);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    private boolean getRated() {
        // The file name and key here must match setRated, which writes the same flag. An absent
        // flag reads as not rated.
        String PREFS_NAME = "LaunchedFile";

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return settings.getBoolean("rated", false);
    }

    private void setRated(boolean rated) {
    	String PREFS_NAME = "LaunchedFile";

	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean("rated", rated);
	
	    // Commit the edits!
	    editor.commit();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back shows rate-us when the launch count is a multiple of 3 (0, 3, 6...), the app is
            // not yet rated, and the channel is not "tstore" in any letter case. Otherwise it
            // shows the recommendation if a title is present. Returning true consumes the key, so
            // the activity stays until a dialog button finishes it; if neither case applies, the
            // default back handling runs.
            if (Launcher.mLaunchCount % 3 == 0 && !getRated() && IeeiStat.getInstance().getMChannelId().compareToIgnoreCase("tstore") != 0) {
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

    /**
     * With showDialog, a dialog is built once per id and then reused. The recommendation's icon,
     * title and text therefore reflect the Launcher values at the first show. An unknown id
     * returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        String recommend = getResources().getString(R.string.recommend);
        AlertDialog alertDialog = null;
        switch (id) {
            case DIALOG_HELP:
                alertDialog = new AlertDialog.Builder(this)
                        .setIcon(R.drawable.icon)
                        .setTitle(R.string.menu_help)
                        .setMessage(R.string.help_text)
                        .setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                break;
            case DIALOG_RECOMMEND:
                alertDialog = new AlertDialog.Builder(this)
                        .setIcon(new BitmapDrawable(Launcher.recIconBitmap))
                        .setTitle(recommend+": "+Launcher.recTitle)
                        .setMessage(Launcher.recDesc)
                        .setPositiveButton(R.string.free_download, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The stats go out before the launcher is asked to act.
                                // getInstance can return null, so the hand-off is skipped in that
                                // case.
                                IeeiStat.getInstance().sendStat(IeeiStat.action_download_exit, Launcher.recGameId);
                                IeeiStat.getInstance().adRecordClicked(Launcher.recGameId);
                                Launcher myLauncher = Launcher.getInstance();
                                if (myLauncher != null)
                                    myLauncher.clickRecommend();
                            }
                        })
                        .setNegativeButton(R.string.download_freebies18_exit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
                break;
            case DIALOG_RATEUS:
            	alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.icon)
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_desc)
                .setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	IeeiStat.getInstance().sendStat(IeeiStat.action_rateus);
                    	// Saving rated=true means later back presses skip the rate-us branch and
                    	// fall through to the recommendation or the default handling.
                    	setRated(true);
                        Launcher myLauncher = Launcher.getInstance();
                        if (myLauncher != null)
                            myLauncher.clickRating();
                    }
                })
                .setNegativeButton(R.string.menu_exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
            	break;
        }
        return alertDialog;
    }

    /**
     * getMethod finds only public no-argument methods, inherited ones included. A null mWebView is
     * skipped, and every reflection failure is printed rather than rethrown, so the lifecycle call
     * always completes.
     */
    private void callHiddenWebViewMethod(String name) {
        if (mWebView != null) {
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

    /**
     * Lists the asset root and returns true only when it has an entry named exactly "data.bin". A
     * null listing or an IOException gives false.
     */
    private boolean isDataBinExists() {
        AssetManager assetManager = getResources().getAssets();
        boolean ret = false;
        if (assetManager != null) {
            String[] files = null;
            try {
                files = assetManager.list("");
                if (files == null) {
                    return ret;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return ret;
            }
            ret = Arrays.asList(files).contains("data.bin");
        }
        return ret;
    }

    private boolean isExternalStorageReady() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as ready, so read-only mounted storage gives false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * The copy is named by the game id and placed under <external storage>/.cache/. Because an
     * existing file is never replaced, the asset is copied once per game id, and a changed asset
     * would not be copied again.
     */
    private void writeDataBinIfNotExist() {
        String filename = IeeiStat.getInstance().getMGameId();
        File outDir = new File(Environment.getExternalStorageDirectory() + "/.cache/");
        if (outDir != null) {
            if (outDir.exists() == false) {
                // The result of mkdirs is not checked. If the folder cannot be made, the
                // FileOutputStream below throws and the catch handles it.
                outDir.mkdirs();
            }
            File outFile = new File(Environment.getExternalStorageDirectory() + "/.cache/", filename);
            if (outFile != null) {
                if (outFile.exists() == false) {
                    Log.d("Ieei", "Data bin not yet copy");
                    AssetManager assetManager = getAssets();
                    try {
                        InputStream in = assetManager.open("data.bin");
                        OutputStream out = new FileOutputStream(outFile);

                        // Transfer bytes from in to out
                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch(IOException e) {
                        Log.e("tag", "Failed to copy asset file: " + filename, e);
                        outFile.delete(); // a partial copy would be taken as done by the next start
                    }
                } else {
                    Log.d("Ieei", "Data bin already copy");
                }
            }
        }
    }

    /**
     * The loop reads up to 1024 bytes at a time and transforms and writes only the `read` bytes
     * actually filled. That way the stale tail of the buffer from an earlier, longer read is never
     * written.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;

        // each byte is XOR-ed with a single-byte key while copying
        byte[] key = "a".getBytes();
        while((read = in.read(buffer)) != -1){
            for (int i = 0; i < read; i++) {
                // Only key[0] is used. Because x ^ k ^ k == x, running the same loop over the
                // output gives back the asset's bytes.
                buffer[i] = (byte) (buffer[i] ^ key[0]);
            }

            out.write(buffer, 0, read);
        }
    }
    
	/**
	 * The two key codes come from the touched view's tag_key_0 and tag_key_1. The drag handles
	 * carry 0 in both, so dragging sends no key. For a handle, DOWN saves the raw touch point and
	 * the container's edges in the container's tags 0 to 5.
	 */
	View.OnTouchListener keyOnTouchListener = new View.OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	    	keyCode = Integer.parseInt(v.getTag(R.string.tag_key_0).toString());
	    	keyCode2 = Integer.parseInt(v.getTag(R.string.tag_key_1).toString());
	    	if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {	    
	    		keyAction = KeyEvent.ACTION_DOWN;

	    		if (v == keyboard_left_top ||  v == keyboard_right_top) {
	    			View container = (View) v.getTag();
	    			container.setTag(R.string.tag_key_0, (int) event.getRawX());
	    			container.setTag(R.string.tag_key_1, (int) event.getRawY());
	    			container.setTag(R.string.tag_key_2, container.getTop());
	    			container.setTag(R.string.tag_key_3, container.getBottom());
	    			container.setTag(R.string.tag_key_4, container.getLeft());
	    			container.setTag(R.string.tag_key_5, container.getRight());
	    		}
	    	} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
	    		keyAction = KeyEvent.ACTION_UP;
	    	} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				// A move shifts all four edges by the finger's offset since the last event. For
				// example, left 10 and right 210 with x going from 100 to 130 gives a delta of 30,
				// so the edges become 40 and 240. The new point and edges are stored for the next
				// move. layout() holds only until the parent's next layout pass.
				if (v == keyboard_left_top ||  v == keyboard_right_top) {
					View container = (View) v.getTag();
	        		
		    		int last_x = Integer.parseInt(container.getTag(R.string.tag_key_0).toString());
		    		int last_y = Integer.parseInt(container.getTag(R.string.tag_key_1).toString());

		    		int last_top = Integer.parseInt(container.getTag(R.string.tag_key_2).toString());
		    		int last_bottom = Integer.parseInt(container.getTag(R.string.tag_key_3).toString());
		    		int last_left = Integer.parseInt(container.getTag(R.string.tag_key_4).toString());
		    		int last_right = Integer.parseInt(container.getTag(R.string.tag_key_5).toString());

		    		int now_x = (int) event.getRawX();
		    		int now_y = (int) event.getRawY();

		    		int delta_x = now_x - last_x;
		    		int delta_y = now_y - last_y;

		    		int layout_top = last_top + delta_y;
		    		int layout_bottom = last_bottom + delta_y;
		    		int layout_left = last_left + delta_x;
		    		int layout_right = last_right + delta_x;

		    		container.layout(layout_left, layout_top, layout_right, layout_bottom);

		    		container.setTag(R.string.tag_key_0, (int) event.getRawX());
		    		container.setTag(R.string.tag_key_1, (int) event.getRawY());

		    		container.setTag(R.string.tag_key_2, layout_top);
		    		container.setTag(R.string.tag_key_3, layout_bottom);
		    		container.setTag(R.string.tag_key_4, layout_left);
		    		container.setTag(R.string.tag_key_5, layout_right);
		    		// Moves return here without sending keys, so a held button sends one down
		    		// event and later one up event, with no repeats.
		    		return false;
				} else {
					return false;
				}
	    	}
	    	// the task sends this touch's keys, whatever a later touch sets meanwhile
	    	final int sendAction = keyAction, sendCode = keyCode, sendCode2 = keyCode2;
	    	// Keys are sent on a background task because sendKeySync may not run on the main
	    	// thread. Two codes let a diagonal button press two directions at once; for example,
	    	// buttonleftup sends left and then up. On API 11 and up, execute() runs tasks one
	    	// after another, so down and up events keep their order.
	    	new AsyncTask<String, Integer, Long>(){
		   		@Override
		   		protected Long doInBackground(String... msg)
				{
		   			if (sendCode != 0) {
		   				mInst.sendKeySync(new KeyEvent(sendAction, sendCode));
		   			}

		   			if (sendCode2 != 0) {
		   				mInst.sendKeySync(new KeyEvent(sendAction, sendCode2));
		   			}
		   			return null; 
		   		}
		   	}.execute();
	    	// Returning false lets the view's own touch handling run as well.
	    	return false;
	    }
	};
	
	/**
	 * The container tags 0 and 1 start at 0 because the drag code reads them as the last touch
	 * point. A pad whose codes are all 0 is hidden with GONE.
	 */
	private void initKey() {
		keyboard_left = (LinearLayout) findViewById(R.id.leftkeyboard);
		keyboard_left.setTag(R.string.tag_key_0, 0);
		keyboard_left.setTag(R.string.tag_key_1, 0);
		keyboard_right = (LinearLayout) findViewById(R.id.rightkeyboard);
		keyboard_right.setTag(R.string.tag_key_0, 0);
		keyboard_right.setTag(R.string.tag_key_1, 0);

		if (key_up_code == 0 && key_down_code == 0
				&& key_left_code == 0 && key_right_code == 0) {
			keyboard_left.setVisibility(View.GONE);
		}

		if (key_a_code == 0 && key_b_code == 0
				&& key_c_code == 0 && key_x_code == 0
				&& key_y_code == 0 && key_z_code == 0) {
			keyboard_right.setVisibility(View.GONE);
		}

		keyboard_left_top = (LinearLayout) findViewById(R.id.leftkeyboardtop);
		keyboard_left_top.setOnTouchListener(keyOnTouchListener);
		// The handle's plain tag is its container; the listener reads it back with v.getTag() to
		// know which pad to move.
		keyboard_left_top.setTag(keyboard_left);
		keyboard_left_top.setTag(R.string.tag_key_0, 0);
		keyboard_left_top.setTag(R.string.tag_key_1, 0);
		keyboard_right_top = (LinearLayout) findViewById(R.id.rightkeyboardtop);
		keyboard_right_top.setOnTouchListener(keyOnTouchListener);
		keyboard_right_top.setTag(keyboard_right);
		keyboard_right_top.setTag(R.string.tag_key_0, 0);
		keyboard_right_top.setTag(R.string.tag_key_1, 0);

		// The diagonal buttons each carry a horizontal code in tag 0 and a vertical code in tag 1.
		// The straight buttons carry a single code and 0.
		Button buttonleftup = (Button) findViewById(R.id.buttonleftup);
		buttonleftup.setOnTouchListener(keyOnTouchListener);
		buttonleftup.setTag(keyboard_left);
		buttonleftup.setTag(R.string.tag_key_0, key_left_code);
		buttonleftup.setTag(R.string.tag_key_1, key_up_code);
		Button buttonrightup = (Button) findViewById(R.id.buttonrightup);
		buttonrightup.setOnTouchListener(keyOnTouchListener);
		buttonrightup.setTag(keyboard_left);
		buttonrightup.setTag(R.string.tag_key_0, key_right_code);
		buttonrightup.setTag(R.string.tag_key_1, key_up_code);
		Button buttonleftdown = (Button) findViewById(R.id.buttonleftdown);
		buttonleftdown.setOnTouchListener(keyOnTouchListener);
		buttonleftdown.setTag(keyboard_left);
		buttonleftdown.setTag(R.string.tag_key_0, key_left_code);
		buttonleftdown.setTag(R.string.tag_key_1, key_down_code);
		Button buttonrightdown = (Button) findViewById(R.id.buttonrightdown);
		buttonrightdown.setOnTouchListener(keyOnTouchListener);
		buttonrightdown.setTag(keyboard_left);
		buttonrightdown.setTag(R.string.tag_key_0, key_right_code);
		buttonrightdown.setTag(R.string.tag_key_1, key_down_code);
		Button buttonleft = (Button) findViewById(R.id.buttonleft);
		buttonleft.setOnTouchListener(keyOnTouchListener);
		buttonleft.setTag(keyboard_left);
		buttonleft.setTag(R.string.tag_key_0, key_left_code);
		buttonleft.setTag(R.string.tag_key_1, 0);
		Button buttonup = (Button) findViewById(R.id.buttonup);
		buttonup.setOnTouchListener(keyOnTouchListener);
		buttonup.setTag(keyboard_left);
		buttonup.setTag(R.string.tag_key_0, key_up_code);
		buttonup.setTag(R.string.tag_key_1, 0);
		// buttoncenter gets tags but no touch listener, so touching it sends nothing.
		Button buttoncenter = (Button) findViewById(R.id.buttoncenter);
		buttoncenter.setTag(keyboard_left);
		buttoncenter.setTag(R.string.tag_key_0, 0);
		buttoncenter.setTag(R.string.tag_key_1, 0);
		Button buttondown = (Button) findViewById(R.id.buttondown);
		buttondown.setOnTouchListener(keyOnTouchListener);
		buttondown.setTag(keyboard_left);
		buttondown.setTag(R.string.tag_key_0, key_down_code);
		buttondown.setTag(R.string.tag_key_1, 0);
		Button buttonright = (Button) findViewById(R.id.buttonright);
		buttonright.setOnTouchListener(keyOnTouchListener);
		buttonright.setTag(keyboard_left);
		buttonright.setTag(R.string.tag_key_0, key_right_code);
		buttonright.setTag(R.string.tag_key_1, 0);

		// The action buttons carry one code each and show the name parsed from the JSON, or the
		// default letter when none was given.
		Button buttona = (Button) findViewById(R.id.buttona);
		buttona.setOnTouchListener(keyOnTouchListener);
		buttona.setTag(keyboard_right);
		buttona.setTag(R.string.tag_key_0, key_a_code);
		buttona.setTag(R.string.tag_key_1, 0);
		buttona.setText(key_a_name);

		Button buttonb = (Button) findViewById(R.id.buttonb);
		buttonb.setOnTouchListener(keyOnTouchListener);
		buttonb.setTag(keyboard_right);
		buttonb.setTag(R.string.tag_key_0, key_b_code);
		buttonb.setTag(R.string.tag_key_1, 0);
		buttonb.setText(key_b_name);

		Button buttonc = (Button) findViewById(R.id.buttonc);
		buttonc.setOnTouchListener(keyOnTouchListener);
		buttonc.setTag(keyboard_right);
		buttonc.setTag(R.string.tag_key_0, key_c_code);
		buttonc.setTag(R.string.tag_key_1, 0);
		buttonc.setText(key_c_name);

		Button buttonx = (Button) findViewById(R.id.buttonx);
		buttonx.setOnTouchListener(keyOnTouchListener);
		buttonx.setTag(keyboard_right);
		buttonx.setTag(R.string.tag_key_0, key_x_code);
		buttonx.setTag(R.string.tag_key_1, 0);
		buttonx.setText(key_x_name);

		Button buttony = (Button) findViewById(R.id.buttony);
		buttony.setOnTouchListener(keyOnTouchListener);
		buttony.setTag(keyboard_right);
		buttony.setTag(R.string.tag_key_0, key_y_code);
		buttony.setTag(R.string.tag_key_1, 0);
		buttony.setText(key_y_name);
	
		Button buttonz = (Button) findViewById(R.id.buttonz);
		buttonz.setOnTouchListener(keyOnTouchListener);
		buttonz.setTag(keyboard_right);
		buttonz.setTag(R.string.tag_key_0, key_z_code);
		buttonz.setTag(R.string.tag_key_1, 0);
		buttonz.setText(key_z_name);
	}

	/**
	 * Shared by every touch on every pad, and rewritten at the start of each touch. That is why
	 * the listener copies them into finals before starting its task.
	 */
	int keyCode;
	int keyCode2;
	int keyAction;
	Handler handler;
}
