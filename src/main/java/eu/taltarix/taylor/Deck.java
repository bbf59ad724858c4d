/*
 * Holds one memory game: a shuffled array of cards made in equal pairs, plus player and CPU
 * scores, time, moves and the multiplayer flag. The size constructor sets the board shape, picks
 * distinct random image names, builds two cards per name and shuffles them. Parceling writes the
 * scalar fields and then each card's index, face-up flag and filename. The parcel constructor
 * leaves bitmaps and the graphics manager unset until restoreGraphicsManager is called.
 */
package eu.taltarix.taylor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Random;

public class Deck implements Parcelable {

	public static final int FULL_WIDTH = 384;
    public static final int FULL_HEIGHT = 384;
	protected static final int SCORED = 1000;
	/**
	 * DeckAdapter adds SCORE_ADD for a found pair and SCORE_TAKE for a miss.
	 */
	public static final int SCORE_ADD = 50;
	public static final int SCORE_TAKE = -10;
	public Card[] cards;
	int size;
	int score = 0;
	public int cpuScore = 0;
	int time = 0;
	public int moves = 0;
	/**
	 * Replaced by setupColumnsRowsArray in both constructors.
	 */
	public int COLUMNS = 4;
	public int ROWS = 5;
	boolean multiplayer = false;
	
	private GraphicsManager gm;
	ArrayList<String> names;
	
	/**
	 * Always even and equal to cards.length.
	 */
	int card_count;
	/**
	 * DeckAdapter clears lucky on any miss; consecutive counts pairs found in a row and is reset
	 * to 0 by a miss.
	 */
	boolean lucky = true;
	int consecutive = 0;
	private Random rnd;
	
    public static final Parcelable.Creator<Deck> CREATOR = new Parcelable.Creator<Deck>() {
        public Deck createFromParcel(Parcel p) {
            return new Deck(p); 
        }

        public Deck[] newArray(int size) {
            return null;
        }
    };
    
	public Deck(int size, GraphicsManager gm) {
		
		this.size = size;
		setupColumnsRowsArray();
		rnd = new Random();
		this.gm = gm;
		init();
	}
	
	
	/**
	 * The reads must follow writeToParcel's order exactly. lucky and consecutive are not written,
	 * so they come back at their defaults.
	 */
	public Deck(Parcel p) {
        rnd = new Random();
		size = p.readInt();
		score = p.readInt();
		time = p.readInt();
		moves = p.readInt();
		cpuScore = p.readInt();
		multiplayer = p.readInt() == 1;
		// Must run before the loop, because it allocates cards with the length that the size
		// implies.
		setupColumnsRowsArray();

		for (int i=0; i<cards.length; i++) {
			cards[i] = new Card();
			cards[i].index = p.readInt();
			cards[i].shown = p.readInt() == 1;
			cards[i].filename = p.readString();
		}
		
	}
	
	
	/**
	 * Size 0 gives 3x4 = 12 cards, size 1 gives 4x5 = 20, and any other size gives 1x1 = 1, which
	 * is rounded down to an even count and yields an empty board.
	 */
	private void setupColumnsRowsArray() {
		
		switch (size) {
		case 0:
			COLUMNS = 3;
			ROWS = 4;
			break;
		case 1:
			COLUMNS=4;
			ROWS=5;
			break;
		default:
			COLUMNS=1;
			ROWS=1;
		}
		
		card_count = ROWS*COLUMNS;
		if (card_count % 2 == 1) card_count--;
		
		cards = new Card[card_count];
	}

	
	
	public void restoreGraphicsManager(GraphicsManager gm) {
		this.gm = gm;
		restoreCardBitmaps();
	}
	
	private void restoreCardBitmaps() {
		for (Card c : cards) {
			c.bitmap = gm.getBitmap(c.filename);
		}
	}
	
	private void init() {
		// pickNames fills names, which makeCards needs. dupeCards copies the first half into the
		// second half. indexCards then renumbers every card 0..n-1, so the two cards of a pair end
		// up with different indices. The shuffle runs last.
		pickNames();
		makeCards();
		dupeCards();	
		indexCards();
		FisherYatesShuffle(cards);
	}

	private void indexCards() {
		for (int i = 0; i < card_count; i++) {
			cards[i].index = i;
		}	
	}

	private void dupeCards() {
		for (int i = 0; i < card_count / 2; i++) {
			Card c = new Card();
			c.index = cards[i].index;
			c.filename = cards[i].filename;
			c.bitmap = cards[i].bitmap;
			cards[card_count/2 + i] = c;
		}
	}

	private void makeCards() {
		for (int i = 0; i<card_count / 2; i++) {
			cards[i] = new Card();
			cards[i].index=i;
			cards[i].filename = names.get(i);
			cards[i].bitmap = gm.getBitmap(cards[i].filename);
		}
	}

	private void pickNames() {

		String[] filenames = gm.getCardList();
		names = new ArrayList<String>();

		// A repeated name is retried through i--, so the card list must hold at least card_count/2
		// distinct names (10 for size 1) or the loop does not finish.
		for (int i=0; i<card_count / 2; i++) {
			int idx = rnd.nextInt(filenames.length);
			if (!names.contains(filenames[idx])) {
				names.add(filenames[idx]);
			} else {
				i--;
			}
		}
	}

	/*
	 *  Fisher yates extended to arrays
	 */	
	public static void FisherYatesShuffle(Card[] cardsArray) {
		// random class to get some random numbers
		// since we start at the end of the list we iterate backwards
		Random rnd = new Random();
		
		// Each position i is swapped with a random position in 0..i, which gives every ordering
		// equal chance.
		for(int i = cardsArray.length - 1; i > 0; i--) {
			// pick a random element to swap item i with
			int idx = rnd.nextInt(i + 1);
			Card temp = cardsArray[idx];
			cardsArray[idx] = cardsArray[i];
			cardsArray[i] = temp;
		}
	}


    @Override
    public int describeContents() {
       return 0;
    }


	@Override
	public void writeToParcel(Parcel p, int mode) {
		p.writeInt(size);
		p.writeInt(score);
		p.writeInt(time);
		p.writeInt(moves);
		p.writeInt(cpuScore);
		p.writeInt(multiplayer ? 1 : 0);
		// Every slot must hold a Card, which holds after either constructor.
		for (Card c : cards)
		{
			p.writeInt(c.index);
			p.writeInt(c.shown ? 1 : 0);
			p.writeString(c.filename);
		}
	}
	
	public String getScore() {
		return Game.formatScore(score);
		
	}

	public String getTime() {
		return Game.formatTime(time);
	}
	
	public String getMoves() {
		return Game.formatMoves(moves);
	}
	
	public CharSequence getScoreCpu() {
		return Game.formatScore(cpuScore);
	}
	
}
