/*
 * Checks the end-of-hand summary. Each test sets the match totals in the shared Singletone, shows
 * a DialogSpades for four seats, and reads every text in its window as one string joined by "|".
 * It then compares whole rows and the new totals. The expected numbers follow one pattern: a team
 * that makes its bid gets 10 per trick taken plus 1 per bag, and a set team loses 10 per trick
 * bid. Because Singletone is one instance for the process, setUp puts the screen size and zero
 * totals back before every test.
 */
package solnovex.pack.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogSpadesTest {
	/**
	 * The same instance the dialog updates, so tests can set its totals directly and read back
	 * what the summary wrote.
	 */
	Singletone s = Singletone.getClientInstance();

	@Before
	public void setUp() {
		Singletone.screenWidthPanel = 800;
		Singletone.screenHeightPanel = 480;
		// Totals left by an earlier test would shift every expected sum.
		totals(0, 0, 0, 0);
	}

	void totals(int pointsUs, int pointsThem, int bagsUs, int bagsThem) {
		s.pointsUs = pointsUs;
		s.pointsThem = pointsThem;
		s.bagsUs = bagsUs;
		s.bagsThem = bagsThem;
	}

	static Player player(String name, int bids, int wins) {
		Player p = new Player();
		p.Name = name;
		p.bids = bids;
		p.wins = wins;
		return p;
	}

	/** Shows the summary for seats 0 to 3 (Team A is 0 and 2). */
	static DialogSpades summary(Player... players) {
		// A plain activity is enough to host the dialog window.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogSpades dialog = new DialogSpades(activity, players, null, 1, "unit");
		dialog.show();
		return dialog;
	}

	static String texts(DialogSpades dialog) {
		// Cells come out joined and ended by "|", so an expected row such as "|Team A|4|5|...|"
		// only matches the whole row.
		return Table.texts(dialog.getWindow().getDecorView());
	}

	@Test
	public void summaryScoresMadeNilAndSetBidAndAddsToTotals() {
		String texts = texts(summary(player("Dana", 0, 0), player("bill", 4, 2), player("ralf", 4, 5), player("parker", 5, 6)));

		// Name, bid, wins, bags, bonus, penalty, points.
		assertTrue(texts, texts.contains("|Dana|0|0|-|100|0|-|"));
		// Dana and ralf bid 0 + 4 = 4 and took 0 + 5 = 5, which is one bag; 50 + 1 + 100 for the
		// made nil gives 151.
		assertTrue(texts, texts.contains("|Team A|4|5|1|100|0|151|"));
		// bill and parker bid 4 + 5 = 9 and took only 2 + 6 = 8, so they lose 10 × 9.
		assertTrue(texts, texts.contains("|Team B|9|8|0|0|0|-90|"));
		assertEquals(151, s.pointsUs);
		assertEquals(-90, s.pointsThem);
		assertEquals(1, s.bagsUs);
		assertEquals(0, s.bagsThem);
	}

	@Test
	public void tenBagsAndEachTrickOfAFailedNilCostAHundred() {
		// Nine stored bags, so two more in this hand pass ten.
		totals(0, 0, 9, 0);
		String texts = texts(summary(player("Dana", 3, 4), player("bill", 0, 2), player("ralf", 1, 2), player("parker", 5, 5)));

		// Team A took 6 against a bid of 4, so 9 + 2 = 11 bags, which costs 100 and leaves 1; 60 +
		// 2 − 100 = −38.
		assertTrue(texts, texts.contains("|Team A|4|6|2|0|100|-38|"));
		// bill bid nil and took 2 tricks, 100 each.
		assertTrue(texts, texts.contains("|bill|0|2|-|0|200|-|"));
		// 70 + 2 − 200 = −128.
		assertTrue(texts, texts.contains("|Team B|5|7|2|0|200|-128|"));
		assertEquals(1, s.bagsUs);
		assertEquals(2, s.bagsThem);
	}

	@Test
	public void fiveHundredWinsAndResetsTotalsButATieHasNoWinner() {
		// Team A adds 60 and Team B 70, so both reach 560.
		totals(500, 490, 0, 0);
		DialogSpades tie = summary(player("Dana", 3, 3), player("bill", 3, 3), player("ralf", 3, 3), player("parker", 4, 4));
		assertEquals(560, s.pointsUs);
		assertEquals(560, s.pointsThem);
		assertFalse(texts(tie).contains("won"));
		// Back starts a new game, but a tie keeps the totals.
		tie.onBackPressed();
		assertTrue(s.startNewGame);
		assertEquals(560, s.pointsUs);

		// From 500 each, Team B's 570 passes Team A's 560, so Team B wins and Back clears the
		// totals.
		totals(500, 500, 0, 0);
		DialogSpades won = summary(player("Dana", 3, 3), player("bill", 3, 3), player("ralf", 3, 3), player("parker", 4, 4));
		assertTrue(texts(won).contains("|Team B won!!!|"));
		won.onBackPressed();
		assertEquals(0, s.pointsUs);
		assertEquals(0, s.pointsThem);
	}
}
