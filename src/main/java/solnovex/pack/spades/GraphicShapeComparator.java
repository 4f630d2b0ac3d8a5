package solnovex.pack.spades;

import java.util.Comparator;

/**
 * Orders cards by shape name, so that the cards of one shape stand together.
 */
public class GraphicShapeComparator implements Comparator<Graphic> {
	@Override
	public int compare(Graphic first, Graphic second) {
		return first.getShape().compareTo(second.getShape());
	}
}
