/*
 * Checks the rules that Panel applies. glow gives seat 0 a chosen hand and runs its private check
 * of playable cards through reflection. trick lays a whole trick on the table and waits for the
 * computer thread to score it, then parks the Panel again so the next trick starts from the same
 * state. The last test deals 200 hands through the private deal method and checks each computer
 * bid against the seat's count of "ale" cards, which act as trumps in these tests.
 */
package solnovex.pack.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * A new launched Panel for each test.
	 */
	Panel panel = Table.launch();

	@After
	public void tearDown() {
		Table.park(panel);
	}

	/**
	 * No bitmap is needed, because only number and shape are compared.
	 */
	static Graphic card(String shape, int number) {
		return new Graphic(null, number, shape, "zz", 0, 0);
	}

	/** Gives seat 0 the hand and marks what it may play; says which cards glow. */
	String glow(int startingPlayer, String led, boolean aleLeadAllowed, Graphic... hand) throws Exception {
		// Replaces the dealt hand, so only the given cards count.
		panel.players[0].CardList.clear();
		panel.players[0].CardList.addAll(Arrays.asList(hand));
		panel.startingPlayer = startingPlayer;
		panel.currentShapeOnTable = led;
		panel.isCanStartWithSpadeShape = aleLeadAllowed;
		// The check is private, so it is reached through reflection.
		Method check = Panel.class.getDeclaredMethod("checkWhatPlayer0CanPut");
		check.setAccessible(true);
		check.invoke(panel);
		String glowing = "";
		for (Graphic card : hand) {
			// Lists the shapes of glowing cards in hand order, separated by spaces.
			glowing += card.isGlow ? card.getShape() + " " : "";
		}
		return glowing.trim();
	}

	@Test
	public void glowFollowsTheLedShapeAndAllowsAnAleLeadOnlyAfterAleOrWithOnlyAle() throws Exception {
		// Seat 0 leads with nothing on the table, and ale may not lead yet, so only lev glows.
		assertEquals("lev", glow(0, "", false, card("ale", 5), card("lev", 3)));
		assertEquals("ale lev", glow(0, "", true, card("ale", 5), card("lev", 3)));
		// With only ale in hand, ale may lead, and the check also sets the flag for later tricks.
		assertEquals("ale ale", glow(0, "", false, card("ale", 5), card("ale", 9)));
		assertTrue(panel.isCanStartWithSpadeShape);
		// Seat 2 led lev, and a held lev must follow.
		assertEquals("lev", glow(2, "lev", false, card("lev", 3), card("tiltan", 4), card("ale", 5)));
		// No yaalom in hand, so any card may be played.
		assertEquals("lev tiltan ale", glow(2, "yaalom", false, card("lev", 3), card("tiltan", 4), card("ale", 5)));
	}

	/** Puts a whole trick led by seat 1 on the table and waits for the computer thread to score it. */
	void trick(int winner, Graphic... cards) throws Exception {
		for (int seat = 0; seat < 4; seat++) {
			// Each card goes after the seat's shadow.
			panel.players[seat].DrawCardList.add(cards[seat]);
		}
		// The led shape is that of seat 1, the leader.
		panel.currentShapeOnTable = cards[1].getShape();
		panel.ischoosebidVisible = false;
		panel.startingPlayer = 1;
		// With every card already down, handing the turn back to the leader lets the computer
		// thread score the trick.
		panel.activePlayer = 1;
		Table.await(() -> panel.players[winner].wins == 1);
		// The winner leads the next trick.
		assertEquals(winner, panel.startingPlayer);
		for (Player player : panel.players) {
			assertEquals(1, player.DrawCardList.size());
		}
		Table.park(panel);
	}

	@Test
	public void theHighestAleOrElseTheHighestCardOfTheLedShapeWinsAndLeadsNext() throws Exception {
		// Seat 1 led lev 5; lev 12 beats 9 and 5, and tiltan 14 does not follow, so seat 2 wins.
		trick(2, card("lev", 9), card("lev", 5), card("lev", 12), card("tiltan", 14));
		// Seat 1's lev 14 loses to ale; of ale 2 and ale 11, seat 3's 11 is higher.
		trick(3, card("lev", 3), card("lev", 14), card("ale", 2), card("ale", 11));
		// Seat 2 keeps its earlier win, and seat 1 has none.
		assertEquals(1, panel.players[2].wins);
		assertEquals(0, panel.players[1].wins);
	}

	@Test
	public void computerSeatsBidFromTheirAleCounts() throws Exception {
		// The private method that deals a new hand and sets the computer bids.
		Method newHand = Panel.class.getDeclaredMethod("continueFunctoin");
		newHand.setAccessible(true);
		// Bid by ale count from 0 to 6; for example, 3 ale gives a bid of 3. Seven or more ale
		// give 5 or 6.
		int[] bidForAleCount = {1, 2, 2, 3, 3, 4, 4};
		// Two hundred deals reach many ale counts.
		for (int hand = 0; hand < 200; hand++) {
			for (int seat = 1; seat < 4; seat++) {
				int ale = 0;
				for (Graphic card : panel.players[seat].CardList) {
					ale += card.getShape().equals("ale") ? 1 : 0;
				}
				int bid = panel.players[seat].bids;
				assertTrue(ale + " ale, bid " + bid, ale < 7 ? bid == bidForAleCount[ale] : bid == 5 || bid == 6);
			}
			newHand.invoke(panel);
		}
	}
}
