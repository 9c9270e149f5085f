package com.pelralin.game.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the game's screens against the server stand-in, with a catalog each test writes. */
public abstract class GameTestCase {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	protected GameServer server;

	@Before
	public void startServer() throws Exception {
		server = new GameServer(data.getRoot());
		// Routing http through this proxy sends URL connections to the local server, which answers
		// from the data folder.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// a new process: the app's static state starts empty
		Launcher.mLaunchCount = 0;
		Launcher.recGameId = Launcher.recTitle = Launcher.recDesc = null;
		Launcher.recIconBitmap = null;
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing these keeps later tests from being proxied to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Puts a file on the server stand-in: url such as "http://host.example/path". */
	protected void serve(String url, String content) throws Exception {
		serve(url, content.getBytes("UTF-8"));
	}

	protected void serve(String url, byte[] content) throws Exception {
		File file = new File(data.getRoot(), url.replaceFirst("^http://", ""));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
	}

	/** The game the ad server recommends: "Racer", id 77. */
	protected void serveRecommendation() throws Exception {
		serve(CollectionLauncher.BASE_AD_URL + "/getRecommendGame.php",
				"{\"game_id\":\"77\",\"game_name_short\":\"racer\",\"title\":\"Racer\",\"desc\":\"Drive fast\"}");
	}

	/** Runs the main looper until the condition holds (background requests answer meanwhile). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 1500 rounds of 10 ms give about 15 s, plus the time spent idling.
		for (int i = 0; i < 1500; i++) {
			// Idling runs the work background threads posted, such as ImageLoader's
			// setImageBitmap.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met in 15 s");
	}

	/** Starts the Launcher as Splash does; it initialises the statistics the game screens read. */
	protected static Launcher startLauncher() {
		return Robolectric.buildActivity(Launcher.class).setup().get();
	}

	/** Starts the screen that intent names, as Android would after startActivity. */
	protected static <T extends Activity> ActivityController<T> follow(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** The screen's resources, with one string of the build set otherwise (as another build of the game has it). */
	protected static Resources withString(final Resources base, final int id, final String value) {
		// Only getString is overridden, so every other resource comes from the build.
		return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String getString(int resId) {
				return resId == id ? value : super.getString(resId);
			}
		};
	}

	/** Presses and releases the back key; the dialog it shows, if any. */
	protected static AlertDialog pressBack(Activity screen) {
		// Both down and up are sent, so a screen that acts on either one responds.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Nothing clears the latest dialog here. If this press shows none, an earlier dialog from
		// the same test is returned.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected static Intent nextStarted(Activity from) {
		// Reading the next started activity also removes it from the queue.
		return shadowOf(from).getNextStartedActivity();
	}
}
