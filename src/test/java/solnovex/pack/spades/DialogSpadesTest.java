package solnovex.pack.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogSpadesTest {
	Singletone s = Singletone.getClientInstance();

	@Before
	public void setUp() {
		Singletone.screenWidthPanel = 800;
		Singletone.screenHeightPanel = 480;
		s.pointsUs = 0;
		s.pointsThem = 0;
		s.bagsUs = 0;
		s.bagsThem = 0;
	}

	static Player player(String name, int bids, int wins) {
		Player p = new Player();
		p.Name = name;
		p.bids = bids;
		p.wins = wins;
		return p;
	}

	/** Shows the summary for seats 0 to 3 and gives the texts of its cells joined by "|". */
	static String summary(Player... players) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogSpades dialog = new DialogSpades(activity, players, null, 1, "unit");
		dialog.show();
		StringBuilder texts = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void summaryScoresMadeNilAndSetBidAndAddsToTotals() {
		String texts = summary(player("Dana", 0, 0), player("bill", 4, 2), player("ralf", 4, 5), player("parker", 5, 6));

		// Name, bid, wins, bags, bonus, penalty, points.
		assertTrue(texts, texts.contains("|Dana|0|0|-|100|0|-|"));
		assertTrue(texts, texts.contains("|Team A|4|5|1|100|0|151|"));
		assertTrue(texts, texts.contains("|Team B|9|8|0|0|0|-90|"));
		assertEquals(151, s.pointsUs);
		assertEquals(-90, s.pointsThem);
		assertEquals(1, s.bagsUs);
		assertEquals(0, s.bagsThem);
	}
}
