/*
 * Launcher screen that sets its orientation from a string resource, shows the launcher layout and
 * starts IeeiStat. It then asks the ad server for a recommended game, and the reply fills the
 * shared static rec fields. clickRecommend reads recGameId from that reply to request a download
 * link and open it. getInstance returns the most recently created Launcher.
 */
package com.pelralin.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.pelralin.game.IeeiAdController.IeeiHttpClient;
import com.pelralin.game.IeeiAdController.IeeiResponseHandler;
import com.pelralin.game.IeeiAdController.IeeiStat;
import com.calranix.mydedib.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Launcher extends Activity {
	public static int mLaunchCount = 0;
	public static String recGameId;
	public static String recTitle;
	public static String recDesc;
	public static Bitmap recIconBitmap;
	private static Launcher mInstance;

	public static Launcher getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String gameLayout = getString(R.string.game_layout);
		// Only the exact text "PORTRAIT" gives portrait; any other value, including "portrait",
		// gives landscape.
		if (gameLayout != null && "PORTRAIT".compareTo(gameLayout) == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.launcher);
		mInstance = this;

		// IeeiStat has to be set up before loadRecommendGame, because the request data reads its
		// game id and locale.
		IeeiStat.getInstance().init(this);

		LaunchGameBoxView launchGameBox = (LaunchGameBoxView) findViewById(R.id.launchgameboxview);
		launchGameBox.init(getString(R.string.game_id), getString(R.string.game_name_short));

		loadRecommendGame();
	}

	private void loadRecommendGame() {
		IeeiHttpClient httpClient = new IeeiHttpClient();
		httpClient.setResponseHandler(new IeeiResponseHandler() {
			public void handle(String received) {
				try {
					JSONObject jo = new JSONObject(received);
					String gameId = jo.getString("game_id");
					// For example, game_id "12" and game_name_short "abc" give
					// BASE_GAME_URL/12_abc/graphics_src/icon.png.
					String iconUrl = CollectionLauncher.BASE_GAME_URL + "/" + gameId + "_"
							+ jo.getString("game_name_short") + "/graphics_src/icon.png";
					recIconBitmap = ImageLoader.getBitmap(iconUrl, 0, 0);
					// If a key is missing, the assignments after it are skipped, but fields
					// already set keep their new values.
					recGameId = gameId;
					recDesc = jo.getString("desc");
					recTitle = jo.getString("title");
				} catch (JSONException e) {
					Log.d("Ieei", "no recommended game: " + received);
				}
			}
		});
		String data = "launch_game_id=" + IeeiStat.getInstance().getMGameId()
				+ "&lang=" + IeeiStat.getInstance().getMOriginalLocale().getLanguage();
		httpClient.sendHttpRequest(CollectionLauncher.BASE_AD_URL + "/getRecommendGame.php", data);
	}

	public void clickRecommend() {
		IeeiHttpClient httpClient = new IeeiHttpClient();
		httpClient.setResponseHandler(new IeeiResponseHandler() {
			public void handle(String received) {
				Log.d("Ieei", "received=" + received);
				// The whole response body is used as the URL to open.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(received)));
			}
		});
		String url = CollectionLauncher.BASE_AD_URL + "/getGameDownloadUrlEcho.php?game_id=" + recGameId;
		httpClient.sendHttpRequest(url, "launch_game_id=" + IeeiStat.getInstance().getMGameId());
	}

	public void clickRating() {
		// Opens the store page for this app's own package.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
