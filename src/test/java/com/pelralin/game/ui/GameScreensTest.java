/*
 * Starts the Flash, AIR and Cocos2d-x screens under Robolectric and checks what each sets up. This
 * covers the Flash screen's copy of its game file to external storage and the HTML that embeds it,
 * the keypad built from a game_keycode string, the AIR screen's frame and close button, and the
 * engine renderer. Two nested subclasses replace one resource string through withString, so a test
 * runs as another build of the game.
 */
package com.pelralin.game.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.res.Resources;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calranix.mydedib.R;
import com.pelralin.game.IeeiAdController.IeeiAdView2;
import com.pelralin.game.jni.Cocos2dxJIN;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The Flash, AIR and Cocos2d-x game screens. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest extends GameTestCase {

	@Test
	public void flashGameCopiesTheGameFileOnceAndLoadsItsPage() throws Exception {
		// External storage must read as mounted for the game file to be written there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Launcher launcher = startLauncher();
		launcher.findViewById(R.id.btn_play).performClick();
		Main main = follow(Main.class, nextStarted(launcher)).get();

		File cached = new File(Environment.getExternalStorageDirectory(), ".cache/1001_mydedib");
		InputStream asset = main.getAssets().open("data.bin");
		byte[] encoded = asset.readAllBytes();
		asset.close();
		byte[] decoded = Files.readAllBytes(cached.toPath());
		assertEquals(encoded.length, decoded.length);
		// Each copied byte is the asset byte XORed with the character a, checked one byte at a
		// time.
		for (int i = 0; i < decoded.length; i++) {
			assertEquals(encoded[i] ^ 'a', decoded[i]);
		}

		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) main.findViewById(R.id.webview))
				.getLastLoadDataWithBaseURL();
		// The page is loaded with this base URL and embeds the copied file by its path.
		assertEquals("file:///mnt/sdcard/", page.baseUrl);
		assertTrue(page.data.startsWith("<html><body"));
		assertTrue(page.data.contains("src=\"file://" + cached.getPath() + "\""));

		ViewGroup footer = main.findViewById(air.app.R.id.Footer);
		int ads = 0;
		for (int i = 0; i < footer.getChildCount(); i++) {
			ads += footer.getChildAt(i) instanceof IeeiAdView2 ? 1 : 0;
		}
		// Exactly two ad views are in the footer.
		assertEquals(2, ads);

		// a second start keeps the file that is there
		Files.write(cached.toPath(), "kept".getBytes());
		Robolectric.buildActivity(Main.class).setup();
		assertEquals("kept", new String(Files.readAllBytes(cached.toPath())));
	}

	/** Main as a build whose game_keycode maps A and B, and no direction keys. */
	public static class KeypadMain extends Main {
		/**
		 * Built on the first call and reused, so every lookup sees the same replaced string.
		 */
		private Resources mResources;

		@Override
		public Resources getResources() {
			if (mResources == null) {
				// A maps to code 62 labelled Fire and B to 66 labelled Jump; with no direction
				// keys the left pad is hidden, and C keeps its layout label.
				mResources = withString(super.getResources(), R.string.game_keycode,
						"{\"A\":[62,\"Fire\"],\"B\":[66,\"Jump\"]}");
			}
			return mResources;
		}
	}

	@Test
	public void keypadShowsNamesHidesUnusedPadSendsCodesAndDrags() throws Exception {
		startLauncher();
		KeypadMain main = Robolectric.buildActivity(KeypadMain.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.leftkeyboard).getVisibility());
		View rightPad = main.findViewById(R.id.rightkeyboard);
		assertEquals(View.VISIBLE, rightPad.getVisibility());
		Button fire = main.findViewById(R.id.buttona);
		assertEquals("Fire", fire.getText().toString());
		assertEquals("Jump", ((Button) main.findViewById(R.id.buttonb)).getText().toString());
		assertEquals("C", ((Button) main.findViewById(R.id.buttonc)).getText().toString());
		// The embed is sized at 100% width in this build.
		assertTrue(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
				.contains("width=\"100%\""));

		// the background sends run after both touches: each still sends its own key
		List<Runnable> background = new ArrayList<Runnable>();
		// AsyncTask work is collected instead of run, so both touches happen before any key is
		// sent.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		List<String> sent = new ArrayList<String>();
		// mInst is replaced, so sent key events are recorded rather than injected.
		main.mInst = new Instrumentation() {
			@Override
			public void sendKeySync(KeyEvent event) {
				sent.add(event.getAction() + ":" + event.getKeyCode());
			}
		};
		fire.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		main.findViewById(R.id.buttonb).dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
		background.forEach(Runnable::run);
		// Down on Fire sends 62, and up on Jump sends 66.
		assertEquals(Arrays.asList(KeyEvent.ACTION_DOWN + ":62", KeyEvent.ACTION_UP + ":66"), sent);

		View topBar = main.findViewById(R.id.rightkeyboardtop);
		// The drag from 100,100 to 80,130 is -20 in x and +30 in y, and the pad's left and top
		// must move by the same amounts.
		int left = rightPad.getLeft();
		int top = rightPad.getTop();
		topBar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		topBar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 130));
		assertEquals(left - 20, rightPad.getLeft());
		assertEquals(top + 30, rightPad.getTop());
	}

	private static MotionEvent touch(int action, float x, float y) {
		// Down time and event time both use the current uptime.
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	@Test
	public void airGameHostsTheRuntimeViewAndCloses() {
		startLauncher();
		AirMain air = Robolectric.buildActivity(AirMain.class).setup().get();
		ViewGroup frame = air.findViewById(R.id.air_frame);
		// The frame holds one plain FrameLayout for the runtime view.
		assertEquals(1, frame.getChildCount());
		assertEquals(FrameLayout.class, frame.getChildAt(0).getClass());

		air.findViewById(R.id.closeX).performClick();
		assertTrue(air.isFinishing());
	}

	/** AirMain as a build of bin type 8. */
	public static class CleanAirMain extends AirMain {
		private Resources mResources;

		@Override
		public Resources getResources() {
			if (mResources == null) {
				// Bin type 8 selects the layout without a close button.
				mResources = withString(super.getResources(), R.string.game_bin_type, "8");
			}
			return mResources;
		}
	}

	@Test
	public void airGameOfBinType8UsesTheCleanLayout() {
		startLauncher();
		AirMain air = Robolectric.buildActivity(CleanAirMain.class).setup().get();
		assertEquals(1, ((ViewGroup) air.findViewById(R.id.air_frame)).getChildCount());
		assertNull(air.findViewById(R.id.closeX));
	}

	@Test
	public void cocos2dxViewStartsTheEngine() {
		Cocos2dxView game = Robolectric.buildActivity(Cocos2dxView.class).setup().get();
		Cocos2dxGLSurfaceView view = game.findViewById(R.id.game_gl_surfaceview);
		// After creation, the view has its renderer and the static mActivity field holds this
		// activity.
		assertTrue(ReflectionHelpers.getField(view, "mCocos2dxRenderer") instanceof Cocos2dxRenderer);
		assertEquals(game, ReflectionHelpers.getStaticField(Cocos2dxJIN.class, "mActivity"));
	}
}
