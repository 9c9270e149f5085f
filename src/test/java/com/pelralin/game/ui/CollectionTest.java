/*
 * Drives the collection list, the game page, the game player and the gallery web list under
 * Robolectric, with every URL the screens fetch written in advance through serve. Each test starts
 * the launcher first, then builds the screen under test and follows the intents it starts, while
 * waitFor idles the main looper until the background requests have answered. The checks cover
 * per-language category labels, thousands-grouped download counts, the sort and category
 * parameters of list requests, the list asked of both collection hosts, and the dialogs shown on
 * back.
 */
package com.pelralin.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.calranix.mydedib.R;
import com.pelralin.game.IeeiAdController.IeeiAdView2;
import com.pelralin.game.IeeiAdController.IeeiStat;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The game collection, its game page and player, and the gallery web list. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends GameTestCase {
	/**
	 * Two categories whose labels are keyed by language code, each with a game count; the spinners
	 * show the label for the current language followed by the count in parentheses.
	 */
	static final String CATEGORIES = "[{\"en\":\"Action\",\"zh\":\"\u52a8\u4f5c\",\"ja\":\"\u30a2\u30af\u30b7\u30e7\u30f3\","
			+ "\"ko\":\"\uc561\uc158\",\"count\":\"12\"},{\"en\":\"Puzzle\",\"zh\":\"\u8c1c\u9898\",\"ja\":\"\u30d1\u30ba\u30eb\","
			+ "\"ko\":\"\ud37c\uc998\",\"count\":\"3\"}]";
	/**
	 * Racer's count of 1234567 exercises thousands grouping, and its id 77 and short name racer
	 * form the icon and screenshot paths served below.
	 */
	static final String GAMES = "[{\"game_id\":\"77\",\"game_name_short\":\"racer\",\"title\":\"Racer\",\"download\":\"1234567\","
			+ "\"stars\":\"4\",\"packageName\":\"com.example.racer\",\"desc\":\"Drive fast\"},"
			+ "{\"game_id\":\"78\",\"game_name_short\":\"chess\",\"title\":\"Chess\",\"download\":\"950\","
			+ "\"stars\":\"5\",\"packageName\":\"com.example.chess\",\"desc\":\"Think\"}]";

	/**
	 * Serves the categories, the game list on the backup host only, and one image under every icon
	 * and screenshot path used, then builds the collection and waits until its list is visible
	 * with an adapter.
	 */
	private ListView openCollection() throws Exception {
		serve(CollectionLauncher.BASE_COLLECTION_URL + "/getCategory.php", CATEGORIES);
		// the main collection host has no list: the backup host answers
		serve(CollectionLauncher.BACKUP_COLLECTION_URL + "/getCollectionGameList.php", GAMES);
		// A real image file, so decoding yields a bitmap and the image views get a drawable.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
		serve("http://www.gamestudio.example/AndroidGameMP/games/77_racer/graphics_src/icon.png", png);
		serve(CollectionLauncher.BASE_GAME_URL + "/77_racer/graphics_src/icon.png", png);
		serve(CollectionLauncher.BASE_GAME_URL + "/77_racer/graphics_src/screen1.png", png);
		serve(CollectionLauncher.BASE_GAME_URL + "/77_racer/graphics_src/screen2.png", png);
		CollectionGameList collection = Robolectric.buildActivity(CollectionGameList.class).setup().get();
		ListView games = collection.findViewById(R.id.collection_gamelistview);
		waitFor(() -> games.getVisibility() == View.VISIBLE && games.getAdapter() != null);
		return games;
	}

	/** The last list request that reached the backup host. */
	private String lastListRequest() {
		// Each logged request is its URL, a space, then the rest of the request, which the
		// trailing space in the prefix below relies on; scanning from the end finds the newest
		// one.
		List<String> requests = server.getRequests();
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).startsWith(CollectionLauncher.BACKUP_COLLECTION_URL + "/getCollectionGameList.php ")) {
				return requests.get(i);
			}
		}
		return null;
	}

	@Test
	public void collectionListsCategoriesAndGamesAndFollowsTheChoice() throws Exception {
		// The default locale is restored in finally, so later tests in the same JVM see the
		// original one.
		Locale before = Locale.getDefault();
		try {
			// Japanese makes the spinner use each category's ja label.
			Locale.setDefault(Locale.JAPANESE);
			startLauncher();
			ListView games = openCollection();
			CollectionGameList collection = (CollectionGameList) games.getContext();
			Spinner categories = collection.findViewById(R.id.collection_spinner_category);
			waitFor(() -> categories.getAdapter() != null);
			assertEquals(2, categories.getAdapter().getCount());
			// Label is the ja entry followed by its count in parentheses.
			assertEquals("\u30a2\u30af\u30b7\u30e7\u30f3 (12)", categories.getAdapter().getItem(0));
			assertEquals("\u30d1\u30ba\u30eb (3)", categories.getAdapter().getItem(1));

			assertEquals(2, games.getAdapter().getCount());
			ViewGroup row = (ViewGroup) games.getAdapter().getView(0, null, games);
			assertEquals("Racer", ((TextView) row.findViewById(R.id.collection_title_gameitem)).getText().toString());
			// 1234567 is grouped as 1,234,567 before the label word is appended.
			assertEquals("1,234,567 Downloads",
					((TextView) row.findViewById(R.id.collection_download_gameitem)).getText().toString());
			assertEquals(4f, ((RatingBar) row.findViewById(R.id.collection_rating_rec)).getRating(), 0);
			ImageView icon = row.findViewById(R.id.collection_icon_gameitem);
			waitFor(() -> icon.getDrawable() != null);
			// The first list request uses the featured sort and category position 0, and its
			// played list parameter reads null here.
			assertTrue(lastListRequest().contains("sortBy=featured&playedGameString=null&pos=0"));

			// a game the list cannot fully read still gets its row
			serve(CollectionLauncher.BACKUP_COLLECTION_URL + "/getCollectionGameList.php", "[{\"game_id\":\"79\"}]");
			((Spinner) collection.findViewById(R.id.collection_spiner_sort)).setSelection(2);
			// The third sort entry is sent as sortBy=latest, still with category position 0.
			waitFor(() -> lastListRequest().contains("sortBy=latest&playedGameString=null&pos=0"));
			// The new reply with only a game id must still give one row without getView failing.
			waitFor(() -> games.getAdapter().getCount() == 1);
			assertNotNull(games.getAdapter().getView(0, null, games));
			// Choosing the second category sends pos=1 and keeps the latest sort.
			categories.setSelection(1);
			waitFor(() -> lastListRequest().contains("sortBy=latest&playedGameString=null&pos=1"));
			// Strips the URL from the newest backup request and checks that the main host received
			// the same parameters too.
			assertTrue(server.getRequests().contains(CollectionLauncher.BASE_COLLECTION_URL
					+ "/getCollectionGameList.php " + lastListRequest().replaceFirst("^\\S* ", "")));

			// This row came from the first list, so the click opens the game page for Racer and
			// stores its id and short name in the page class's static fields.
			row.findViewById(R.id.collection_view_gameitem).performClick();
			assertEquals(CollectionLauncher.class.getName(), nextStarted(collection).getComponent().getClassName());
			assertEquals("77", CollectionLauncher.game_id);
			assertEquals("racer", CollectionLauncher.game_name_short);
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void collectionBackOffersTheRecommendedGame() throws Exception {
		// Served before the launcher starts; the wait below lets the launcher's background request
		// fill the static recommendation fields.
		serveRecommendation();
		startLauncher();
		waitFor(() -> Launcher.recTitle != null);
		CollectionGameList collection = (CollectionGameList) openCollection().getContext();
		// Back on the collection shows the recommended game's title and description rather than
		// finishing the screen.
		AlertDialog recommend = pressBack(collection);
		assertEquals("Recommend: Racer", shadowOf(recommend).getTitle().toString());
		assertFalse(collection.isFinishing());
		assertEquals("Drive fast", shadowOf(recommend).getMessage().toString());
		// The negative button finishes the screen, and idling the looper lets the finish run.
		recommend.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(collection.isFinishing());
	}

	/**
	 * Clicks the first row (Racer) and builds the game page from the intent the list started.
	 */
	private CollectionLauncher openGamePage() throws Exception {
		startLauncher();
		ListView games = openCollection();
		games.getAdapter().getView(0, null, games).performClick();
		return follow(CollectionLauncher.class, nextStarted((CollectionGameList) games.getContext())).get();
	}

	@Test
	public void gamePageShowsTheGameAndPlaysOrSaves() throws Exception {
		CollectionLauncher page = openGamePage();
		assertEquals("Racer", ((TextView) page.findViewById(R.id.collection_game_name)).getText().toString());
		assertEquals("1,234,567 Downloads", ((TextView) page.findViewById(R.id.collection_download)).getText().toString());
		assertEquals("Drive fast", ((TextView) page.findViewById(R.id.collection_desclay)).getText().toString());
		ImageView icon = page.findViewById(R.id.collection_icon);
		waitFor(() -> icon.getDrawable() != null);
		Gallery screens = page.findViewById(R.id.collection_gallery);
		// Two screenshots are listed, and the request log must show screen1 was fetched by the
		// time the second view has its image.
		assertEquals(2, screens.getAdapter().getCount());
		ImageView screen = (ImageView) screens.getAdapter().getView(1, null, screens);
		waitFor(() -> screen.getDrawable() != null);
		assertTrue(server.getRequests().stream().anyMatch(r -> r.contains("77_racer/graphics_src/screen1.png")));

		// With 77,12 stored, playing Racer moves 77 to the end, giving 12,77.
		page.getSharedPreferences("IEEI_PLAYEDGAME", 0).edit().putString("playedGameString", "77,12").commit();
		page.findViewById(R.id.collection_btn_play).performClick();
		assertEquals("12,77", page.getSharedPreferences("IEEI_PLAYEDGAME", 0).getString("playedGameString", null));
		assertEquals(CollectionMain.class.getName(), nextStarted(page).getComponent().getClassName());

		// The reply body of this echo page is the link the save button opens.
		serve(CollectionLauncher.BASE_AD_URL + "/getGameDownloadUrlEcho.php", "http://www.mirrorsite.example/racer.apk");
		// a process started again at this page, before the launcher recorded the locale
		ReflectionHelpers.setField(IeeiStat.getInstance(), "mOriginalLocale", null);
		page.findViewById(R.id.collection_btn_save).performClick();
		// The link is fetched in the background, so the test waits for the started activity.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals("http://www.mirrorsite.example/racer.apk", nextStarted(page).getDataString());
		// Game id and referrer are in the query, while region and lang follow in the rest of the
		// request.
		assertTrue(server.getRequests().stream().anyMatch(r -> r.startsWith(CollectionLauncher.BASE_AD_URL
				+ "/getGameDownloadUrlEcho.php?game_id=77&referrer=1001_mydedib region=") && r.contains("&lang=en&")));
	}

	@Test
	public void playerAsksForFlashLoadsTheGameAndHelps() throws Exception {
		CollectionLauncher page = openGamePage();
		page.findViewById(R.id.collection_btn_play).performClick();
		CollectionMain player = follow(CollectionMain.class, nextStarted(page)).get();

		// Starting the player first asks to install Flash; the positive button opens a download
		// page carrying the game id and SDK level.
		AlertDialog flash = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(player.getString(R.string.install_flash_player_title), shadowOf(flash).getTitle().toString());
		flash.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(nextStarted(player).getDataString().startsWith(
				"http://ad.gamevendor.example/AndroidGameMP/ad/getFlashPlayer.php?game_id=1001_mydedib&sdk_level="));

		WebView web = player.findViewById(R.id.collection_webview);
		// The null check after the sleep shows the delayed load is queued on the main looper
		// rather than done by its timer, and waitFor then idles it.
		Thread.sleep(3000); // past the player's two seconds: the page waits for the UI thread
		assertNull(shadowOf(web).getLastLoadedUrl());
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://www.gamevendor.example/AndroidGameMP/collection/game.php?game_id=77&game_name_short=racer",
				shadowOf(web).getLastLoadedUrl());
		// The two ad views sit at the end of the footer.
		ViewGroup footer = player.findViewById(air.app.R.id.Footer);
		assertTrue(footer.getChildAt(footer.getChildCount() - 1) instanceof IeeiAdView2);
		assertTrue(footer.getChildAt(footer.getChildCount() - 2) instanceof IeeiAdView2);

		// Menu item 2 opens help, whose message is the game's description.
		assertTrue(shadowOf(player).clickMenuItem(2));
		assertEquals("Drive fast", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void galleryListLoadsTheChosenSortAndCategoryAndAsksForRating() throws Exception {
		// The gallery reads categories from its own host, and the English labels are expected
		// here.
		serve(GalleryList.BASE_GALLERY_URL + "/getCategory.php", CATEGORIES);
		// A launch count of 2 is stored before the gallery starts; with it, back at the end gives
		// the rate dialog.
		startLauncher().getSharedPreferences("LaunchedFile", 0).edit().putInt("launchCount", 2).commit();
		GalleryList gallery = Robolectric.buildActivity(GalleryList.class).setup().get();
		Spinner categories = gallery.findViewById(R.id.spinner_category);
		waitFor(() -> categories.getAdapter() != null);
		assertEquals("Action (12)", categories.getAdapter().getItem(0));
		assertEquals("Puzzle (3)", categories.getAdapter().getItem(1));

		WebView web = gallery.findViewById(R.id.gallerywebview);
		String page = GalleryList.BASE_GALLERY_URL + "/view.php?launch_game_id=1001_mydedib&lang=en_US";
		// The first load uses sort latest and category 0, and each spinner change below reloads
		// the page with both parameters.
		assertEquals(page + "&sortBy=latest&category=0", shadowOf(web).getLastLoadedUrl());
		Spinner sort = gallery.findViewById(R.id.spiner_sort);
		assertEquals(3, sort.getAdapter().getCount());
		// Position 2 of the three sorts is random; idling the looper runs the selection listener.
		sort.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page + "&sortBy=random&category=0", shadowOf(web).getLastLoadedUrl());
		categories.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page + "&sortBy=random&category=1", shadowOf(web).getLastLoadedUrl());

		// Back shows the rate dialog and leaves the gallery open.
		assertEquals(gallery.getString(R.string.rate_us_title), shadowOf(pressBack(gallery)).getTitle().toString());
		assertFalse(gallery.isFinishing());
	}
}
