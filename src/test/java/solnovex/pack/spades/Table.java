package solnovex.pack.spades;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** What the tests do at the table as the player and as the host. */
class Table {
	static Panel launch() {
		return StartGame.launch("Dana").get().panel;
	}

	static void touch(Panel panel, int action, int x, int y) {
		panel.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Taps the bid grid at x, y percent of its 400 x 288 size. */
	static void tapGrid(Panel panel, int x, int y) {
		touch(panel, MotionEvent.ACTION_DOWN, panel.xStartBidsPic + 400 * x / 100, panel.yStartBidsPic + 288 * y / 100);
	}

	/** Taps the centre of the cell for the bid, in rows of 5, 5 and 4 cells. */
	static void bid(Panel panel, int bid) {
		tapGrid(panel, 11 + 20 * (bid % 5), 34 + 22 * (bid / 5));
	}

	/** Drags the card by its centre and lets it go with its centre at x, y. */
	static void drag(Panel panel, Graphic card, int x, int y) {
		touch(panel, MotionEvent.ACTION_DOWN, card.getCoordinates().getX() + 48, card.getCoordinates().getY() + 52);
		touch(panel, MotionEvent.ACTION_MOVE, x, y);
		touch(panel, MotionEvent.ACTION_UP, x, y);
	}

	static void dragToSpot(Panel panel, Graphic card) {
		drag(panel, card, panel.players[0].xDrawPlace + 48, panel.players[0].yDrawPlace + 52);
	}

	static Graphic glowing(Panel panel) {
		for (Graphic card : panel.players[0].CardList) {
			if (card.isGlow) {
				return card;
			}
		}
		return null;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Leaves one card in each hand, bids, plays seat 0's card in turn and waits for the summary. */
	static DialogSpades playLastTrick(Panel panel) throws InterruptedException {
		for (Player player : panel.players) {
			while (player.CardList.size() > 1) {
				player.CardList.remove(0);
			}
		}
		bid(panel, 1);
		await(() -> panel.activePlayer == 0);
		dragToSpot(panel, panel.players[0].CardList.get(0));
		await(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return ShadowDialog.getLatestDialog() instanceof DialogSpades && ShadowDialog.getLatestDialog().isShowing();
		});
		return (DialogSpades) ShadowDialog.getLatestDialog();
	}

	static void createSurface(Panel panel) {
		for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(panel.getHolder());
		}
	}

	/**
	 * Ends the drawing thread and leaves the computer thread asleep: the turn is seat 0's while
	 * another seat led.
	 */
	static void park(Panel panel) {
		panel.surfaceDestroyed(panel.getHolder());
		panel.ischoosebidVisible = false;
		panel.startingPlayer = 1;
		panel.activePlayer = 0;
	}

	/** The texts in a view's tree, each followed by "|". */
	static String texts(View view) {
		String texts = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	static Button button(View view) {
		Button button = view instanceof Button ? (Button) view : null;
		for (int i = 0; button == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			button = button(((ViewGroup) view).getChildAt(i));
		}
		return button;
	}
}
