package solnovex.pack.spades;

import java.util.Comparator;

/**
 * Orders cards by number, lowest first.
 */
public class GraphicCardNumberComparator implements Comparator<Graphic> {
	@Override
	public int compare(Graphic first, Graphic second) {
		return Integer.compare(first.getCardNumber(), second.getCardNumber());
	}
}
