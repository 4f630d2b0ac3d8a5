/*
 * Runs a four-seat trick-taking card game on a SurfaceView: seat 0 is played by touch and seats 1
 * to 3 by a background thread. The constructor scales every bitmap into a cache, builds a 52-card
 * deck, shuffles, deals 13 cards a seat and gives the computer seats a bid from their hands, then
 * starts the computer thread; a CardThread, started when the surface is created, is handed this
 * panel. The turn, leader, led shape and each seat's CardList and DrawCardList are shared by the
 * touch handler, the computer thread and the painting code. A hand begins when seat 0 taps a bid
 * on the chooser image and ends once seat 0's hand is empty, when a dialog is shown on the UI
 * thread. A new deal comes from continueFunctoin, run by the continue button or by onDraw when
 * s.startNewGame is set.
 */
package solnovex.pack.spades;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Panel extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Incremented on the UI thread each time a hand ends, then passed to DialogSpades with the
     * players array.
     */
    int gameCount = 0;
    /**
     * Field initializers run in declaration order, so s is set before the players array below
     * reads s.numberOfPlayers for its size.
     */
    Singletone s = Singletone.getClientInstance();
    private Graphic pointerToBlueCardHorizontal = null;
    private Graphic pointerToBlueCardVertical = null;
    private Graphic pointerToBlueSmallCardVertical = null;
    private Graphic pointerToBlueSmallCardHorizontal = null;
    private Graphic pointerToYellowGlow = null;
    private Graphic _currentGraphic = null;
    private Graphic originGraphic = null;
    /**
     * Maps a drawable resource ID to its bitmap scaled for this panel; fillBitmapCache fills it
     * once, and cards, buttons and onDraw look bitmaps up here by ID rather than decoding them
     * again.
     */
    private Map<Integer,Bitmap>        _bitmapCache = new HashMap<Integer, Bitmap>();
    /**
     * The undealt deck: fillCards appends 52 cards and dealing pops them off the end, so after a
     * full four-seat deal it is empty again and ready for the next fillCards.
     */
    private ArrayList<Graphic> cardList          = new ArrayList<Graphic>();
    /**
     * Seat 0 is the touch player; seats 1 to 3 are moved by the computer thread. Much of the class
     * indexes seats 0 to 3 directly, so this array needs four entries.
     */
    Player[]           players                   = new Player[s.numberOfPlayers];
    /**
     * Four seats times 13 cards uses the whole 52-card deck, which is what lets initialize refill
     * cardList without clearing it first.
     */
    int                numberOfCardsToGiveToEachPlayer = 13;
    ArrayList<Graphic> buttonList = new ArrayList<Graphic>();
    Paint   textPaintBlack = new Paint();
    Paint   textPaintWhite = new Paint();
    Paint   textPaintRed   = new Paint();
    // Set when the activity is destroyed; the computer thread then ends.
    volatile boolean isFinished = false;
    /**
     * True between an ACTION_DOWN on one of seat 0's cards and the matching ACTION_UP; it decides
     * whether MOVE and UP act on _currentGraphic.
     */
    boolean touchedSomething = false;
    boolean ezer = false;
    /**
     * Also gates updatePhysics: while the continue button shows, played cards stop moving.
     */
    boolean isBtnContinueVisible = false;
    boolean isBtnSortVisible = true;
    boolean isStoppedInShowTable = false;
    boolean isGamePaused = false;
    boolean isBtnSortPress = false;
    Handler handler = new Handler();
    int originX;
    int originY;
    /**
     * onDraw prints result text only for the values 1 and 2; -1 draws nothing.
     */
    int winOrLoose = -1;
    /**
     * This turn marker is shared by the touch handler and the computer thread. A value of -1 means
     * nobody moves, either because the bid is not chosen or because a hand has ended. Values 0 to
     * 3 name the seat whose card is due. The computer thread's wait loop reads it without a lock,
     * so it is volatile: that loop must see the touch handler's writes.
     */
    volatile int activePlayer = 0;
    int Wins = 0;
    int Losses = 0;
    int tableShowCardX;
    int tableShowCardY;
    int tableHideCardX;
    int tableHideCardY;
    int winnerPlayerNumber;
    /**
     * Read by the computer thread's wait loop, so it is volatile like activePlayer; while true,
     * the computer makes no move and every tap goes to the bid chooser.
     */
    volatile boolean ischoosebidVisible = true;
    boolean buttnClicked = false;
    int xStartBidsPic = 0;
    int yStartBidsPic = 0;
    int buttonHeight;
    int buttonWidth;
    /**
     * Whether an "ale" card may be led. It turns true once any "ale" card is played or when a
     * leader holds nothing else, and continueFunctoin clears it for a new hand.
     */
    boolean isCanStartWithSpadeShape = false;
    /**
     * Shape of the card that led the current trick; followers must match it if they can, and with
     * no "ale" card on the table the trick goes to the highest card of this shape.
     */
    String currentShapeOnTable = "";
    /**
     * Seat that leads the current trick, drawn at random after the bid and then set to each
     * trick's winner. The computer thread compares activePlayer with it to tell a lead, a follow
     * and a finished trick apart.
     */
    int startingPlayer = -1;
    Typeface font;
    /**
     * mat turns a bitmap by -90 degrees for the card backs of the side seats; matOpposite holds
     * the 90-degree turn.
     */
    Matrix mat;
    Matrix matOpposite;



    /**
     * Created in the constructor but started only in surfaceCreated, which also replaces it when
     * the earlier thread has ended.
     */
    private CardThread _thread;
    public Panel(Context context) {
        super(context);
        Log.i("Speed Started", "Dana - The Speed game is starting!");

        // Text sizes follow the panel height; on a 600-pixel-high panel they come to 30 and 54
        // pixels.
        int textPaintSmallSize = (Singletone.screenHeightPanel * 5) / 100;
        int textPaintBigSize = (Singletone.screenHeightPanel * 9) / 100;
        font = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

        textPaintBlack.setColor(Color.BLACK);
        textPaintBlack.setTextAlign(Paint.Align.CENTER);
        textPaintBlack.setTextSize(textPaintBigSize);
        textPaintBlack.setTypeface(font);

        textPaintWhite.setColor(Color.WHITE);
        textPaintWhite.setTextAlign(Paint.Align.CENTER);
        textPaintWhite.setTextSize(textPaintSmallSize);
        textPaintWhite.setTypeface(font);

        textPaintRed.setColor(0xff8B0000);
        textPaintRed.setTextAlign(Paint.Align.CENTER);
        textPaintRed.setTextSize(textPaintBigSize);
        textPaintRed.setTypeface(font);

        for (int i = 0; i < s.numberOfPlayers; i++) {
            players[i] = new Player();
        }
        //-----------------------------------------
        this.fillBitmapCache();
        // fillBitmapCache has just run, so every cache lookup below finds its bitmap;
        // originGraphic only gets a first value here and is replaced on each touch of a card.
        originGraphic = new Graphic(_bitmapCache.get(R.drawable.zzal));
        pointerToYellowGlow = new Graphic(_bitmapCache.get(R.drawable.zzcardglow), 0,"yellow","zzcardglow",0,0);
        pointerToBlueCardVertical = new Graphic(_bitmapCache.get(R.drawable.zzbackblue), 0,"blue","zzbackblue",0,0);
        pointerToBlueSmallCardVertical = new Graphic(_bitmapCache.get(R.drawable.zzbackbluesmall), 0,"blue","zzbackbluesmall",0,0);
        pointerToBlueCardHorizontal = new Graphic(_bitmapCache.get(R.drawable.zzbackblue), 0,"blue","zzbackblue",0,0);
        mat = new Matrix();
        mat.postRotate(-90);
         matOpposite = new Matrix();
        matOpposite.postRotate(90);
        // createBitmap with mat makes a turned copy of the large back, so its width and height
        // swap.
        pointerToBlueCardHorizontal.setBitmap(Bitmap.createBitmap(pointerToBlueCardHorizontal.getBitmap(), 0, 0, pointerToBlueCardHorizontal.getBitmap().getWidth(), pointerToBlueCardHorizontal.getBitmap().getHeight(), mat, true));
        pointerToBlueSmallCardHorizontal = new Graphic(_bitmapCache.get(R.drawable.zzbackbluesmall), 0,"blue","zzbackbluesmall",0,0);
        // The small back is turned the same way; seats 1 and 3 paint this one, and because turning
        // swaps its sides, their column steps use its height.
        pointerToBlueSmallCardHorizontal.setBitmap(Bitmap.createBitmap(pointerToBlueSmallCardHorizontal.getBitmap(), 0, 0, pointerToBlueSmallCardHorizontal.getBitmap().getWidth(), pointerToBlueSmallCardHorizontal.getBitmap().getHeight(), mat, true));

        // Order matters: fillCards needs the bitmap cache, GiveNamesAndPicPlaces must set each
        // seat's draw place and shadow before any card is played, and dealing lays out hands using
        // the back bitmaps built above.
        fillCards();
        GiveNamesAndPicPlaces();
        shuffleArray(cardList);
        GiveCardsToPlayersAndTable();
        // -1 keeps the computer thread idle until the bid chooser sets a random starting seat.
        activePlayer = -1;
        if (activePlayer == 0) {
            checkWhatPlayer0CanPut();
        }
        // The computer thread starts here, before the surface exists; it makes no move until a bid
        // is picked.
        PlayersGameThread();
        // fillButtons reads buttonWidth, which fillBitmapCache has already set.
        fillButtons();
        //-----------------------------------------
        getHolder().addCallback(this);
        _thread = new CardThread(this);
        setFocusable(true);

    }


    /**
     * Sets seat names, where seats 1 to 3 show their avatar and labels, and each seat's draw
     * place, the spot for the card it plays, all as percentages of the panel. onDraw builds avatar
     * drawable names by putting player before the names of seats 1 to 3, so those names must match
     * cached avatar resources. Each seat's DrawCardList then gets a shadow graphic as its first
     * entry, which the rest of the class relies on: size 1 means the seat has not played to the
     * trick, size 2 means it has, and touch drops are tested against entry 0.
     */
    private void GiveNamesAndPicPlaces() {
        players[0].Name = s.UserName;
        players[1].Name = "bill";
        players[2].Name ="ralf";
        players[3].Name = "parker";
            players[1].xPlace = Singletone.screenWidthPanel * 15 / 100;
            players[1].yPlace = Singletone.screenHeightPanel * 37 / 100;
            players[2].xPlace = Singletone.screenWidthPanel * 66 / 100;
            players[2].yPlace = Singletone.screenHeightPanel * 12 / 100;
            players[3].xPlace = Singletone.screenWidthPanel * 75 / 100;
            players[3].yPlace = Singletone.screenHeightPanel * 37 / 100;



        // Example on a 1000 by 600 panel: seat 0 plays to (450, 312), seat 2 to (450, 174), and
        // seats 1 and 3 to x 300 and 600, both at y 252.
        players[0].xDrawPlace = Singletone.screenWidthPanel * 45 / 100;
        players[0].yDrawPlace = Singletone.screenHeightPanel * 52 / 100;
        players[1].xDrawPlace= Singletone.screenWidthPanel * 30 / 100;
        players[1].yDrawPlace = Singletone.screenHeightPanel * 42 / 100;
        players[2].xDrawPlace = Singletone.screenWidthPanel * 45 / 100;
        players[2].yDrawPlace = Singletone.screenHeightPanel * 29 / 100;
        players[3].xDrawPlace = Singletone.screenWidthPanel * 60 / 100;
        players[3].yDrawPlace = Singletone.screenHeightPanel * 42 / 100;

        Graphic shadow0 = new Graphic();
        shadow0.setBitmap(_bitmapCache.get(R.drawable.zzshadow));
        shadow0.getCoordinates().setX(players[0].xDrawPlace);
        shadow0.getCoordinates().setY(players[0].yDrawPlace);
        players[0].DrawCardList.add(shadow0);
        Graphic shadow1 = new Graphic();
        shadow1.setBitmap(_bitmapCache.get(R.drawable.zzshadow));
        shadow1.getCoordinates().setX(players[1].xDrawPlace);
        shadow1.getCoordinates().setY(players[1].yDrawPlace);
        players[1].DrawCardList.add(shadow1);
        Graphic shadow2 = new Graphic();
        shadow2.setBitmap(_bitmapCache.get(R.drawable.zzshadow));
        shadow2.getCoordinates().setX(players[2].xDrawPlace);
        shadow2.getCoordinates().setY(players[2].yDrawPlace);
        players[2].DrawCardList.add(shadow2);
        Graphic shadow3 = new Graphic();
        shadow3.setBitmap(_bitmapCache.get(R.drawable.zzshadow));
        shadow3.getCoordinates().setX(players[3].xDrawPlace);
        shadow3.getCoordinates().setY(players[3].yDrawPlace);
        players[3].DrawCardList.add(shadow3);


    }


    /**
     * Shuffles a list of strings in place by the Fisher-Yates method: from the last index down,
     * each entry is swapped with one at a random index from 0 up to its own, so every order is
     * equally likely. Lists of zero or one entry are left as they are.
     */
    private void shuffleNames(ArrayList<String> myList) {

        int                          i, temp;
        String                       saved;
        Random r = new Random();

        for (i = myList.size() - 1; i > 0; i--) {
            temp = r.nextInt(i + 1);  // Selects a random number
            saved = myList.get(temp);
            myList.set(temp, myList.get(i));
            myList.set(i, saved);
        }

    }

    /**
     * Clears every seat's hand and trick count, refills the deck, shuffles and deals, which also
     * sets the computer bids. DrawCardList is left alone; by the end of a hand each trick has
     * removed its played cards, so each seat holds only its shadow.
     */
    private void initialize() {
        for (int i = 0; i < s.numberOfPlayers; i++) {
            // Removes from the front until the hand is empty.
            while (players[i].CardList.size() > 0) {
                players[i].CardList.remove(0);
            }
            players[i].wins = 0;
        }
        // cardList is empty after the previous full deal, so fillCards brings it back to exactly
        // 52 cards.
        fillCards();
        shuffleArray(cardList);
        GiveCardsToPlayersAndTable();
        if (activePlayer == 0) {
            checkWhatPlayer0CanPut();
        }
        winnerPlayerNumber = -1;
    }



    /**
     * Sorts seat 0's hand and spreads it along the bottom edge. Collections.sort is stable, so
     * sorting by number and then by shape groups the cards by shape and keeps the number order
     * inside each group. Each card's left edge is (i + 1) times the gap, and each card's bottom
     * sits on the panel's bottom.
     */
    private void handlePlacesCardsP1() {
        sortGraphicsByCardNumber(players[0].CardList);
        sortGraphicsByCardShape(players[0].CardList);
        int YcardP1 = Singletone.screenHeightPanel * 100 / 100;
        int cardWidth = pointerToBlueCardVertical.getBitmap().getWidth();
        int i;
        int distanceX = 1;
        // The guard keeps an empty hand from dividing by zero. Example: a panel 1000 wide, a card
        // 120 wide and 13 cards give a gap of 880 / 13 = 67, so cards start at x 67, 134 and so on
        // up to 871, whose right edge is 991.
        if (players[0].CardList.size()!=0) {
            distanceX = (Singletone.screenWidthPanel - cardWidth) / players[0].CardList.size();
        }
        for (i = 0; i <= players[0].CardList.size() - 1; i++) {
            players[0].CardList.get(i).getCoordinates().setX(i * distanceX + distanceX);
            players[0].CardList.get(i).getCoordinates().setY(YcardP1 - players[0].CardList.get(i).getBitmap().getHeight());
        }
    }

    /**
     * Lays seat 1's hand down a column near the left edge from 22 percent of the height, each card
     * 30 percent of the turned small back's height below the one before. That height is the small
     * card's width, 8 percent of the panel width, so on a 1000-wide panel the step is 80 * 30 /
     * 100 = 24 pixels.
     */
    private void handlePlacesCardsP2() {
        sortGraphicsByCardNumber(players[1].CardList);
        sortGraphicsByCardShape(players[1].CardList);
        int i;
        int Xcard = Singletone.screenWidthPanel * 3 / 100;
        int distanceY = Singletone.screenHeightPanel *22/100;
        for (i = 0; i <= players[1].CardList.size() - 1; i++) {
            players[1].CardList.get(i).getCoordinates().setX(Xcard);
            players[1].CardList.get(i).getCoordinates().setY(distanceY);
            distanceY = distanceY + (pointerToBlueSmallCardHorizontal.getBitmap().getHeight()*30/100);
        }
    }

    /**
     * Lays seat 2's hand in a row across the top from 30 percent of the width at 12 percent of the
     * height, each card 30 percent of the small back's width to the right of the last.
     */
    private void handlePlacesCardsP3() {
        sortGraphicsByCardNumber(players[2].CardList);
        sortGraphicsByCardShape(players[2].CardList);
        int i;
        int distanceX = Singletone.screenWidthPanel * 30 / 100;
        for (i = 0; i <= players[2].CardList.size() - 1; i++) {
            players[2].CardList.get(i).getCoordinates().setX(distanceX);
            players[2].CardList.get(i).getCoordinates().setY(Singletone.screenHeightPanel * 12 / 100);
            distanceX = distanceX + pointerToBlueSmallCardVertical.getBitmap().getWidth()*30/100;
        }
    }

    /**
     * Lays seat 3's hand in a column at the right edge with the same step as seat 1; x leaves room
     * for the small back's width plus a 3 percent margin.
     */
    private void handlePlacesCardsP4() {
        sortGraphicsByCardNumber(players[3].CardList);
        sortGraphicsByCardShape(players[3].CardList);
        int i;
        int Xcard = Singletone.screenWidthPanel - pointerToBlueSmallCardVertical.getBitmap().getWidth() - Singletone.screenWidthPanel*3/100;
        int distanceY = Singletone.screenHeightPanel * 22 / 100;
        for (i = 0; i <= players[3].CardList.size() - 1; i++) {
            players[3].CardList.get(i).getCoordinates().setX(Xcard);
            players[3].CardList.get(i).getCoordinates().setY(distanceY);
            distanceY = distanceY + (pointerToBlueSmallCardHorizontal.getBitmap().getHeight() * 30 / 100);
        }
    }


    /**
     * Deals 13 cards to each seat from the end of the shuffled deck, lays out each hand, then
     * gives seats 1 to 3 a bid from how many "ale" cards they hold.
     */
    private void GiveCardsToPlayersAndTable() {
        int i;
        tableShowCardX = (Singletone.screenWidthPanel / 2) - pointerToBlueCardVertical.getBitmap().getWidth();
        tableShowCardY = ((Singletone.screenHeightPanel / 2) - (pointerToBlueCardVertical.getBitmap().getHeight()/2)) - (Singletone.screenHeightPanel * 6 / 100);

        // Each step reads the last card and then removes it, so the deck shrinks by one; the deck
        // must still hold enough cards, or get throws.
        for (i = 1; i <= numberOfCardsToGiveToEachPlayer; i++) {
            Graphic card = cardList.get(cardList.size() - 1);
            players[0].CardList.add(card);
            cardList.remove(cardList.size() - 1);
        }
        handlePlacesCardsP1();

        for (i = 1; i <= numberOfCardsToGiveToEachPlayer; i++) {
            Graphic card = cardList.get(cardList.size() - 1);
            players[1].CardList.add(card);
            cardList.remove(cardList.size() - 1);
        }
        handlePlacesCardsP2();
        // Seats 2 and 3 are dealt only in a four-seat game, but the bid loop below still reads all
        // of seats 1 to 3.
        if (s.numberOfPlayers == 4) {
            for (i = 1; i <= numberOfCardsToGiveToEachPlayer; i++) {
                Graphic card = cardList.get(cardList.size() - 1);
                players[2].CardList.add(card);
                cardList.remove(cardList.size() - 1);
            }
            handlePlacesCardsP3();
            for (i = 1; i <= numberOfCardsToGiveToEachPlayer; i++) {
                Graphic card = cardList.get(cardList.size() - 1);
                players[3].CardList.add(card);
                cardList.remove(cardList.size() - 1);
            }
            handlePlacesCardsP4();
        }
        // Bid rule for seats 1 to 3: no ale card bids 1, one or two bid 2, three or four bid 3,
        // five or six bid 4, and seven or more bid 5 or 6 at random. Example: a hand holding four
        // ale cards bids 3.
        for (int k = 1; k <= 3; k++) {
            int countAle = 0;
            for (i = 0; i < players[k].CardList.size(); i++) {
                if (players[k].CardList.get(i).getShape().equals("ale")) {
                    countAle = countAle + 1;
                }
            }
            if (countAle == 0) {
                players[k].bids = 1;
            }
            if (countAle >= 1 && countAle < 3) {
                players[k].bids = 2;
            }
            if (countAle >= 3 && countAle < 5) {
                players[k].bids = 3;
            }
            if (countAle >= 5 && countAle < 7) {
                players[k].bids = 4;
            }
            if (countAle >= 7) {
                int min = 5, max = 6;
                int x;
                Random r = new Random();
                // nextInt(2) + 5 gives 5 or 6, both ends included.
                x = ((r.nextInt(max - min + 1) + min));
                players[k].bids = x;
            }
        }
    }


    /**
     * Paints one frame from back to front: background, opponents' card backs, avatars and labels,
     * each seat's played cards, seat 0's faces with glow, then the bid chooser and result text on
     * top. When s.startNewGame is set, a new deal is made before painting.
     */
    public void onDraw(Canvas canvas) {
        if (s.startNewGame) {
            continueFunctoin();
        }
        // The background is scaled to the full panel, so it covers everything from the previous
        // frame.
        canvas.drawBitmap(_bitmapCache.get(R.drawable.wood), 0, 0, null);

        int i, j;


        if (s.numberOfPlayers==4) {
            // Seat 1 is painted from last card to first, so its first card ends up on top; each
            // card gives only its stored coordinates, and the image is always the shared back.
            for (i = players[1].CardList.size() - 1; i >= 0; i--) {
                Bitmap bitmap = pointerToBlueSmallCardHorizontal.getBitmap();
                Graphic.Coordinates coords = players[1].CardList.get(i).getCoordinates();
                canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);
            }
        }

        if (s.numberOfPlayers==4) {
            i=0;
            // An exception while painting seat 2 or seat 3 ends that loop quietly and the rest of
            // the frame is still painted.
            try {
                for (i = 0; i <= players[2].CardList.size() - 1; i++) {
                    Bitmap bitmap = pointerToBlueSmallCardVertical.getBitmap();
                    Graphic.Coordinates coords = players[2].CardList.get(i).getCoordinates();
                    canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);
                }
            }
            catch (Exception e){
                i=0;
            }
            try {
                for (i = 0; i <= players[3].CardList.size() - 1; i++) {
                    Bitmap bitmap = pointerToBlueSmallCardHorizontal.getBitmap();
                    Graphic.Coordinates coords = players[3].CardList.get(i).getCoordinates();
                    canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);
                }
            }
            catch (Exception e){;}
        }



        // Seats 1 to 3 get a glow behind the avatar on their turn; the avatar is found by turning
        // player plus the seat name into a drawable ID and reading that ID from the cache.
        for (i = 0; i < s.numberOfPlayers; i++) {
            if (i != 0) {
                if (activePlayer == i) {
                    Bitmap bitmap = _bitmapCache.get(R.drawable.playerglow);
                    canvas.drawBitmap(bitmap, (players[i].xPlace - (Singletone.screenWidthPanel*2/100)), players[i].yPlace, null);
                }
                String picName1 = "player" + players[i].Name;
                int ResUserPic1 = getResources().getIdentifier(picName1, "drawable", s.packageName);
                Bitmap bitmap = _bitmapCache.get(ResUserPic1);
                canvas.drawBitmap(bitmap, (players[i].xPlace - (Singletone.screenWidthPanel*2/100)), players[i].yPlace, null);
                int x = players[i].xPlace;
                int y = players[i].yPlace + _bitmapCache.get(ResUserPic1).getHeight();

                canvas.drawBitmap(_bitmapCache.get(R.drawable.label_blue), x, y - (Singletone.screenHeightPanel*3/100), null);
                canvas.drawText(players[i].Name, x + (_bitmapCache.get(R.drawable.label_blue).getWidth()*50/100), y, textPaintWhite);
            }

            // Entry 0 is the shadow. Seat 0's entries are always painted at its fixed draw place,
            // while other seats use each card's coordinates, which updatePhysics moves toward the
            // draw place.
            for (j = 0; j < players[i].DrawCardList.size(); j++) {

                Graphic.Coordinates coords = players[i].DrawCardList.get(j).getCoordinates();

                if (i==0){
                    canvas.drawBitmap(players[i].DrawCardList.get(j).getBitmap(), players[i].xDrawPlace, players[i].yDrawPlace, null);
                }
                else {
                    canvas.drawBitmap(players[i].DrawCardList.get(j).getBitmap(), coords.getX(), coords.getY(), null);
                }


            }
            // Places each seat's bid and win label: beside the avatar for seat 2, below it for
            // seats 1 and 3, and at a fixed spot right of centre for seat 0.
            int xLabel = players[i].xPlace;
            int yLabel = players[i].yPlace;
                if ( i==1 || i==3){
                    xLabel = players[i].xPlace;
                    yLabel = players[i].yPlace + (Singletone.screenHeightPanel * 20 / 100);
                }
            if ( i==2){
                xLabel =  players[i].xPlace + (Singletone.screenWidthPanel * 12 / 100);
                yLabel = players[i].yPlace;
            }
            if ( i==0){
                xLabel =  (Singletone.screenWidthPanel * 58 / 100);
                yLabel = (Singletone.screenHeightPanel * 65 / 100);
            }

            canvas.drawBitmap(_bitmapCache.get(R.drawable.label), xLabel, yLabel, null);

        int x = xLabel + (_bitmapCache.get(R.drawable.label).getWidth()/2);
        int y = yLabel + Singletone.screenHeightPanel*6/100;
            canvas.drawText("Bid:" + players[i].bids, x, y, textPaintWhite);
            y = y + Singletone.screenHeightPanel*5/100;
            canvas.drawText("Wins:" + players[i].wins, x, y, textPaintWhite);


        }
        // Exceptions while painting the continue button are swallowed.
        try {
            for (Graphic g : buttonList) {
                if (g.getPicName().equals("btn_continue") && isBtnContinueVisible) {
                    Bitmap bitmap = g.getBitmap();
                    Graphic.Coordinates coords = g.getCoordinates();
                    canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);
                }
            }
        } catch (Exception e) {
        }


        // Seat 0's hand is painted in list order, so later cards overlap earlier ones, which is
        // why getGraphic searches backwards. A card marked isGlow gets the glow overlay only on
        // seat 0's turn.
        for (i = 0; i <= players[0].CardList.size() - 1; i++) {
            Bitmap bitmap = players[0].CardList.get(i).getBitmap();
            Graphic.Coordinates coords = players[0].CardList.get(i).getCoordinates();
            canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);
            if (players[0].CardList.get(i).isGlow && activePlayer == 0) {
                canvas.drawBitmap(_bitmapCache.get(R.drawable.zzcardglow), coords.getX(), coords.getY(), null);
            }
        }
        int x = (Singletone.screenWidthPanel*45/100);
        int y = (Singletone.screenHeightPanel*76/100);
        canvas.drawBitmap(_bitmapCache.get(R.drawable.label_blue), x, y - (Singletone.screenHeightPanel*3/100), null);
        canvas.drawText(s.UserName, x + (_bitmapCache.get(R.drawable.label_blue).getWidth()*50/100), y, textPaintWhite);
        // Painted after the cards so the chooser covers them; onTouchEvent hit-tests the same
        // xStartBidsPic and yStartBidsPic.
        if (ischoosebidVisible) {
            Bitmap bitmap = _bitmapCache.get(R.drawable.choosebid);
            canvas.drawBitmap(bitmap, xStartBidsPic, yStartBidsPic, null);
        }
        if (isBtnContinueVisible) {

            int x1;
            int y1;
            // Result text sits near the middle in a four-seat game and further left otherwise.
            if (s.numberOfPlayers==4) {
                 x1 = ((Singletone.screenWidthPanel*37)/100);
                 y1 = (Singletone.screenHeightPanel*54)/100;
            }
            else{
                 x1 = (Singletone.screenWidthPanel*20)/100;
                 y1 = ((Singletone.screenHeightPanel*40)/100);
            }
            if (winOrLoose == 1) {
                canvas.drawText("you win!", x1, y1, textPaintBlack);
            }
            if (winOrLoose == 2) {
                canvas.drawText("you loose!", x1, y1, textPaintBlack);
            }
        }
    }


    /**
     * Places the continue button centred across the panel, 1.3 card heights from the top. Example:
     * a card 132 high on a 600-high panel gives y = 132 + 39 = 171.
     */
    private void fillButtons() {
        int screenWidth = Singletone.screenWidthPanel;

        int height = pointerToBlueCardVertical.getBitmap().getHeight();
        int y = height + ((height*30)/100);
        int x = (screenWidth) / 2 - buttonWidth / 2;
        addToButtonList(0, "continue", "btn_continue", x, y);
    }

    // add to button list------------------------------------------------------------------
    private void addToButtonList(int Number, String shape, String picName, int x, int y) {
        // Resolves the drawable ID from its name; the bitmap comes from the cache, so it must have
        // been cached under that ID.
        int resID = getResources().getIdentifier(picName, "drawable", s.packageName);
        Graphic button = new Graphic(_bitmapCache.get(resID), Number, shape, picName, x, y);
        buttonList.add(button);
    }


    /**
     * Handles three gestures: tapping a cell of the bid chooser, tapping the continue button, and
     * dragging one of seat 0's cards onto its draw place. DOWN picks the target, MOVE drags it,
     * and UP either plays the card and passes the turn to seat 1 or puts it back where it was.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Holds the surface holder's lock for the whole event, as the drawing thread does for a
        // frame and the computer thread for a move.
        synchronized (getHolder()) {
            int i;
            boolean collision = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                buttnClicked = false;
                // While the chooser shows, every tap goes to it, so cards and the button cannot be
                // used until a bid is picked.
                if (ischoosebidVisible){
                    int bidsWidth = _bitmapCache.get(R.drawable.choosebid).getWidth();
                    int bidsHeight = _bitmapCache.get(R.drawable.choosebid).getHeight();
                    // The chooser is cut into three rows and five columns by percentages of its
                    // size: rows at 26-42, 49-64 and 70-86 percent of its height, columns at 3-20,
                    // 23-40, 43-60, 63-80 and 83-100 percent of its width. Row 1 holds bids 0 to
                    // 4, row 2 bids 5 to 9, and row 3 bids 10 to 13 in its first four columns.
                    int yStart01234 = yStartBidsPic + (bidsHeight*26/100);
                    int yEnd01234 = yStartBidsPic + (bidsHeight*42/100);
                    int yStart56789 = yStartBidsPic + (bidsHeight*49/100);
                    int yEnd56789 = yStartBidsPic + (bidsHeight*64/100);
                    int yStart10and11and12and13 = yStartBidsPic + (bidsHeight*70/100);
                    int yEnd10and11and12and13 = yStartBidsPic + (bidsHeight*86/100);
                    int xStart05and10 = xStartBidsPic + (bidsWidth*3/100);
                    int xEnd05and10 = xStartBidsPic + (bidsWidth*20/100);
                    int xStart16and11 = xStartBidsPic + (bidsWidth*23/100);
                    int xEnd16and11 = xStartBidsPic + (bidsWidth*40/100);
                    int xStart27and12 = xStartBidsPic + (bidsWidth*43/100);
                    int xEnd27and12 = xStartBidsPic + (bidsWidth*60/100);
                    int xStart38and13 = xStartBidsPic + (bidsWidth*63/100);
                    int xEnd38and13 = xStartBidsPic + (bidsWidth*80/100);
                    int xStart49 = xStartBidsPic + (bidsWidth*83/100);
                    int xEnd49 = xStartBidsPic + (bidsWidth*100/100);


                    // Example: a tap at 30 percent across and 55 percent down falls in column 2 of
                    // row 2, so the bid is 6. Taps in the gaps between cells match nothing and
                    // leave the chooser open.
                    if (xStart38and13<=(int) event.getX() && (int) event.getX()<=xEnd38and13 && yStart10and11and12and13<=(int) event.getY() && (int) event.getY()<=yEnd10and11and12and13){
                        players[0].bids = 13;
                        ischoosebidVisible = false;
                    }
                    if (xStart27and12<=(int) event.getX() && (int) event.getX()<=xEnd27and12 && yStart10and11and12and13<=(int) event.getY() && (int) event.getY()<=yEnd10and11and12and13){
                        players[0].bids = 12;
                        ischoosebidVisible = false;
                    }
                    if (xStart16and11<=(int) event.getX() && (int) event.getX()<=xEnd16and11 && yStart10and11and12and13<=(int) event.getY() && (int) event.getY()<=yEnd10and11and12and13){
                        players[0].bids = 11;
                        ischoosebidVisible = false;
                    }
                    if (xStart05and10<=(int) event.getX() && (int) event.getX()<=xEnd05and10 && yStart10and11and12and13<=(int) event.getY() && (int) event.getY()<=yEnd10and11and12and13){
                        players[0].bids = 10;
                        ischoosebidVisible = false;
                    }
                    if (xStart49<=(int) event.getX() && (int) event.getX()<=xEnd49 && yStart56789<=(int) event.getY() && (int) event.getY()<=yEnd56789){
                        players[0].bids = 9;
                        ischoosebidVisible = false;
                    }
                    if (xStart38and13<=(int) event.getX() && (int) event.getX()<=xEnd38and13 && yStart56789<=(int) event.getY() && (int) event.getY()<=yEnd56789){
                        players[0].bids = 8;
                        ischoosebidVisible = false;
                    }
                    if (xStart27and12<=(int) event.getX() && (int) event.getX()<=xEnd27and12 && yStart56789<=(int) event.getY() && (int) event.getY()<=yEnd56789){
                        players[0].bids = 7;
                        ischoosebidVisible = false;
                    }
                    if (xStart16and11<=(int) event.getX() && (int) event.getX()<=xEnd16and11 && yStart56789<=(int) event.getY() && (int) event.getY()<=yEnd56789){
                        players[0].bids = 6;
                        ischoosebidVisible = false;
                    }
                    if (xStart05and10<=(int) event.getX() && (int) event.getX()<=xEnd05and10 && yStart56789<=(int) event.getY() && (int) event.getY()<=yEnd56789){
                        players[0].bids = 5;
                        ischoosebidVisible = false;
                    }
                    if (xStart49<=(int) event.getX() && (int) event.getX()<=xEnd49 && yStart01234<=(int) event.getY() && (int) event.getY()<=yEnd01234){
                        players[0].bids = 4;
                        ischoosebidVisible = false;
                    }
                    if (xStart38and13<=(int) event.getX() && (int) event.getX()<=xEnd38and13 && yStart01234<=(int) event.getY() && (int) event.getY()<=yEnd01234){
                        players[0].bids = 3;
                        ischoosebidVisible = false;
                    }
                    if (xStart27and12<=(int) event.getX() && (int) event.getX()<=xEnd27and12 && yStart01234<=(int) event.getY() && (int) event.getY()<=yEnd01234){
                        players[0].bids = 2;
                        ischoosebidVisible = false;
                    }
                    if (xStart16and11<=(int) event.getX() && (int) event.getX()<=xEnd16and11 && yStart01234<=(int) event.getY() && (int) event.getY()<=yEnd01234){
                        players[0].bids = 1;
                        ischoosebidVisible = false;
                    }
                    if (xStart05and10<=(int) event.getX() && (int) event.getX()<=xEnd05and10 && yStart01234<=(int) event.getY() && (int) event.getY()<=yEnd01234){
                        players[0].bids = 0;
                        ischoosebidVisible = false;
                    }
                    // Once a bid is set, the first leader is drawn at random from seats 0 to 3;
                    // setting activePlayer and startingPlayer here is what lets the computer
                    // thread begin.
                    if (!ischoosebidVisible){
                        int min = 0, max = 3;
                        int x;
                        Random r = new Random();
                        x = ((r.nextInt(max - min + 1) + min));
                        activePlayer = x;
                        startingPlayer = x;
                        if (activePlayer == 0) {
                            checkWhatPlayer0CanPut();
                        }
                    }


                }
                else {
                    buttnClicked = false;
                    // The button check runs first; a hit starts a new deal and skips the card
                    // search.
                    try {
                        for (Graphic g : buttonList) {
                            if (g.getPicName().equals("btn_continue") && isBtnContinueVisible) {
                                int buttonXStart = g.getCoordinates().getX();
                                int buttonXEnd = buttonXStart + g.getBitmap().getWidth();
                                int buttonYStart = g.getCoordinates().getY();
                                int buttonYEnd = buttonYStart + g.getBitmap().getHeight();

                                // Bounds are strict here, so a tap exactly on the button's edge
                                // falls through to the card search.
                                if (buttonXStart < (int) event.getX() && (int) event.getX() < buttonXEnd && buttonYStart < (int) event.getY() && (int) event.getY() < buttonYEnd) {
                                    buttnClicked = true;
                                    continueFunctoin();
                                    break;

                                }

                            }

                        }

                        if (!(buttnClicked)) {

                            // Picks the topmost card under the finger and remembers where it was,
                            // so an invalid drop or a drag near the top can put it back.
                            originGraphic = getGraphic(event.getX(), event.getY());
                            if (originGraphic != null) {
                                originX = originGraphic.getCoordinates().getX();
                                originY = originGraphic.getCoordinates().getY();
                                _currentGraphic = originGraphic;
                                touchedSomething = true;
                                return true;

                            } else {
                                touchedSomething = false;
                            }
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    if (touchedSomething) {
                        // Dragging into the top 50 pixels puts the card back at its origin instead
                        // of following the finger.
                        if ((int) event.getY() < 50) {
                            _currentGraphic.getCoordinates().setX(originX);
                            _currentGraphic.getCoordinates().setY(originY);
                        } else {
                            _currentGraphic.getCoordinates().setTouchedX((int) event.getX());
                            _currentGraphic.getCoordinates().setTouchedY((int) event.getY());
                        }

                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }


            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                try {
                    if (buttnClicked) {
                        isBtnSortPress = false;
                    }

                    // Out of turn, a dragged card is returned and touchedSomething is cleared, so
                    // the block below does nothing.
                    if ( touchedSomething &&  activePlayer != 0)  {
                        touchedSomething = false;
                        _currentGraphic.getCoordinates().setX( originX);
                        _currentGraphic.getCoordinates().setY(originY);
                    }
                    if (touchedSomething){
                        touchedSomething = false;
                        // A card is played only when it glows and overlaps seat 0's shadow at
                        // entry 0 of DrawCardList. The check repeats once per card in the hand;
                        // after a successful drop the turn is 1, so later passes take the else
                        // branch, which only moves the dropped card's stored coordinates, while
                        // seat 0's played cards are painted at the draw place regardless.
                        for (i = 0; i <= players[0].CardList.size() - 1; i++) {
                            if (activePlayer == 0 && _currentGraphic.isGlow) {
                                collision = checkCollision(_currentGraphic, players[0].DrawCardList.get(0));
                                if (collision) {
                                    Graphic card = _currentGraphic;
                                    players[0].CardList.remove(_currentGraphic);
                                    card.getCoordinates().setX(players[0].xDrawPlace);
                                    card.getCoordinates().setY(players[0].yDrawPlace);
                                    players[0].DrawCardList.add(card);
                                    // Playing an ale card lets ale be led from then on; a lead by
                                    // seat 0 also sets the shape others must follow.
                                    if (card.getShape().equals("ale")) {
                                    isCanStartWithSpadeShape = true;
                                }
                                    if (startingPlayer == 0) {
                                        currentShapeOnTable = card.getShape();
                                    }
                                    handlePlacesCardsP1();
                                    // The turn passes to seat 1, which wakes the computer thread.
                                    if (activePlayer != -1 && ischoosebidVisible==false) {
                                        activePlayer = 1;
                                    }
                                }
                            } else {
                                _currentGraphic.getCoordinates().setX(originX);
                                _currentGraphic.getCoordinates().setY(originY);
                            }
                        }
                        // A miss, or a card that does not glow, goes back to where it was picked
                        // up.
                        if (!(collision)) {
                            _currentGraphic.getCoordinates().setX(originX);
                            _currentGraphic.getCoordinates().setY(originY);

                        }
                        return true;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            return true;
        }
    }

    /**
     * Starts a new deal: asks s for an interstitial, redeals through initialize, hides the
     * continue button, clears s.startNewGame so onDraw does not repeat this, shows the bid chooser
     * and forbids ale leads again. Bids for seats 1 to 3 are computed again by the same rule as
     * dealing, which redraws the random 5 or 6 for hands with seven or more ale cards.
     */
    private void continueFunctoin() {
        s.showAppBrainInterstitial();
        initialize();
        isBtnContinueVisible = false;
        s.startNewGame = false;
        ischoosebidVisible = true;
        isCanStartWithSpadeShape = false;
        for (int k = 1; k <= (3); k++) {
            int i;
            int countAle = 0;
            for (i = 0; i < players[k].CardList.size(); i++) {
                if (players[k].CardList.get(i).getShape().equals("ale")) {
                    countAle = countAle + 1;
                }
            }
            if (countAle == 0) {
                players[k].bids = 1;
            }
            if (countAle >= 1 && countAle < 3) {
                players[k].bids = 2;
            }
            if (countAle >= 3 && countAle < 5) {
                players[k].bids = 3;
            }
            if (countAle >= 5 && countAle < 7) {
                players[k].bids = 4;
            }
            if (countAle >= 7) {
                int min = 5, max = 6;
                int x;
                Random r = new Random();
                x = ((r.nextInt(max - min + 1) + min));
                players[k].bids = x;
            }
        }
        // Stops the computer until seat 0 picks a bid.
        activePlayer = -1;
    }


    /**
     * Starts the background thread that plays seats 1 to 3 and scores tricks. Each pass, when a
     * turn is set and no bid is pending, it waits one second, takes the holder lock and makes one
     * step: a computer lead, a computer follow, or, when the turn has come back to a leader who
     * already played, the scoring of the trick. On seat 0's own turn it makes no move and leaves
     * the play to the touch handler.
     */
    private void PlayersGameThread() {

        Thread computerThread = new Thread(new Runnable() {

            public void run() {
                // Errors are swallowed and the loop keeps running until the panel is finished
                while (!isFinished) {
                try {
                    while (!isFinished) {
                        // Both fields read here are volatile, so a bid or a move made by the touch
                        // handler is seen on this thread; the one-second pause happens only once a
                        // move is due.
                        if (activePlayer > -1 && !ischoosebidVisible) {
                            Thread.sleep(1000);
                            // A move changes the lists that the drawing thread and the touch
                            // handler read, so it takes the same lock as they do.
                            synchronized (getHolder()) {
                            // Reaching the leader means either the leader is still to play, when
                            // its DrawCardList holds only the shadow, or every seat has played and
                            // the trick must be scored.
                            if (activePlayer == startingPlayer) {
                                if (players[activePlayer].DrawCardList.size() == 1) {
                                    // A lead by seat 0 comes from the touch handler, so nothing
                                    // happens here for it.
                                    if (activePlayer != 0) {
                                        ArrayList<Graphic> OtherShapesList = new ArrayList<Graphic>();
                                        ArrayList<Graphic> SpadesList = new ArrayList<Graphic>();
                                        for (int i = 0; i < players[activePlayer].CardList.size(); i++) {
                                            if (!players[activePlayer].CardList.get(i).getShape().equals("ale")) {
                                                OtherShapesList.add(players[activePlayer].CardList.get(i));
                                            } else {
                                                SpadesList.add(players[activePlayer].CardList.get(i));
                                            }
                                        }

                                        // A computer leader plays a random card that is not ale
                                        // when it has one, and otherwise the first ale card after
                                        // sorting by number, which also allows ale leads from then
                                        // on.
                                        if (OtherShapesList.size() > 0) {
                                            sortGraphicsByCardNumber(OtherShapesList);
                                            int min = 0, max = OtherShapesList.size() - 1;
                                            int x;
                                            Random r = new Random();
                                            x = ((r.nextInt(max - min + 1) + min));
                                            Graphic card = OtherShapesList.get(x);
                                            players[activePlayer].CardList.remove(card);
                                            int stratPointX = card.getCoordinates().getX();
                                            int stratPointY = card.getCoordinates().getY();
                                            int stopPointX = players[activePlayer].xDrawPlace;
                                            int stopPointY = players[activePlayer].yDrawPlace;
                                            card.getCoordinates().stopPointX = stopPointX;
                                            card.getCoordinates().stopPointY = stopPointY;
                                            // The card moves toward the draw place by one tenth of
                                            // the distance per updatePhysics call. Example: from x
                                            // 30 to x 300 the step is 27; integer division drops
                                            // any remainder, and updatePhysics snaps the card to
                                            // the stop point once it passes it.
                                            int amplitude = (stopPointX - stratPointX) / 10;
                                            card.getSpeed().setX(amplitude);
                                            amplitude = (stopPointY - stratPointY) / 10;
                                            card.getSpeed().setY(amplitude);
                                            players[activePlayer].DrawCardList.add(card);
                                            currentShapeOnTable = card.getShape();
                                        } else {
                                            isCanStartWithSpadeShape = true;
                                            sortGraphicsByCardNumber(SpadesList);
                                            Graphic card = SpadesList.get(0);
                                            players[activePlayer].CardList.remove(card);
                                            int stratPointX = card.getCoordinates().getX();
                                            int stratPointY = card.getCoordinates().getY();
                                            int stopPointX = players[activePlayer].xDrawPlace;
                                            int stopPointY = players[activePlayer].yDrawPlace;
                                            card.getCoordinates().stopPointX = stopPointX;
                                            card.getCoordinates().stopPointY = stopPointY;
                                            int amplitude = (stopPointX - stratPointX) / 10;
                                            card.getSpeed().setX(amplitude);
                                            amplitude = (stopPointY - stratPointY) / 10;
                                            card.getSpeed().setY(amplitude);
                                            players[activePlayer].DrawCardList.add(card);
                                            currentShapeOnTable = card.getShape();
                                        }
                                        // The turn goes to the next seat index, wrapping after the
                                        // last seat; when it reaches seat 0 its playable cards are
                                        // marked for glow.
                                        activePlayer = (activePlayer + 1) % s.numberOfPlayers;
                                        if (activePlayer == 0) {
                                            checkWhatPlayer0CanPut();
                                        }
                                    }
                                } else {
                                    // Scores the trick from the top card of each seat's
                                    // DrawCardList, reading seats 0 to 3 directly.
                                    String shapeP0 = players[0].DrawCardList.get(players[0].DrawCardList.size() - 1).getShape();
                                    String shapeP1 = players[1].DrawCardList.get(players[1].DrawCardList.size() - 1).getShape();
                                    String shapeP2 = players[2].DrawCardList.get(players[2].DrawCardList.size() - 1).getShape();
                                    String shapeP3 = players[3].DrawCardList.get(players[3].DrawCardList.size() - 1).getShape();
                                    int valueP0 = players[0].DrawCardList.get(players[0].DrawCardList.size() - 1).getCardNumber();
                                    int valueP1 = players[1].DrawCardList.get(players[1].DrawCardList.size() - 1).getCardNumber();
                                    int valueP2 = players[2].DrawCardList.get(players[2].DrawCardList.size() - 1).getCardNumber();
                                    int valueP3 = players[3].DrawCardList.get(players[3].DrawCardList.size() - 1).getCardNumber();
                                    // Any ale card on the table means the highest ale card wins.
                                    // Example: seat 0 lev 14, seat 1 ale 2, seat 2 lev 9 and seat
                                    // 3 ale 5 give the trick to seat 3.
                                    if (shapeP0.equals("ale") || shapeP1.equals("ale") || shapeP2.equals("ale") || shapeP3.equals("ale")) {
                                        int max = -1;
                                        int maxPlayer = -1;
                                        if (shapeP0.equals("ale")) {
                                            if (valueP0 > max) {
                                                max = valueP0;
                                                maxPlayer = 0;
                                            }
                                        }
                                        if (shapeP1.equals("ale")) {
                                            if (valueP1 > max) {
                                                max = valueP1;
                                                maxPlayer = 1;
                                            }
                                        }
                                        if (shapeP2.equals("ale")) {
                                            if (valueP2 > max) {
                                                max = valueP2;
                                                maxPlayer = 2;
                                            }
                                        }
                                        if (shapeP3.equals("ale")) {
                                            if (valueP3 > max) {
                                                max = valueP3;
                                                maxPlayer = 3;
                                            }
                                        }

                                        // Each seat then drops its played card, leaving only its
                                        // shadow for the next trick.
                                        players[maxPlayer].wins++;
                                        for (int i = 0; i < s.numberOfPlayers; i++) {
                                            players[i].DrawCardList.remove(players[i].DrawCardList.size() - 1);
                                        }
                                        // An empty hand for seat 0 means all 13 tricks are done:
                                        // the dialog is built on the UI thread, and activePlayer
                                        // -1 stops play until a new deal.
                                        if (players[0].CardList.size() == 0) {
                                            //get on UI thread
                                            ((Activity) getContext()).runOnUiThread(new Runnable(){

                                                @Override
                                                public void run() {
                                                    //pop up your dialog box
                                                    gameCount++;
                                                    DialogSpades myDialog = new DialogSpades(getContext(), players,new OnReadyListener(),gameCount,s.INTERSTITIAL_UNIT_ID ); // your Activity must be passed to the dialog on creation

                                                    myDialog.addContentView (new View(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                                    myDialog.show();
                                                    myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
                                                }
                                            });
                                            activePlayer=-1;

                                        } else {
                                            // The trick winner leads the next trick.
                                            startingPlayer = maxPlayer;
                                            activePlayer = maxPlayer;
                                            if (activePlayer == 0) {
                                                checkWhatPlayer0CanPut();
                                            }
                                        }
                                    } else {
                                        // Without ale, only cards of the led shape count. Example
                                        // with lev led: seat 0 lev 9, seat 1 tiltan 14, seat 2 lev
                                        // 12 and seat 3 yaalom 3 give the trick to seat 2, since
                                        // tiltan 14 does not match.
                                        int max = -1;
                                        int maxPlayer = -1;
                                        if (shapeP0.equals(currentShapeOnTable)) {
                                            if (valueP0 > max) {
                                                max = valueP0;
                                                maxPlayer = 0;
                                            }
                                        }
                                        if (shapeP1.equals(currentShapeOnTable)) {
                                            if (valueP1 > max) {
                                                max = valueP1;
                                                maxPlayer = 1;
                                            }
                                        }
                                        if (shapeP2.equals(currentShapeOnTable)) {
                                            if (valueP2 > max) {
                                                max = valueP2;
                                                maxPlayer = 2;
                                            }
                                        }
                                        if (shapeP3.equals(currentShapeOnTable)) {
                                            if (valueP3 > max) {
                                                max = valueP3;
                                                maxPlayer = 3;
                                            }
                                        }
                                        players[maxPlayer].wins++;
                                        for (int i = 0; i < s.numberOfPlayers; i++) {
                                            players[i].DrawCardList.remove(players[i].DrawCardList.size() - 1);
                                        }
                                        if (players[0].CardList.size() == 0) {
                                            //get on UI thread
                                            ((Activity) getContext()).runOnUiThread(new Runnable(){

                                                @Override
                                                public void run() {
                                                    //pop up your dialog box
                                                    gameCount++;
                                                    DialogSpades myDialog = new DialogSpades(getContext(), players,new OnReadyListener(),gameCount,s.INTERSTITIAL_UNIT_ID ); // your Activity must be passed to the dialog on creation

                                                    myDialog.addContentView (new View(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                                    myDialog.show();
                                                    myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
                                                }
                                            });
                                            activePlayer=-1;

                                        } else {
                                            startingPlayer = maxPlayer;
                                            activePlayer = maxPlayer;
                                            if (activePlayer == 0) {
                                                checkWhatPlayer0CanPut();
                                            }
                                        }
                                    }


                                }
                            } else {
                                // A computer follower; seat 0 follows only by touch.
                                if (activePlayer != 0) {
                                    boolean copyFound = false;
                                    // Collects cards of the led shape in hand order; hands were
                                    // sorted by shape and number when laid out, so these sit in
                                    // number order.
                                    ArrayList<Graphic> LedShapeList = new ArrayList<Graphic>();
                                    for (int i = 0; i < players[activePlayer].CardList.size(); i++) {
                                        if (players[activePlayer].CardList.get(i).getShape().equals(currentShapeOnTable)) {
                                            copyFound = true;
                                            Graphic card = players[activePlayer].CardList.get(i);
                                            LedShapeList.add(card);
                                        }
                                    }
                                    if (copyFound) {
                                        boolean thereIsSpadeOnTable = false;
                                        int amplitude;
                                        int max = -1;
                                        // Looks only at cards other seats have already played this
                                        // trick, meaning those whose DrawCardList has two entries:
                                        // the highest of the led shape, and whether an ale card
                                        // was played onto a lead of another shape.
                                        for (int j = 0; j < s.numberOfPlayers; j++) {
                                            if (j != activePlayer) {
                                                if (players[j].DrawCardList.size() == 2) {
                                                    Graphic g1 = players[j].DrawCardList.get(players[j].DrawCardList.size() - 1);
                                                    if (g1.getShape().equals(currentShapeOnTable)) {
                                                        if (g1.getCardNumber() > max) {
                                                            max = g1.getCardNumber();
                                                        }
                                                    }

                                                    if (g1.getShape().equals("ale") && !currentShapeOnTable.equals("ale")) {
                                                        thereIsSpadeOnTable = true;
                                                    }
                                                }
                                            }
                                        }
                                        // With an ale card already on a non-ale lead, following
                                        // cannot win, so the seat plays its first card of the led
                                        // shape.
                                        if (thereIsSpadeOnTable) {
                                            Graphic card = LedShapeList.get(0);
                                            players[activePlayer].CardList.remove(card);
                                            int stratPointX = card.getCoordinates().getX();
                                            int stratPointY = card.getCoordinates().getY();
                                            int stopPointX = players[activePlayer].xDrawPlace;
                                            int stopPointY = players[activePlayer].yDrawPlace;
                                            card.getCoordinates().stopPointX = stopPointX;
                                            card.getCoordinates().stopPointY = stopPointY;
                                            amplitude = (stopPointX - stratPointX) / 10;
                                            card.getSpeed().setX(amplitude);
                                            amplitude = (stopPointY - stratPointY) / 10;
                                            card.getSpeed().setY(amplitude);
                                            players[activePlayer].DrawCardList.add(card);
                                        } else {
                                            // Otherwise it plays its first led-shape card above
                                            // the best so far, or its first led-shape card if none
                                            // beats it. Example: the best on the table is 10 and
                                            // the seat holds 4, 11 and 13 of that shape in that
                                            // order, so it plays 11.
                                            boolean foundAbove = false;
                                            for (int j = 0; j < LedShapeList.size(); j++) {
                                                if (!foundAbove) {
                                                    if (LedShapeList.get(j).getCardNumber() > max) {
                                                        foundAbove = true;
                                                        Graphic card = LedShapeList.get(j);
                                                        players[activePlayer].CardList.remove(card);
                                                        int stratPointX = card.getCoordinates().getX();
                                                        int stratPointY = card.getCoordinates().getY();
                                                        int stopPointX = players[activePlayer].xDrawPlace;
                                                        int stopPointY = players[activePlayer].yDrawPlace;
                                                        card.getCoordinates().stopPointX = stopPointX;
                                                        card.getCoordinates().stopPointY = stopPointY;
                                                        amplitude = (stopPointX - stratPointX) / 10;
                                                        card.getSpeed().setX(amplitude);
                                                        amplitude = (stopPointY - stratPointY) / 10;
                                                        card.getSpeed().setY(amplitude);
                                                        players[activePlayer].DrawCardList.add(card);
                                                    }
                                                }
                                            }
                                            if (!foundAbove) {
                                                Graphic card = LedShapeList.get(0);
                                                players[activePlayer].CardList.remove(card);
                                                int stratPointX = card.getCoordinates().getX();
                                                int stratPointY = card.getCoordinates().getY();
                                                int stopPointX = players[activePlayer].xDrawPlace;
                                                int stopPointY = players[activePlayer].yDrawPlace;
                                                card.getCoordinates().stopPointX = stopPointX;
                                                card.getCoordinates().stopPointY = stopPointY;
                                                amplitude = (stopPointX - stratPointX) / 10;
                                                card.getSpeed().setX(amplitude);
                                                amplitude = (stopPointY - stratPointY) / 10;
                                                card.getSpeed().setY(amplitude);
                                                players[activePlayer].DrawCardList.add(card);
                                            }
                                        }
                                    }
                                    // With no card of the led shape, the seat plays its first ale
                                    // card only when it is last to play, with three cards already
                                    // down, and no ale card is on the table yet; in every other
                                    // case it discards the last card in its hand.
                                    if (!copyFound) {
                                        boolean thereIsSpadeOnTable = false;
                                        boolean foundSpade = false;
                                        int countCardsOnTable = 0;
                                        for (int j = 0; j < s.numberOfPlayers; j++) {
                                            if (j != activePlayer) {
                                                if (players[j].DrawCardList.size() == 2) {
                                                    countCardsOnTable++;
                                                    if (players[j].DrawCardList.get(players[j].DrawCardList.size() - 1).getShape().equals("ale") && !currentShapeOnTable.equals("ale")) {
                                                        thereIsSpadeOnTable = true;
                                                    }
                                                }
                                            }
                                        }
                                        Graphic card = null;
                                        if (!thereIsSpadeOnTable && countCardsOnTable == 3) {
                                            for (int j = 0; j < players[activePlayer].CardList.size(); j++) {
                                                if (!foundSpade) {
                                                    if (players[activePlayer].CardList.get(j).getShape().equals("ale")) {
                                                        foundSpade=true;
                                                        card = players[activePlayer].CardList.get(j);
                                                    }
                                                }
                                            }
                                        }
                                        if (!foundSpade) {
                                            card = players[activePlayer].CardList.get(players[activePlayer].CardList.size() - 1);

                                        }

                                        players[activePlayer].CardList.remove(card);
                                        int stratPointX = card.getCoordinates().getX();
                                        int stratPointY = card.getCoordinates().getY();
                                        int stopPointX = players[activePlayer].xDrawPlace;
                                        int stopPointY = players[activePlayer].yDrawPlace;
                                        card.getCoordinates().stopPointX = stopPointX;
                                        card.getCoordinates().stopPointY = stopPointY;
                                        int amplitude = (stopPointX - stratPointX) / 10;
                                        card.getSpeed().setX(amplitude);
                                        amplitude = (stopPointY - stratPointY) / 10;
                                        card.getSpeed().setY(amplitude);
                                        players[activePlayer].DrawCardList.add(card);
                                        if (card.getShape().equals("ale")) {
                                            isCanStartWithSpadeShape = true;
                                        }
                                    }
                                    activePlayer = (activePlayer + 1) % s.numberOfPlayers;
                                    if (activePlayer == 0) {
                                        checkWhatPlayer0CanPut();
                                    }
                                }
                            }
                            }
                        }
                    }
                } catch (Exception e) {
                    //do nothing
                }
                }
            }
            private void copyPlayersToSingleTon() {
                for (int i=0; i<s.numberOfPlayers;i++){
                }
            }


        });
        computerThread.start();


    }

    /**
     * Marks with isGlow the cards seat 0 may play now; the touch handler accepts only glowing
     * cards. A leader may play anything once ale leads are allowed, otherwise any card but ale. A
     * follower must play the led shape if it holds one. Example: following a lev lead with lev 5
     * and ale 9 in hand, only lev 5 glows.
     */
    private void checkWhatPlayer0CanPut() {
        int i;
        for (i = 0; i < players[0].CardList.size(); i++) {
            // Every mark is cleared first so nothing glows from the previous turn.
            players[0].CardList.get(i).isGlow = false;
        }
        if (startingPlayer == 0) {
            if (isCanStartWithSpadeShape) {
                for (i = 0; i < players[0].CardList.size(); i++) {
                    players[0].CardList.get(i).isGlow = true;
                }
            } else {
                boolean onlySpades = true;
                for (i = 0; i < players[0].CardList.size(); i++) {
                    if (!players[0].CardList.get(i).getShape().equals("ale")) {
                        players[0].CardList.get(i).isGlow = true;
                        onlySpades = false;
                    } else {
                        players[0].CardList.get(i).isGlow = false;
                    }
                }
                // A hand of only ale cards would leave nothing glowing, so ale leads are allowed
                // and those cards light up.
                if (onlySpades) {
                    isCanStartWithSpadeShape = true;
                    for (i = 0; i < players[0].CardList.size(); i++) {
                        if (players[0].CardList.get(i).getShape().equals("ale")) {
                            players[0].CardList.get(i).isGlow = true;
                        }
                    }
                }
            }
        } else {
            boolean copyFound = false;
            for (i = 0; i < players[0].CardList.size(); i++) {
                if (players[0].CardList.get(i).getShape().equals(currentShapeOnTable)) {
                    players[0].CardList.get(i).isGlow = true;
                    copyFound = true;
                }
            }
            // With no card of the led shape, any card may be played.
            if (!copyFound) {
                for (i = 0; i < players[0].CardList.size(); i++) {
                    players[0].CardList.get(i).isGlow = true;
                }
            }

        }
    }

    /**
     * Order comes from GraphicCardNumberComparator; Collections.sort is stable, which the shape
     * sort that follows relies on to keep this order within each shape.
     */
    private void sortGraphicsByCardNumber(ArrayList<Graphic> argPlayerCardList) {
        Collections.sort(argPlayerCardList, new GraphicCardNumberComparator());
    }

    private void sortGraphicsByCardShape(ArrayList<Graphic> argPlayerCardList) {
        Collections.sort(argPlayerCardList, new GraphicShapeComparator());
    }

    /**
     * Moves the top played card of seats 1 to 3 one speed step toward its draw place. Each seat
     * stops on the axis it mainly travels: seat 1 right, seat 2 down, seat 3 left. Once a card
     * passes its stop point it is snapped onto it and its speed set to zero. Example: seat 1's
     * card going from x 30 to 305 moves 27 a step, reaches 300 after ten steps and 327 on the
     * eleventh, which snaps it to 305.
     */
    public void updatePhysics() {
        if (!(isBtnContinueVisible)) {

            // A size above 1 means a real card lies above the shadow.
            if (players[1].DrawCardList.size() > 1) {
                Graphic.Coordinates coord = players[1].DrawCardList.get(players[1].DrawCardList.size() - 1).getCoordinates();
                Graphic.Speed speed = players[1].DrawCardList.get(players[1].DrawCardList.size() - 1).getSpeed();
                coord.setX(coord.getX() + speed.getX());
                coord.setY(coord.getY() + speed.getY());
                // Zero speed marks a card that has arrived, so it is not snapped again.
                if (coord.getX() > coord.stopPointX && (speed.getX() != 0 || speed.getY() != 0)) {
                    coord.setX( coord.stopPointX);
                    coord.setY( coord.stopPointY);
                    speed.setY( 0);
                    speed.setX( 0);

                }
            }
            if (players[2].DrawCardList.size() > 1) {
                Graphic.Coordinates coord =    players[2].DrawCardList.get(players[2].DrawCardList.size() - 1).getCoordinates();
                Graphic.Speed speed = players[2].DrawCardList.get(players[2].DrawCardList.size() - 1).getSpeed();
                coord.setX( coord.getX() + speed.getX());
                coord.setY( coord.getY() + speed.getY());
                if (coord.getY() > coord.stopPointY && (speed.getX() != 0 || speed.getY() != 0)) {
                    coord.setX( coord.stopPointX);
                    coord.setY(coord.stopPointY);
                    speed.setY(0);
                    speed.setX( 0);
                }
            }
            if (players[3].DrawCardList.size() > 1) {
                Graphic.Coordinates coord =    players[3].DrawCardList.get(players[3].DrawCardList.size() - 1).getCoordinates();
                Graphic.Speed speed = players[3].DrawCardList.get(players[3].DrawCardList.size() - 1).getSpeed();
                coord.setX( coord.getX() + speed.getX());
                coord.setY( coord.getY() + speed.getY());
                if (coord.getX() < coord.stopPointX && (speed.getX() != 0 || speed.getY() != 0)) {
                    coord.setX( coord.stopPointX);
                    coord.setY( coord.stopPointY);

                    speed.setY( 0);
                    speed.setX( 0);
                }
            }
        }
    }

    public void surfaceChanged( SurfaceHolder holder, int format, int width, int height ) {
    }

    /**
     * A Java thread cannot be started twice, so a new CardThread is made when the earlier one has
     * ended, as after the surface was destroyed and created again.
     */
    public void surfaceCreated( SurfaceHolder holder ) {

        if(!_thread.isAlive()) _thread = new CardThread(this);

        _thread.setRunning(true);
        _thread.start();
    }

    /**
     * Stops the drawing thread and waits for it to end before the surface goes away, trying the
     * join again after each interrupt.
     */
    public void surfaceDestroyed( SurfaceHolder holder ) {
        boolean retry = true;
        _thread.setRunning(false);
        while ( retry ) {
            try {
                _thread.join();
                retry = false;
            }
            catch ( InterruptedException e ) {
            }
        }
        Log.i("thread", "Thread terminated...");

    }

    /**
     * Appends a fresh 52-card deck: numbers 2 to 14 in each of four shapes, each card with the
     * drawable name that selects its face. It appends without clearing, so cardList must be empty
     * first.
     */
    private void fillCards() {


        addToCardList(2, "lev", "zz2l",0,0);
        addToCardList(2, "ale", "zz2a",0,0);
        addToCardList(2, "tiltan", "zz2t",0,0);
        addToCardList(2, "yaalom", "zz2y",0,0);

        addToCardList(3, "lev", "zz3l",0,0);
        addToCardList(3, "ale", "zz3a",0,0);
        addToCardList(3, "tiltan", "zz3t",0,0);
        addToCardList(3, "yaalom", "zz3y",0,0);

        addToCardList(4, "lev", "zz4l",0,0);
        addToCardList(4, "ale", "zz4a",0,0);
        addToCardList(4, "tiltan", "zz4t",0,0);
        addToCardList(4, "yaalom", "zz4y",0,0);

        addToCardList(5, "lev", "zz5l",0,0);
        addToCardList(5, "ale", "zz5a",0,0);
        addToCardList(5, "tiltan", "zz5t",0,0);
        addToCardList(5, "yaalom", "zz5y",0,0);

        addToCardList(6, "lev", "zz6l",0,0);
        addToCardList(6, "ale", "zz6a",0,0);
        addToCardList(6, "tiltan", "zz6t",0,0);
        addToCardList(6, "yaalom", "zz6y",0,0);

        addToCardList(7, "lev", "zz7l",0,0);
        addToCardList(7, "ale", "zz7a",0,0);
        addToCardList(7, "tiltan", "zz7t",0,0);
        addToCardList(7, "yaalom", "zz7y",0,0);

        addToCardList(8, "lev", "zz8l",0,0);
        addToCardList(8, "ale", "zz8a",0,0);
        addToCardList(8, "tiltan", "zz8t",0,0);
        addToCardList(8, "yaalom", "zz8y",0,0);

        addToCardList(9, "lev", "zz9l",0,0);
        addToCardList(9, "ale", "zz9a",0,0);
        addToCardList(9, "tiltan", "zz9t",0,0);
        addToCardList(9, "yaalom", "zz9y",0,0);

        addToCardList(10, "lev", "zz10l",0,0);
        addToCardList(10, "ale", "zz10a",0,0);
        addToCardList(10, "tiltan", "zz10t",0,0);
        addToCardList(10, "yaalom", "zz10y",0,0);

        addToCardList(11, "lev", "zzjl",0,0);
        addToCardList(11, "ale", "zzja",0,0);
        addToCardList(11, "tiltan", "zzjt",0,0);
        addToCardList(11, "yaalom", "zzjy",0,0);

        addToCardList(12, "lev", "zzql",0,0);
        addToCardList(12, "ale", "zzqa",0,0);
        addToCardList(12, "tiltan", "zzqt",0,0);
        addToCardList(12, "yaalom", "zzqy",0,0);

        addToCardList(13, "lev", "zzkl",0,0);
        addToCardList(13, "ale", "zzka",0,0);
        addToCardList(13, "tiltan", "zzkt",0,0);
        addToCardList(13, "yaalom", "zzky",0,0);

        addToCardList(14, "lev", "zzal",0,0);
        addToCardList(14, "ale", "zzaa",0,0);
        addToCardList(14, "tiltan", "zzat",0,0);
        addToCardList(14, "yaalom", "zzay",0,0);

    }

    // add to card list------------------------------------------------------------------
    private void addToCardList(int Number, String shape, String picName, int x, int y) {

        // The drawable ID comes from the card's name, and its bitmap must already be in the cache,
        // or the card has no image.
        int resID = getResources().getIdentifier(picName, "drawable", s.packageName);
        Graphic card = new Graphic(_bitmapCache.get(resID), Number, shape, picName, x, y);
        cardList.add(card);
    }


    /**
     * Fisher-Yates shuffle that swaps card contents rather than list entries: number, drawable
     * name, coordinates, shape and bitmap move between the two Graphic objects, which keep their
     * places in the list. Example: with i 51 and a random index 7, entry 7 takes entry 51's card
     * and entry 51 takes entry 7's. isGlow and speed are not swapped.
     */
    private void shuffleArray(ArrayList<Graphic> myList) {
        int                          i, temp;
        Random r = new Random();

        for (i = myList.size() - 1; i > 0; i--) {
            temp = r.nextInt(i + 1);  // Selects a random number
            int resID = getResources().getIdentifier(myList.get(temp).getPicName(), "drawable", s.packageName);
            // gTemp copies the entry at temp before it is overwritten, so its values can then be
            // written into the entry at i.
            Graphic gTemp = new Graphic(_bitmapCache.get(resID), myList.get(temp).getCardNumber(), myList.get(temp).getShape(), myList.get(temp).getPicName(), myList.get(temp).getCoordinates().getX(), myList.get(temp).getCoordinates().getY());
            myList.get(temp).setCardNumber(myList.get(i).getCardNumber());
            myList.get(temp).setPicName(myList.get(i).getPicName());
            myList.get(temp).getCoordinates().setX(myList.get(i).getCoordinates().getX());
            myList.get(temp).getCoordinates().setY(myList.get(i).getCoordinates().getY());
            myList.get(temp).setShape(myList.get(i).getShape());
            resID = getResources().getIdentifier(myList.get(i).getPicName(), "drawable", s.packageName);
            myList.get(temp).setBitmap(_bitmapCache.get(resID));
            myList.get(i).setCardNumber(gTemp.getCardNumber());
            myList.get(i).setPicName(gTemp.getPicName());
            myList.get(i).getCoordinates().setX(gTemp.getCoordinates().getX());
            myList.get(i).getCoordinates().setY(gTemp.getCoordinates().getY());
            myList.get(i).setShape(gTemp.getShape());
            myList.get(i).setBitmap(gTemp.getBitmap());

        }
    }


    /**
     * Decodes and scales each image once, sized as percentages of the panel; card faces, backs,
     * glow and shadow become 22 percent of the height by 12 percent of the width. It also sets the
     * bid chooser's corner and the button size, which onDraw, onTouchEvent and fillButtons use, so
     * it must run before them.
     */
    private void fillBitmapCache() {
        _bitmapCache.put(R.drawable.label_blue, handleChangeSize(R.drawable.label_blue, ((Singletone.screenHeightPanel*4)/100), ((Singletone.screenWidthPanel*13)/100)));
        int playerWidth = ((Singletone.screenWidthPanel*15)/100);
        int playerHeight = ((Singletone.screenHeightPanel*18)/100);
        _bitmapCache.put(R.drawable.playerralf, handleChangeSize(R.drawable.playerralf, playerHeight, playerWidth));
        _bitmapCache.put(R.drawable.playerparker,handleChangeSize(R.drawable.playerparker, playerHeight, playerWidth));
        _bitmapCache.put(R.drawable.playerbill, handleChangeSize(R.drawable.playerbill, playerHeight, playerWidth));
        _bitmapCache.put(R.drawable.playerglow, handleChangeSize(R.drawable.playerglow, playerHeight, playerWidth));
        _bitmapCache.put(R.drawable.choosebid, handleChangeSize(R.drawable.choosebid, ((Singletone.screenHeightPanel*60)/100), ((Singletone.screenWidthPanel*50)/100)));
        // The chooser is centred, then moved right by 3 percent and up by 8 percent. Example: a
        // 1000 by 600 panel gives a 500 by 360 image at x = 500 + 30 - 250 = 280 and y = 300 - 48
        // - 180 = 72.
        xStartBidsPic = ((Singletone.screenWidthPanel/2) + (Singletone.screenWidthPanel*3/100)) - (_bitmapCache.get(R.drawable.choosebid).getWidth()/2);
        yStartBidsPic = ((Singletone.screenHeightPanel/2) - (Singletone.screenHeightPanel*8/100)) - (_bitmapCache.get(R.drawable.choosebid).getHeight()/2);
        int height =((Singletone.screenHeightPanel*22)/100);

        int width = ((Singletone.screenWidthPanel*12)/100);

        buttonHeight=((Singletone.screenHeightPanel*8)/100);
        buttonWidth =((Singletone.screenWidthPanel*25)/100);
        int labelWidth = ((Singletone.screenWidthPanel*13)/100);
        int labelHeight = ((Singletone.screenHeightPanel*14)/100);
        _bitmapCache.put(R.drawable.btn_continue, handleChangeSize(R.drawable.btn_continue, buttonHeight,buttonWidth));
       int buttonSortHeight = ((Singletone.screenHeightPanel*9)/100);
       int buttonSortWidth = ((Singletone.screenWidthPanel*23)/100);
        _bitmapCache.put(R.drawable.btn_sort, handleChangeSize(R.drawable.btn_sort, buttonSortHeight,buttonSortWidth));
        _bitmapCache.put(R.drawable.btn_sort_press, handleChangeSize(R.drawable.btn_sort_press, buttonSortHeight,buttonSortWidth));

        _bitmapCache.put(R.drawable.wood, handleChangeSize(R.drawable.wood, Singletone.screenHeightPanel,Singletone.screenWidthPanel));
        _bitmapCache.put(R.drawable.label, handleChangeSize(R.drawable.label, labelHeight,labelWidth));
        _bitmapCache.put(R.drawable.btn_continue, handleChangeSize(R.drawable.btn_continue, buttonHeight,buttonWidth));
        _bitmapCache.put(R.drawable.zzbackblue, handleChangeSize(R.drawable.zzbackblue, height, width));
        int smallCardHeight = ((Singletone.screenHeightPanel*15)/100);
        int smallCardwidth = ((Singletone.screenWidthPanel*8)/100);
        _bitmapCache.put(R.drawable.zzbackbluesmall, handleChangeSize(R.drawable.zzbackbluesmall, smallCardHeight, smallCardwidth));
        _bitmapCache.put(R.drawable.zzshapeale, handleChangeSize(R.drawable.zzshapeale, height, width));
        _bitmapCache.put(R.drawable.zzshapeyaalom, handleChangeSize(R.drawable.zzshapeyaalom, height, width));
        _bitmapCache.put(R.drawable.zzshapetiltan, handleChangeSize(R.drawable.zzshapetiltan, height, width));
        _bitmapCache.put(R.drawable.zzshapelev, handleChangeSize(R.drawable.zzshapelev, height, width));
        _bitmapCache.put(R.drawable.zzcardglow, handleChangeSize(R.drawable.zzcardglow, height, width));
        _bitmapCache.put(R.drawable.zzal, handleChangeSize(R.drawable.zzal, height, width));
        _bitmapCache.put(R.drawable.zzaa, handleChangeSize(R.drawable.zzaa, height, width));
        _bitmapCache.put(R.drawable.zzat, handleChangeSize(R.drawable.zzat, height, width));
        _bitmapCache.put(R.drawable.zzay, handleChangeSize(R.drawable.zzay, height, width));
        _bitmapCache.put(R.drawable.zz2l, handleChangeSize(R.drawable.zz2l, height, width));
        _bitmapCache.put(R.drawable.zz2a, handleChangeSize(R.drawable.zz2a, height, width));
        _bitmapCache.put(R.drawable.zz2t, handleChangeSize(R.drawable.zz2t, height, width));
        _bitmapCache.put(R.drawable.zz2y, handleChangeSize(R.drawable.zz2y, height, width));
        _bitmapCache.put(R.drawable.zz3l, handleChangeSize(R.drawable.zz3l, height, width));
        _bitmapCache.put(R.drawable.zz3a, handleChangeSize(R.drawable.zz3a, height, width));
        _bitmapCache.put(R.drawable.zz3t, handleChangeSize(R.drawable.zz3t, height, width));
        _bitmapCache.put(R.drawable.zz3y, handleChangeSize(R.drawable.zz3y, height, width));
        _bitmapCache.put(R.drawable.zz4l, handleChangeSize(R.drawable.zz4l, height, width));
        _bitmapCache.put(R.drawable.zz4a, handleChangeSize(R.drawable.zz4a, height, width));
        _bitmapCache.put(R.drawable.zz4t, handleChangeSize(R.drawable.zz4t, height, width));
        _bitmapCache.put(R.drawable.zz4y, handleChangeSize(R.drawable.zz4y, height, width));
        _bitmapCache.put(R.drawable.zz5l, handleChangeSize(R.drawable.zz5l, height, width));
        _bitmapCache.put(R.drawable.zz5a, handleChangeSize(R.drawable.zz5a, height, width));
        _bitmapCache.put(R.drawable.zz5t, handleChangeSize(R.drawable.zz5t, height, width));
        _bitmapCache.put(R.drawable.zz5y, handleChangeSize(R.drawable.zz5y, height, width));
        _bitmapCache.put(R.drawable.zz6l, handleChangeSize(R.drawable.zz6l, height, width));
        _bitmapCache.put(R.drawable.zz6a, handleChangeSize(R.drawable.zz6a, height, width));
        _bitmapCache.put(R.drawable.zz6t, handleChangeSize(R.drawable.zz6t, height, width));
        _bitmapCache.put(R.drawable.zz6y, handleChangeSize(R.drawable.zz6y, height, width));
        _bitmapCache.put(R.drawable.zz7l, handleChangeSize(R.drawable.zz7l, height, width));
        _bitmapCache.put(R.drawable.zz7a, handleChangeSize(R.drawable.zz7a, height, width));
        _bitmapCache.put(R.drawable.zz7t, handleChangeSize(R.drawable.zz7t, height, width));
        _bitmapCache.put(R.drawable.zz7y, handleChangeSize(R.drawable.zz7y, height, width));
        _bitmapCache.put(R.drawable.zz8l, handleChangeSize(R.drawable.zz8l, height, width));
        _bitmapCache.put(R.drawable.zz8a, handleChangeSize(R.drawable.zz8a, height, width));
        _bitmapCache.put(R.drawable.zz8t, handleChangeSize(R.drawable.zz8t, height, width));
        _bitmapCache.put(R.drawable.zz8y, handleChangeSize(R.drawable.zz8y, height, width));
        _bitmapCache.put(R.drawable.zz9l, handleChangeSize(R.drawable.zz9l, height, width));
        _bitmapCache.put(R.drawable.zz9a, handleChangeSize(R.drawable.zz9a, height, width));
        _bitmapCache.put(R.drawable.zz9t, handleChangeSize(R.drawable.zz9t, height, width));
        _bitmapCache.put(R.drawable.zz9y, handleChangeSize(R.drawable.zz9y, height, width));
        _bitmapCache.put(R.drawable.zz10l, handleChangeSize(R.drawable.zz10l, height, width));
        _bitmapCache.put(R.drawable.zz10a, handleChangeSize(R.drawable.zz10a, height, width));
        _bitmapCache.put(R.drawable.zz10t, handleChangeSize(R.drawable.zz10t, height, width));
        _bitmapCache.put(R.drawable.zz10y, handleChangeSize(R.drawable.zz10y, height, width));
        _bitmapCache.put(R.drawable.zzjl, handleChangeSize(R.drawable.zzjl, height, width));
        _bitmapCache.put(R.drawable.zzja, handleChangeSize(R.drawable.zzja, height, width));
        _bitmapCache.put(R.drawable.zzjt, handleChangeSize(R.drawable.zzjt, height, width));
        _bitmapCache.put(R.drawable.zzjy, handleChangeSize(R.drawable.zzjy, height, width));
        _bitmapCache.put(R.drawable.zzql, handleChangeSize(R.drawable.zzql, height, width));
        _bitmapCache.put(R.drawable.zzqa, handleChangeSize(R.drawable.zzqa, height, width));
        _bitmapCache.put(R.drawable.zzqt, handleChangeSize(R.drawable.zzqt, height, width));
        _bitmapCache.put(R.drawable.zzqy, handleChangeSize(R.drawable.zzqy, height, width));
        _bitmapCache.put(R.drawable.zzkl, handleChangeSize(R.drawable.zzkl, height, width));
        _bitmapCache.put(R.drawable.zzka, handleChangeSize(R.drawable.zzka, height, width));
        _bitmapCache.put(R.drawable.zzkt, handleChangeSize(R.drawable.zzkt, height, width));
        _bitmapCache.put(R.drawable.zzky, handleChangeSize(R.drawable.zzky, height, width));
        _bitmapCache.put(R.drawable.zzcardglow, handleChangeSize(R.drawable.zzcardglow, height, width));
        _bitmapCache.put(R.drawable.zzshadow, handleChangeSize(R.drawable.zzshadow, height, width));
    }

    /**
     * Decodes the resource at full size, then scales it to the exact size asked for.
     */
    private Bitmap handleChangeSize(int resId, int heightValue, int widthValue) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);
        return getResizedBitmap(bm, heightValue, widthValue);
    }

    /**
     * Scales each axis on its own, so the result is exactly newWidth by newHeight and the aspect
     * ratio is not kept. Example: 200 by 300 to 120 by 220 scales by 0.6 across and about 0.73
     * down. Filtering is off.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Scales exactly as getResizedBitmap does; no rotation is applied.
     */
    public Bitmap getRotatedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Finds the card of seat 0's hand under a point. It searches from the last card back because
     * later cards are painted on top, so the card the user sees is found first. Edges count as
     * inside, and the result is null when nothing is hit.
     */
    private Graphic getGraphic(float x, float y) {
        int i;
        for (i = players[0].CardList.size()-1; i >= 0 ; i--) {

            int width = players[0].CardList.get(i).getBitmap().getWidth();

            int height = players[0].CardList.get(i).getBitmap().getHeight();
            int firstXRangeStart = players[0].CardList.get(i).getCoordinates().getX();
            int firstXRangeEnd = firstXRangeStart + width;
            int firstYRangeStart = players[0].CardList.get(i).getCoordinates().getY();

            int firstYRangeEnd = firstYRangeStart + height;
            if (x >= firstXRangeStart && x <= firstXRangeEnd && y >= firstYRangeStart && y <= firstYRangeEnd) {
                return players[0].CardList.get(i);
            }
        }
        return null;
    }

    /**
     * Tests two boxes that both take first's width and height, and is true when second's left or
     * right edge lies within first's horizontal span and its top or bottom edge within first's
     * vertical span. With equal sizes any overlap puts one of those edges inside. Example: boxes
     * 100 wide at x 0 and x 80 overlap, since 80 lies within 0 to 100.
     */
    private boolean checkCollision(Graphic first, Graphic second) {
        boolean retValue = false;
        int firstXRangeStart;
        int firstXRangeEnd;
        int firstYRangeStart;
        int firstYRangeEnd;
        int secondXRangeStart;
        int secondXRangeEnd;
        int secondYRangeStart;
        int secondYRangeEnd;
        int width = 0;
        int height = 0;

        width = first.getBitmap().getWidth();
        height = first.getBitmap().getHeight();

        firstXRangeStart = first.getCoordinates().getX();
        firstXRangeEnd = firstXRangeStart + width;
        firstYRangeStart = first.getCoordinates().getY();
        firstYRangeEnd = firstYRangeStart + height;

        secondXRangeStart = second.getCoordinates().getX();
        secondXRangeEnd = secondXRangeStart + width;
        secondYRangeStart = second.getCoordinates().getY();
        secondYRangeEnd = secondYRangeStart + height;

        if (((secondXRangeStart >= firstXRangeStart && secondXRangeStart <= firstXRangeEnd) || (secondXRangeEnd >= firstXRangeStart && secondXRangeEnd <= firstXRangeEnd)) && ((secondYRangeStart >= firstYRangeStart && secondYRangeStart <= firstYRangeEnd) || (secondYRangeEnd >= firstYRangeStart && secondYRangeEnd <= firstYRangeEnd))) {
            retValue = true;
        }
        return retValue;
    }

    /**
     * Same test as checkCollision, except that second's width is one twelfth of the panel width
     * rather than first's width.
     */
    private boolean checkPartlyCollision(Graphic first, Graphic second) {
        boolean retValue = false;
        int firstXRangeStart;
        int firstXRangeEnd;
        int firstYRangeStart;
        int firstYRangeEnd;
        int secondXRangeStart;
        int secondXRangeEnd;
        int secondYRangeStart;
        int secondYRangeEnd;
        int width = 0;
        int height = 0;

        width = first.getBitmap().getWidth();
        height = first.getBitmap().getHeight();

        firstXRangeStart = first.getCoordinates().getX();
        firstXRangeEnd = firstXRangeStart + width;
        firstYRangeStart = first.getCoordinates().getY();
        firstYRangeEnd = firstYRangeStart + height;

        secondXRangeStart = second.getCoordinates().getX();
        secondXRangeEnd = secondXRangeStart + (Singletone.screenWidthPanel / 12);
        secondYRangeStart = second.getCoordinates().getY();
        secondYRangeEnd = secondYRangeStart + height;

        if (((secondXRangeStart >= firstXRangeStart && secondXRangeStart <= firstXRangeEnd) || (secondXRangeEnd >= firstXRangeStart && secondXRangeEnd <= firstXRangeEnd)) && ((secondYRangeStart >= firstYRangeStart && secondYRangeStart <= firstYRangeEnd) || (secondYRangeEnd >= firstYRangeStart && secondYRangeEnd <= firstYRangeEnd))) {
            retValue = true;
        }
        return retValue;
    }

    // DialogSpades takes a listener but never calls it.
    private class OnReadyListener implements DialogSpades.ReadyListener {
        public void ready(String name) {
        }
    }
}
