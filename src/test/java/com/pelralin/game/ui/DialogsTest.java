/*
 * Checks the dialogs the game screens show on back and from the tool button, and the help and exit
 * menu items, across the Flash, AIR, video, jigsaw and picture screens. Which dialog back shows
 * depends on the stored launch count, the rated flag and whether the launcher has fetched a
 * recommendation. Each dialog button click is followed by a looper idle, so its action has run
 * before the checks.
 */
package com.pelralin.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.calranix.mydedib.R;
import com.pelralin.game.IeeiAdController.IeeiStat;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The exit, rate and recommend dialogs, and the menu, on the game screens. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends GameTestCase {

	/**
	 * Idles the main looper after the click, so work the button queues, such as finishing or
	 * starting an activity, has run.
	 */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void rateUsOnEveryThirdLaunchThenRecommend() throws Exception {
		serveRecommendation();
		serve(CollectionLauncher.BASE_AD_URL + "/getGameDownloadUrlEcho.php", "http://www.mirrorsite.example/racer.apk");
		Launcher launcher = startLauncher();
		// With launch count 2 stored, back on the game screen asks for a rating.
		launcher.getSharedPreferences("LaunchedFile", 0).edit().putInt("launchCount", 2).commit();
		waitFor(() -> Launcher.recTitle != null);
		launcher.findViewById(R.id.btn_play).performClick();
		Main main = follow(Main.class, nextStarted(launcher)).get();

		AlertDialog rate = pressBack(main);
		assertEquals(main.getString(R.string.rate_us_title), title(rate));
		assertFalse(main.isFinishing());
		// Rating stores the rated flag and opens the store page for this app's package.
		click(rate, AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.getSharedPreferences("LaunchedFile", 0).getBoolean("rated", false));
		assertEquals("market://details?id=com.calranix.mydedib", nextStarted(launcher).getDataString());

		// rated: the recommended game instead
		AirMain air = Robolectric.buildActivity(AirMain.class).setup().get();
		// With rated stored, back offers the recommended game instead.
		AlertDialog recommend = pressBack(air);
		assertEquals("Recommend: Racer", title(recommend));
		assertFalse(air.isFinishing());
		// Accepting records id 77 as the ad record, fetches the download link in the background,
		// then opens it with a view intent.
		click(recommend, AlertDialog.BUTTON_POSITIVE);
		assertEquals("77", IeeiStat.getInstance().getAdRecordString());
		waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		Intent download = nextStarted(launcher);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.mirrorsite.example/racer.apk", download.getDataString());
		assertTrue(server.getRequests().stream().anyMatch(request -> request.startsWith(
				"http://ad.gamehub.example/AndroidGameMP/ad/getGameDownloadUrlEcho.php?game_id=77 ")));

		// The negative button of the recommendation exits the screen.
		click(pressBack(air), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(air.isFinishing());
	}

	@Test
	public void backShowsNothingWithoutRecommendationOffTheThirdLaunch() {
		Launcher launcher = startLauncher();
		launcher.findViewById(R.id.btn_play).performClick();
		Main main = follow(Main.class, nextStarted(launcher)).get();
		// No recommendation is served and no launch count is stored, so back shows no dialog.
		assertNull(pressBack(main));
	}

	@Test
	public void rateUsExitFinishes() {
		startLauncher();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The screen is built directly rather than from the launcher's intent; the negative button
		// finishes it without storing rated.
		click(pressBack(main), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		assertFalse(main.getSharedPreferences("LaunchedFile", 0).getBoolean("rated", false));
	}

	@Test
	public void helpAndExitMenus() {
		startLauncher();
		for (Activity screen : new Activity[] { Robolectric.buildActivity(Main.class).setup().get(),
				Robolectric.buildActivity(AirMain.class).setup().get() }) {
			// Menu.FIRST + 1 is help and Menu.FIRST is exit, on both screens.
			assertTrue(shadowOf(screen).clickMenuItem(android.view.Menu.FIRST + 1));
			AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertNotNull(help);
			assertEquals(screen.getString(R.string.menu_help), title(help));
			assertEquals(screen.getString(R.string.help_text), shadowOf(help).getMessage().toString());
			assertFalse(screen.isFinishing());
			assertTrue(shadowOf(screen).clickMenuItem(android.view.Menu.FIRST));
			assertTrue(screen.isFinishing());
		}
	}

	/** Touches the tool button often enough that one touch, one in three, asks for a dialog. */
	private static void touchTools(Activity screen) {
		for (int i = 0; i < 40; i++) {
			screen.findViewById(R.id.flashtools).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		}
	}

	@Test
	public void backAndToolsShowTheDialogsOnlyWhileTheScreenLives() {
		startLauncher();
		// The jigsaw screen needs a picture resource id under BMPID.
		Intent picture = new Intent().putExtra("BMPID", R.drawable.ggimage001);
		for (ActivityController<?> controller : Arrays.asList(Robolectric.buildActivity(AirMain.class),
				Robolectric.buildActivity(WdataVideo.class), Robolectric.buildActivity(JigsawPuzzel.class, picture),
				Robolectric.buildActivity(ViewPictureScreen.class))) {
			Activity screen = (Activity) controller.setup().get();
			// Each screen offers the rating on back and stays open.
			assertEquals(screen.getString(R.string.rate_us_title), title(pressBack(screen)));
			assertFalse(screen.isFinishing());
			// Clears the recorded dialogs, so the next check sees only a dialog the tool button
			// asks for.
			ShadowDialog.reset();
			touchTools(screen);
			// The dialog comes after a delay, so two seconds of looper time are run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(screen.getString(R.string.rate_us_title), title((AlertDialog) ShadowAlertDialog.getLatestDialog()));

			// closed within the second: nothing shows
			ShadowDialog.reset();
			touchTools(screen);
			screen.findViewById(R.id.closeX).performClick();
			// The screen is closed and destroyed before the delay ends, and the queued dialog must
			// not appear.
			controller.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertNull(ShadowAlertDialog.getLatestDialog());
		}
	}
}
