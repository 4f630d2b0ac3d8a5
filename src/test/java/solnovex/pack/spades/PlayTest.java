/*
 * Plays the table through touches and the Panel's threads. Each test gets a launched Panel with
 * seat 0 named, acts through Table's helpers, and waits on the computer thread with Table.await.
 * The drawing thread runs only after Table.createSurface and stops at surfaceDestroyed. tearDown
 * parks the Panel so its computer thread stays idle once the test ends. The checks cover bidding,
 * which drops are played, the computer seats' turns, card movement, and what the summary's button
 * and the ads do.
 */
package solnovex.pack.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * A new Panel for each test, because JUnit makes a new instance of the class for each test.
	 */
	Panel panel = Table.launch();
	Singletone s = Singletone.getClientInstance();

	@After
	public void tearDown() {
		Table.park(panel);
	}

	@Test
	public void tapOnABidCellSetsTheBidAndLetsASeatLead() {
		// 21 percent lies midway between the centres of the first two cells (11 and 31), and the
		// test expects such a tap to leave the grid up with no bid.
		Table.tapGrid(panel, 21, 56);
		assertTrue(panel.ischoosebidVisible);

		// Bid 7 taps 11 + 20 × 2 = 51 and 34 + 22 × 1 = 56 percent.
		Table.bid(panel, 7);
		assertEquals(7, panel.players[0].bids);
		assertFalse(panel.ischoosebidVisible);
		assertTrue(panel.activePlayer >= 0 && panel.activePlayer <= 3);
		assertEquals(panel.activePlayer, panel.startingPlayer);
	}

	@Test
	public void onlyAGlowingCardDroppedOnTheSpotInTurnIsPlayed() throws Exception {
		Table.bid(panel, 3);
		// Computer seats that lead play first, so this waits for seat 0's turn.
		Table.await(() -> panel.activePlayer == 0);
		Graphic glowing = Table.glowing(panel);
		Graphic dull = null;
		for (Graphic card : panel.players[0].CardList) {
			// Keeps the first card that does not glow, or null when every card glows.
			dull = card.isGlow || dull != null ? dull : card;
		}
		int x = glowing.getCoordinates().getX();
		int y = glowing.getCoordinates().getY();

		// Dropped away from the spot, the card goes back to where it lay.
		Table.drag(panel, glowing, 100, 100);
		assertEquals(x, glowing.getCoordinates().getX());
		assertEquals(y, glowing.getCoordinates().getY());
		// Only tested when seat 0 holds a card that may not be played.
		if (dull != null) {
			Table.dragToSpot(panel, dull);
			assertTrue(panel.players[0].CardList.contains(dull));
		}
		// Only the shadow is on the table so far.
		assertEquals(1, panel.players[0].DrawCardList.size());

		Table.dragToSpot(panel, glowing);
		// The played card goes after the shadow, the hand shrinks from 13 to 12, and the turn
		// moves on.
		assertSame(glowing, panel.players[0].DrawCardList.get(1));
		assertEquals(12, panel.players[0].CardList.size());
		assertNotEquals(0, panel.activePlayer);

		// It is no longer seat 0's turn, so a drop on the spot is not played.
		Graphic next = panel.players[0].CardList.get(0);
		Table.dragToSpot(panel, next);
		assertTrue(panel.players[0].CardList.contains(next));
		assertEquals(2, panel.players[0].DrawCardList.size());
	}

	@Test
	public void computerSeatsPlayTheLastTrickAndItsScoreOpensTheSummary() throws Exception {
		Table.playLastTrick(panel);
		int wins = 0;
		for (Player player : panel.players) {
			wins += player.wins;
			// The trick is scored and cleared, leaving each seat just its shadow.
			assertEquals(1, player.DrawCardList.size());
		}
		// One trick, so one win among the four seats.
		assertEquals(1, wins);
		// No turn while the summary is open.
		assertEquals(-1, panel.activePlayer);
	}

	@Test
	public void computerSeatsWaitWhileAFrameHoldsTheTableAndStopWithTheActivity() throws Exception {
		panel.ischoosebidVisible = false;
		panel.startingPlayer = 1;
		// The drawing thread holds this lock for each frame.
		synchronized (panel.getHolder()) {
			panel.activePlayer = 1;
			Thread.sleep(1500);
			assertEquals(1, panel.players[1].DrawCardList.size());
		}
		// Once the lock is released, seat 1 plays.
		Table.await(() -> panel.players[1].DrawCardList.size() == 2);

		// A second launcher, whose Panel has its own computer thread; destroying the activity sets
		// that Panel's isFinished.
		ActivityController<MainActivity> launcher = StartGame.launch("Dana");
		Panel gone = launcher.get().panel;
		launcher.pause().stop().destroy();
		// Lets the spinning computer thread see isFinished before it is given a turn.
		Thread.sleep(200);
		gone.ischoosebidVisible = false;
		gone.startingPlayer = 1;
		gone.activePlayer = 1;
		Thread.sleep(1500);
		// The stopped thread never plays the turn it was given.
		assertEquals(1, gone.players[1].DrawCardList.size());
	}

	@Test
	public void whileTheSurfaceLivesComputerCardsMoveToTheirSpots() throws Exception {
		// Starts the drawing thread, which moves played cards.
		Table.createSurface(panel);
		Table.bid(panel, 2);
		// If seat 0 leads, it plays first so the computer seats get their turns.
		if (panel.activePlayer == 0) {
			Table.dragToSpot(panel, Table.glowing(panel));
		}
		// The leader, or seat 1 when seat 0 led; either way a computer seat that plays this trick.
		Player seat = panel.players[panel.startingPlayer == 0 ? 1 : panel.startingPlayer];
		Table.await(() -> seat.DrawCardList.size() == 2);
		Graphic card = seat.DrawCardList.get(1);
		// The card moves until its corner reaches the seat's table spot.
		Table.await(() -> card.getCoordinates().getX() == seat.xDrawPlace && card.getCoordinates().getY() == seat.yDrawPlace);
		// Ends the drawing thread before the test draws a frame itself.
		panel.surfaceDestroyed(panel.getHolder());

		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		panel.onDraw(canvas);
		String drawn = shadowOf(canvas).getDescription();
		// Robolectric's canvas description names each drawn bitmap by its drawable and position,
		// so this finds the card drawn at the seat's spot; (?s) lets .* cross lines.
		assertTrue(drawn.matches("(?s).*drawable/" + card.getPicName() + " [^\n]* at \\(" + seat.xDrawPlace + "," + seat.yDrawPlace + "\\)\n.*"));
	}

	@Test
	public void continueOnTheSummaryDealsTheNextHandAndResetsTotalsAfterAWin() throws Exception {
		// A total this high is a win, so Continue must also clear the totals.
		s.pointsUs = 1000;
		s.pointsThem = 0;
		Table.createSurface(panel);
		// The summary's button is the Continue button.
		Table.button(Table.playLastTrick(panel).getWindow().getDecorView()).performClick();

		// Ending the drawing thread waits until it has dealt the whole new hand.
		Table.await(() -> panel.ischoosebidVisible);
		// Ends the drawing thread before the new hand is checked.
		panel.surfaceDestroyed(panel.getHolder());
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(13, panel.players[seat].CardList.size());
			assertEquals(0, panel.players[seat].wins);
		}
		assertEquals(-1, panel.activePlayer);
		assertEquals(0, s.pointsUs);
	}

	@Test
	public void everySecondSummaryShowsAnInterstitialAndEachNewHandAsksAppBrain() throws Exception {
		Table.createSurface(panel);
		Table.button(Table.playLastTrick(panel).getWindow().getDecorView()).performClick();
		// No interstitial on the first summary.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		Table.await(() -> panel.ischoosebidVisible);
		panel.surfaceDestroyed(panel.getHolder());
		// Dealing the new hand asked AppBrain once.
		assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());

		Table.playLastTrick(panel);
		// The stub logs "loaded" first and then "would show", so entry 1 is the second summary's
		// show.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(1).msg.contains("would show"));
	}
}
