/*
 * Checks Deck against a GraphicsManager on the application context. Size 0 deals 12 cards and size
 * 1 deals 20, each face filename exactly twice. A deck written to a Parcel and read back through
 * CREATOR keeps its size, scores, time, moves and multiplayer flag, and each card's filename,
 * index and shown state.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeckTest {
	private final GraphicsManager gm = new GraphicsManager(RuntimeEnvironment.getApplication());

	@Test
	public void boardsHoldTwelveAndTwentyCardsInPairs() {
		int[] counts = {12, 20};
		for (int size = 0; size < 2; size++) {
			Deck deck = new Deck(size, gm);
			assertEquals(counts[size], deck.cards.length);
			Map<String, Integer> pairs = new HashMap<String, Integer>();
			// Counts cards per filename, so the count of distinct names must be half the deck and
			// each count must be 2.
			for (Card c : deck.cards) pairs.merge(c.filename, 1, Integer::sum);
			assertEquals(counts[size] / 2, pairs.size());
			for (int n : pairs.values()) assertEquals(2, n);
		}
	}

	@Test
	public void deckParcelsAndRestores() {
		Deck deck = new Deck(1, gm);
		deck.score = 90;
		deck.cpuScore = 50;
		deck.time = 61;
		deck.moves = 7;
		deck.multiplayer = true;
		deck.cards[3].shown = true;
		Parcel parcel = Parcel.obtain();
		deck.writeToParcel(parcel, 0);
		// Reading must start at position 0, where writeToParcel began.
		parcel.setDataPosition(0);
		Deck copy = Deck.CREATOR.createFromParcel(parcel);
		// The bitmap checks below run after the restored deck has been given the manager again.
		copy.restoreGraphicsManager(gm);

		assertEquals(1, copy.size);
		assertEquals(90, copy.score);
		assertEquals(50, copy.cpuScore);
		assertEquals(61, copy.time);
		assertEquals(7, copy.moves);
		assertEquals(true, copy.multiplayer);
		for (int i = 0; i < 20; i++) {
			assertEquals(deck.cards[i].filename, copy.cards[i].filename);
			assertEquals(deck.cards[i].index, copy.cards[i].index);
			assertEquals(i == 3, copy.cards[i].shown);
			assertNotNull(copy.cards[i].bitmap);
		}
	}
}
