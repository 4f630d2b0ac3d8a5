package solnovex.pack.spades;

import java.util.ArrayList;

/**
 * One seat: its hand, the cards it has on the table (a shadow first, see Panel), its bid and
 * tricks, the summary's bonus and penalty, and where its picture and table spot are.
 */
public class Player {
	String Name;
	int bids;
	int wins;
	int bonus;
	int penalty;
	int xPlace;
	int yPlace;
	int xDrawPlace;
	int yDrawPlace;
	ArrayList<Graphic> CardList = new ArrayList<Graphic>();
	ArrayList<Graphic> DrawCardList = new ArrayList<Graphic>();
}
