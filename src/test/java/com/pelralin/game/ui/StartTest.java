/*
 * Robolectric tests for the splash screen and the launcher. The splash shows its progress bar on a
 * tap and starts the launcher. The launcher fetches a recommendation into static fields of
 * Launcher, counts launches in memory and in prefs, and opens a screen chosen by the game_bin_type
 * string. The nested subclasses replace that string through getResources, so one build can be
 * tested as several bin types. The test server both serves answers and records each request as
 * text.
 */
package com.pelralin.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.calranix.mydedib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Splash, then the launch box. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestCase {

	@Test
	public void splashTapOpensLauncher() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		View start = splash.findViewById(R.id.start);
		assertEquals(R.drawable.startgame, shadowOf(start.getBackground()).getCreatedFromResId());
		View progress = splash.findViewById(R.id.progress_bar);
		// The progress bar stays hidden until the start button is tapped.
		assertEquals(View.GONE, progress.getVisibility());

		start.performClick();

		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(Launcher.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void launchBoxPlaysAndLoadsTheRecommendation() throws Exception {
		serveRecommendation();
		// The icon body is not image data, so the recommendation fields must still be set when the
		// icon cannot be decoded.
		serve(CollectionLauncher.BASE_GAME_URL + "/77_racer/graphics_src/icon.png", "not a picture");
		Launcher launcher = startLauncher();
		// The recommendation arrives after startLauncher returns, so the test waits for recTitle
		// before reading any of the fields.
		waitFor(() -> Launcher.recTitle != null);
		assertEquals("77", Launcher.recGameId);
		assertEquals("Drive fast", Launcher.recDesc);
		// The recorded request holds the URL, a space, and then the posted form body with the game
		// id and language.
		assertEquals("http://ad.gamehub.example/AndroidGameMP/ad/getRecommendGame.php launch_game_id=1001_mydedib&lang=en",
				server.getRequests().get(0));

		TextView desc = launcher.findViewById(R.id.desclay);
		assertEquals(launcher.getString(R.string.game_description), desc.getText().toString());

		// One play tap raises the launch count to 1 both in the static field and in the
		// "LaunchedFile" prefs.
		launcher.findViewById(R.id.btn_play).performClick();
		assertEquals(1, Launcher.mLaunchCount);
		assertEquals(1, launcher.getSharedPreferences("LaunchedFile", 0).getInt("launchCount", 0));
		Intent play = nextStarted(launcher);
		assertEquals(Main.class.getName(), play.getComponent().getClassName());

		launcher.findViewById(R.id.btn_more).performClick();
		assertEquals(CollectionGameList.class.getName(), nextStarted(launcher).getComponent().getClassName());
	}

	/** Launcher as a build of another game_bin_type. */
	public static class BinTypeLauncher extends Launcher {
		/**
		 * Static because Robolectric builds the activity itself, so the bin type cannot be passed
		 * in through a constructor.
		 */
		static String binType;
		private Resources mResources;

		@Override
		public Resources getResources() {
			// The wrapped resources are built once and cached, so every later lookup of
			// game_bin_type on this activity sees binType.
			if (mResources == null) {
				mResources = withString(super.getResources(), R.string.game_bin_type, binType);
			}
			return mResources;
		}
	}

	@Test
	public void playOpensTheScreenOfTheBinType() {
		// Pairs of bin type and the screen that play opens. Types 0 and 9 both give Main, and
		// types 7 and 8 both give AirMain.
		String[][] screens = { { "0", "Main" }, { "3", "ViewPictureScreen" }, { "4", "WdataVideo" },
				{ "5", "CollectionGameList" }, { "6", "GalleryList" }, { "7", "AirMain" }, { "8", "AirMain" },
				{ "9", "Main" } };
		for (String[] screen : screens) {
			BinTypeLauncher.binType = screen[0];
			Launcher launcher = Robolectric.buildActivity(BinTypeLauncher.class).setup().get();
			launcher.findViewById(R.id.btn_play).performClick();
			// The bin type is the assertion message, so a failure names the row that broke.
			assertEquals(screen[0], "com.pelralin.game.ui." + screen[1], nextStarted(launcher).getComponent().getClassName());
		}
	}

	/** Splash as a build of bin type 8. */
	public static class BinType8Splash extends Splash {
		private Resources mResources;

		@Override
		public Resources getResources() {
			if (mResources == null) {
				mResources = withString(super.getResources(), R.string.game_bin_type, "8");
			}
			return mResources;
		}
	}

	@Test
	public void splashOfBinType8OpensLauncherAtOnce() {
		// With bin type 8 the splash starts the launcher without waiting for a tap.
		Splash splash = Robolectric.buildActivity(BinType8Splash.class).setup().get();
		assertEquals(Launcher.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void failedRecommendationLeavesNothingSet() throws Exception {
		// No recommendation is served here, so the request is recorded but gives no answer that
		// sets the fields.
		startLauncher();
		waitFor(() -> server.getRequests().size() == 1);
		// waitFor only shows that the request arrived. The short sleep gives any handling of the
		// answer time to finish before the test checks that recTitle stayed null.
		Thread.sleep(100);
		assertNull(Launcher.recTitle);
		assertNotNull(Launcher.getInstance());
	}
}
