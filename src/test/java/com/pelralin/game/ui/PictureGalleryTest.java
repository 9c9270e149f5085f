/*
 * Robolectric tests that drive the picture screen: a gallery of 41 thumbnails, where taps show a
 * picture or ask for coins; wrap-around paging; saving to external storage; buttons that open
 * other screens; coin credits that unlock every picture; and the video screen it leads to.
 * openGallery builds a fresh screen before each test and keeps its controller, activity and
 * gallery in fields that the helpers share. A tap may start the more-games list instead of acting,
 * so every tap that must land goes through untilShown. Tests that credit coins write the offer
 * prefs first and then pause and resume the screen so that it picks them up.
 */
package com.pelralin.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.VideoView;

import com.calranix.mydedib.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The picture gallery and its video. */
@RunWith(RobolectricTestRunner.class)
public class PictureGalleryTest extends GameTestCase {
	/**
	 * Kept so that earn() can pause and resume this same activity after it changes the offer
	 * prefs.
	 */
	private ActivityController<ViewPictureScreen> controller;
	private ViewPictureScreen screen;
	private Gallery gallery;

	@Before
	public void openGallery() {
		startLauncher();
		controller = Robolectric.buildActivity(ViewPictureScreen.class).setup();
		screen = controller.get();
		nextStarted(screen); // the detour to the more-games list that onCreate's own tap may take
		gallery = screen.findViewById(R.id.gallery);
	}

	/** Runs a tap on the pictures until it is not the code's one-in-20 detour to the more-games list. */
	private void untilShown(Runnable tap) {
		tap.run();
		// Each intent started in place of the tap's action must be the more-games list. Any other
		// screen fails the test, and the loop taps again until a tap starts nothing, which is when
		// nextStarted gives null.
		for (Intent more = nextStarted(screen); more != null; more = nextStarted(screen)) {
			assertEquals(CollectionGameList.class.getName(), more.getComponent().getClassName());
			tap.run();
		}
	}

	private void tap(final int position) {
		// The item click passes no view and id 0, so this only works if the screen's listener uses
		// nothing but the position.
		untilShown(() -> gallery.performItemClick(null, position, 0));
	}

	private int thumbnail(int position) {
		// A null convertView makes the adapter build a new thumbnail. Its private mResource field
		// holds the drawable id it was given, which lets the test compare resource ids directly.
		ImageView thumb = (ImageView) gallery.getAdapter().getView(position, null, gallery);
		return (Integer) ReflectionHelpers.getField(thumb, "mResource");
	}

	/**
	 * Gives the intent that the button started, or null if it started none.
	 */
	private Intent click(int button) {
		screen.findViewById(button).performClick();
		return nextStarted(screen);
	}

