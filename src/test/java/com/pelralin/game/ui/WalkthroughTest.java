/*
 * Robolectric tests for the walkthrough screens. The video screen asks the server for a trailer id
 * and then loads the trailer page built from it. A touch shows its toolbar, its button opens the
 * list, and back asks for a rating instead of leaving. The list shows three chapters, counts a
 * launch on each row tap, and passes the row position to the detail screen. The detail screen
 * pages through chapters and stops at both ends. A list file that holds a game URL instead of
 * chapters opens that URL and closes the list.
 */
package com.pelralin.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calranix.mydedib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The walkthrough video, list and pages. */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest extends GameTestCase {

	@Test
	public void videoAsksForTheTrailerThenLoadsItsPage() throws Exception {
		serve("http://ad.gamestudio.example/AndroidGameMP/ad/getWdataTrailerVideo.php", "trailer-1");
		startLauncher();
		WdataVideo video = Robolectric.buildActivity(WdataVideo.class).setup().get();
		WebView web = video.findViewById(R.id.webview);
		View tools = video.findViewById(R.id.flashtools);
		// The toolbar starts invisible and only a touch on the web view shows it.
		assertEquals(View.INVISIBLE, tools.getVisibility());
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, tools.getVisibility());
		// The page loads only after the trailer answer comes back, so the test waits for a loaded
		// URL.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://ad.gamestudio.example/AndroidGameMP/ad/getWdataTrailerVideo2.php?game_id=1001_mydedib",
				shadowOf(web).getLastLoadedUrl());
		// The trailer request carries its game id in the query string. The trailing space ends the
		// recorded request because the posted body is empty.
		assertEquals("http://ad.gamestudio.example/AndroidGameMP/ad/getWdataTrailerVideo.php?game_id=1001_mydedib ",
				server.getRequests().get(server.getRequests().size() - 1));

		video.findViewById(R.id.walkthrough_button).performClick();
		assertEquals(WdataList.class.getName(), nextStarted(video).getComponent().getClassName());

		// Back shows the rate-us dialog and does not finish the screen; only closeX finishes it.
		assertEquals(video.getString(R.string.rate_us_title), shadowOf(pressBack(video)).getTitle().toString());
		assertFalse(video.isFinishing());
		video.findViewById(R.id.closeX).performClick();
		assertTrue(video.isFinishing());
	}

	@Test
	public void listAndPagesStepThroughTheWalkthrough() throws Exception {
		WdataList list = Robolectric.buildActivity(WdataList.class).setup().get();
		ListView rows = list.findViewById(R.id.wdatalistview);
		assertEquals(3, rows.getAdapter().getCount());
		ViewGroup row = (ViewGroup) rows.getAdapter().getView(1, null, rows);
		assertEquals("Chapter 2: The cave", ((TextView) row.findViewById(R.id.title_wdataitem)).getText().toString());

		row.performClick();
		// Opening a chapter counts as a launch, just as the launcher's play button does.
		assertEquals(1, Launcher.mLaunchCount);
		assertEquals(1, list.getSharedPreferences("LaunchedFile", 0).getInt("launchCount", 0));
		Intent open = nextStarted(list);
		assertEquals(1, open.getIntExtra("pos", -1));

		WdataDetail page = follow(WdataDetail.class, open).get();
		TextView title = page.findViewById(R.id.wdata_title);
		WebView text = page.findViewById(R.id.wdata_webview);
		assertEquals("Chapter 2: The cave", title.getText().toString());
		assertEquals("<p>Stay low under the stalactites and wait for the bats to pass.</p>",
				shadowOf(text).getLastLoadDataWithBaseURL().data);
		assertEquals("file:///android_asset/", shadowOf(text).getLastLoadDataWithBaseURL().baseUrl);

		// The detail starts at position 1. The first forward reaches position 2, the last chapter,
		// and the second forward leaves it there.
		page.findViewById(R.id.forward).performClick();
		page.findViewById(R.id.forward).performClick();
		assertEquals("Chapter 3: The storm", title.getText().toString());
		// Three rewinds from position 2 go to 1, then 0, then stay at 0, which shows that paging
		// stops at the ends rather than wrapping.
		for (int i = 0; i < 3; i++) {
			page.findViewById(R.id.rewind).performClick();
		}
		assertEquals("Chapter 1: The first flight", title.getText().toString());
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.startsWith("<p>Tap and hold"));

		ViewGroup.LayoutParams ad = page.findViewById(R.id.wdatadetail_top).getLayoutParams();
		// The top ad area starts 320 dp wide in pixels, within 1 px. It is later widened to
		// MATCH_PARENT, which the next line waits for.
		assertEquals(320 * page.getResources().getDisplayMetrics().density, ad.width, 1);
		waitFor(() -> page.findViewById(R.id.wdatadetail_top).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Test
	public void gameUrlInsteadOfAWalkthroughOpensIt() {
		WdataList list = Robolectric.buildActivity(WdataList.class).setup().get();
		// the walkthrough file of a game that has moved to its own page
		ReflectionHelpers.setField(list, "mWdataListJson", "{\"gameurl\":\"http://www.gamestudio.example/play/77\"}");
		((Handler) ReflectionHelpers.getField(list, "loadWdataHandler")).sendEmptyMessage(0);
		// The handler message only runs once the main looper is idled, and only then does the list
		// read the game URL and start the VIEW intent.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent open = nextStarted(list);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.gamestudio.example/play/77", open.getDataString());
		assertTrue(list.isFinishing());
	}
}
