/*
 * Plays a jigsaw on a gallery picture with native graphics. Twelve grids each carry a tag whose
 * high 16 bits are the grid's position and whose low 16 bits are the piece it holds. The test
 * checks that every piece is dealt once and that losing and regaining focus keeps the deal. It
 * then clicks grids to select, unselect and swap, reading each sound's playing state from the
 * puzzle's player map, until every grid holds its own piece.
 */
package com.pelralin.game.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calranix.mydedib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The jigsaw puzzle of a gallery picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pieces are cut and highlighted for real
public class JigsawTest extends GameTestCase {
	private JigsawPuzzel puzzle;
	private List<ImageView> grids = new ArrayList<ImageView>();

	private boolean playing(String sound) {
		// mMps maps sound keys to media players, and a key's text names the sound.
		Map<?, MediaPlayer> players = ReflectionHelpers.getField(puzzle, "mMps");
		for (Map.Entry<?, MediaPlayer> player : players.entrySet()) {
			if (player.getKey().toString().equals(sound)) {
				return player.getValue().isPlaying();
			}
		}
		throw new AssertionError("no sound " + sound);
	}

	private ImageView holding(int piece) {
		for (ImageView grid : grids) {
			// The low 16 bits of the tag are the piece the grid holds.
			if (((Integer) grid.getTag() & 0xFFFF) == piece) {
				return grid;
			}
		}
		throw new AssertionError("no piece " + piece);
	}

	@Test
	public void selectUnselectSwapUntilComplete() {
		// Every sound reports a 500 ms length with no preparation delay, so players can start.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Intent intent = new Intent().putExtra("BMPID", R.drawable.ggimage001);
		ActivityController<JigsawPuzzel> controller = Robolectric.buildActivity(JigsawPuzzel.class, intent).setup()
				.windowFocusChanged(true);
		puzzle = controller.get();
		ViewGroup canvas = puzzle.findViewById(air.app.R.id.Footer);
		assertEquals(12, canvas.getChildCount());
		int pieces = 0;
		for (int i = 0; i < 12; i++) {
			ImageView grid = (ImageView) canvas.getChildAt(i);
			assertNotNull(grid.getBackground());
			assertEquals(i, (Integer) grid.getTag() >> 16);
			// One bit per piece; 0xFFF, twelve ones, proves pieces 0 to 11 each appear.
			pieces |= 1 << ((Integer) grid.getTag() & 0xFFFF);
			grids.add(grid);
		}
		assertEquals(0xFFF, pieces);
		Map<?, MediaPlayer> players = ReflectionHelpers.getField(puzzle, "mMps");
		// The first player is kept to show that the focus change below keeps the same players.
		MediaPlayer select = players.values().iterator().next();

		// focus lost and back, as after a dialog: the same puzzle goes on
		Object[] tags = grids.stream().map(View::getTag).toArray();
		controller.windowFocusChanged(false).windowFocusChanged(true);
		assertEquals(12, canvas.getChildCount());
		assertArrayEquals(tags, grids.stream().map(View::getTag).toArray());
		assertTrue(players.containsValue(select));

		// bring the first misplaced grid into play
		int g = 0;
		while (((Integer) grids.get(g).getTag() & 0xFFFF) == g) {
			g++;
		}
		ImageView grid = grids.get(g);
		// The first click selects the grid (highlight drawable and select sound), and a second
		// click on the same grid unselects it without a swap.
		grid.performClick();
		assertNotNull(grid.getDrawable());
		assertTrue(playing("SELECT"));
		grid.performClick();
		assertTrue(playing("UNSELECT"));
		assertFalse(playing("SWAP"));

		for (; g < 12; g++) {
			if (((Integer) grids.get(g).getTag() & 0xFFFF) != g) {
				assertFalse(playing("COMPLETE"));
				// Selects grid g, then clicks the grid holding piece g, and the two swap; the
				// final swap plays the complete sound instead of the swap sound.
				grids.get(g).performClick();
				holding(g).performClick();
				assertEquals(g, (Integer) grids.get(g).getTag() & 0xFFFF);
				assertTrue(playing("SWAP") || playing("COMPLETE"));
			}
		}
		assertTrue(playing("COMPLETE"));

		// done: taps change nothing
		grids.get(0).performClick();
		// After completion, taps swap nothing and leave no highlight bitmap.
		grids.get(1).performClick();
		assertEquals(0, (Integer) grids.get(0).getTag() & 0xFFFF);
		assertEquals(1, (Integer) grids.get(1).getTag() & 0xFFFF);
		Drawable highlight = grids.get(0).getDrawable();
		assertTrue(highlight == null || ((BitmapDrawable) highlight).getBitmap() == null);
	}
}