	@Test
	public void thumbnailsTapsAndLockedPictures() {
		// Positions 0 to 14 show plain thumbnails and 15 to 40 show blurred ones. Each position p
		// shows image p+1, so position 14 gives ggimage015 and position 15 gives ggimage016_blur.
		assertEquals(41, gallery.getAdapter().getCount());
		assertEquals(R.drawable.thumbnail_ggimage001, thumbnail(0));
		assertEquals(R.drawable.thumbnail_ggimage015, thumbnail(14));
		assertEquals(R.drawable.thumbnail_ggimage016_blur, thumbnail(15));
		assertEquals(R.drawable.thumbnail_ggimage041_blur, thumbnail(40));

		// Position 3 is unlocked: the screen loads its bitmap, shows no dialog, and Game passes
		// ggimage004 as BMPID.
		tap(3);
		assertEquals(3, screen.photo_id);
		assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageViewTouch)).getDrawable()).getBitmap());
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertEquals(R.drawable.ggimage004, click(R.id.Game).getIntExtra("BMPID", -1));

		// Position 20 is locked and no coins are held, so the dialog asks for 20 coins, and the
		// puzzle gets the blurred ggimage021 instead.
		tap(20);
		AlertDialog earn = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("You have 0 coins.\nEarn 20 more coins to unlock every photo.",
				shadowOf(earn).getMessage().toString());
		Intent game = click(R.id.Game);
		assertEquals(JigsawPuzzel.class.getName(), game.getComponent().getClassName());
		assertEquals(R.drawable.ggimage021_blur, game.getIntExtra("BMPID", -1));
	}

	@Test
	public void nextAndPrevWrapAround() {
		// Next from the last position (40) goes to 0. Prev from 0 goes back to 40, and Prev again
		// steps normally to 39.
		tap(40);
		untilShown(() -> screen.findViewById(R.id.Next).performClick());
		assertEquals(0, screen.photo_id);
		untilShown(() -> screen.findViewById(R.id.Prev).performClick());
		assertEquals(40, screen.photo_id);
		untilShown(() -> screen.findViewById(R.id.Prev).performClick());
		assertEquals(39, screen.photo_id);
	}

	@Test
	public void saveWritesThePictureOnlyWithStorage() {
		tap(2);
		// No mounted storage state has been set yet, so the save is refused with a toast and
		// writes no file.
		screen.findViewById(R.id.Save).performClick();
		assertEquals("No SDcard is mounted", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.Save).performClick();
		// The file name carries photo_id, which is 2 after tap(2). The path is then handed to the
		// media scanner.
		File saved = new File(Environment.getExternalStorageDirectory(), "pictures/Image_2.jpg");
		assertTrue(saved.length() > 0);
		assertEquals("Saved To " + saved.getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
	}

	@Test
	public void buttonsOpenVideoMoreAndLike() {
		// Each button is checked only by the intent it starts: the video screen, the more-games
		// list, and a VIEW intent for the like page.
		assertEquals(GalleryVideo.class.getName(), click(R.id.Video).getComponent().getClassName());
		assertEquals(CollectionGameList.class.getName(), click(R.id.More).getComponent().getClassName());
		Intent like = click(R.id.Like);
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("https://www.facebook.com/ExampleGalleryPage", like.getDataString());
	}

	private void earn(int points) {
		// Writing "earned" stands in for the offer service's credit. The pause and resume let the
		// screen take the credit, and nextStarted drops any more-games detour the resume may
		// start.
		screen.getSharedPreferences("IeeiOfferAd", 0).edit().putInt("earned", points).commit();
		controller.pause().resume();
		nextStarted(screen);
	}

	@Test
	public void twentyEarnedPointsUnlockEveryPhoto() {
		// 5 coins are below the 20 needed, so locked_photo_id keeps its default of 15 and position
		// 20 stays blurred.
		earn(5);
		assertEquals(15, screen.getSharedPreferences("ViewPicture", 0).getInt("locked_photo_id", 15));
		assertEquals(R.drawable.thumbnail_ggimage021_blur, thumbnail(20));

		// Crediting 25 more makes 5 + 25 = 30 coins, and unlocking spends 20, which leaves 10.
		// locked_photo_id becomes 10000, past every position, so position 20 shows its plain
		// thumbnail.
		earn(25);
		AlertDialog earned = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("You earned 25 coins.", shadowOf(earned).getMessage().toString());
		assertEquals(10, screen.getSharedPreferences("IeeiOfferAd", 0).getInt("points", 0));
		assertEquals(10000, screen.getSharedPreferences("ViewPicture", 0).getInt("locked_photo_id", 15));
		assertEquals(R.drawable.thumbnail_ggimage021, thumbnail(20));
		tap(20);
		// The latest dialog is still the earned one, so tapping a formerly locked picture no
		// longer asks for coins.
		assertEquals(earned, ShadowAlertDialog.getLatestDialog());
	}

	private static void setOnline(boolean online) {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Online means a connected Wi-Fi network is active; offline means there is no active
		// network info at all.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void galleryVideoPlaysOnlyOnline() {
		setOnline(true);
		ActivityController<GalleryVideo> player = follow(GalleryVideo.class, click(R.id.Video));
		ShadowVideoView view = shadowOf((VideoView) player.get().findViewById(R.id.video_view));
		assertEquals("http://ad.gamevendor.example/AndroidGameMP/ad/getGalleryFlv.php?game_id=1001", view.getVideoURIString());
		// The video starts as soon as the screen opens while online.
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
		// paused under another window and back: it plays on
		player.pause().resume();
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());

		setOnline(false);
		// A new screen built while offline sets no video URI and shows only the no-connection
		// toast.
		GalleryVideo video = Robolectric.buildActivity(GalleryVideo.class).setup().get();
		assertNull(shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
		assertEquals("Your phone has not been connect to internet", ShadowToast.getTextOfLatestToast());
	}
}
