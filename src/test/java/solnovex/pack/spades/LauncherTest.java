/*
 * Checks the launcher's start. A first launch with no stored name opens the name screen and builds
 * no Panel. Once a name is typed, it is stored in the "spades" preferences and shown under seat 0.
 * A later launch reads it and skips the screen. The start test checks the dealt hands, the
 * computer bids and the open bid grid right after launch.
 */
package solnovex.pack.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void startDealsThirteenCardsEachBidsForComputerSeatsAndShowsTheBidGrid() {
		// Types the name on the name screen if asked and brings the launcher back, so the Panel
		// exists.
		MainActivity activity = StartGame.launch("Dana").get();
		Panel panel = activity.panel;

		// The Panel is the content view itself.
		assertSame(panel, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(800, Singletone.screenWidthPanel);
		assertEquals(480, Singletone.screenHeightPanel);
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(13, panel.players[seat].CardList.size());
		}
		for (int seat = 1; seat < 4; seat++) {
			// Seats 1 to 3 bid at once; RulesTest shows that their lowest bid is 1.
			assertTrue(panel.players[seat].bids >= 1);
		}
		assertTrue(panel.ischoosebidVisible);
		// While the bid grid is up, no seat has the turn.
		assertEquals(-1, panel.activePlayer);
	}

	@Test
	public void nameIsAskedOnceStoredAndShownUnderSeatZero() {
		// In a new test, no name is stored yet.
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(first.panel);
		// The started activity is the name screen.
		assertNotNull(shadowOf(first).getNextStartedActivity());

		MainActivity launcher = StartGame.launch("Dana").get();
		assertEquals("Dana", launcher.getSharedPreferences("spades", Context.MODE_PRIVATE).getString("UserName", null));
		assertEquals("Dana", launcher.panel.players[0].Name);
		// Draws one frame onto a test canvas and looks through the texts drawn for the name.
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		launcher.panel.onDraw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		boolean nameDrawn = false;
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			nameDrawn |= drawn.getDrawnTextEvent(i).text.equals("Dana");
		}
		assertTrue(nameDrawn);

		// Same process and preferences, so the stored name is read and no name screen starts.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(next).getNextStartedActivity());
		assertEquals("Dana", next.panel.players[0].Name);
	}
}
