/*
 * Exercises DeckAdapter directly, without an activity. views builds one CardView per adapter
 * position, and play turns two face-down cards with handleTouch, idling the main looper two
 * seconds after each. A Handler on the main looper records each message's what code, so the tests
 * can see whether the adapter reported a win or a loss. The tests set cpuTurn by hand to choose
 * which side a pair scores for.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeckAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Integer> messages = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(msg.what);
		}
	};

	private CardView[] views(DeckAdapter adapter) {
		FrameLayout parent = new FrameLayout(context);
		CardView[] views = new CardView[adapter.getCount()];
		for (int i = 0; i < views.length; i++) views[i] = (CardView) adapter.getView(i, null, parent);
		return views;
	}

	/** Turns up the next face-down pair, or a miss, for the side that is on turn. */
	private void play(DeckAdapter adapter, CardView[] views, boolean pair) {
		int first = 0;
		while (views[first].getCard().shown) first++;
		int second = first + 1;
		while (views[second].getCard().shown || views[second].matches(views[first]) != pair) second++;
		adapter.handleTouch(views[first]);
		// Two seconds of looper time let the delayed work from the touch, animations included,
		// finish before the next touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		adapter.handleTouch(views[second]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void cpuPicksScoreForTheCpuAndATieWinsWhileACpuLeadLoses() {
		DeckAdapter tie = new DeckAdapter(context, 0, handler);
		tie.setMultiplayer(true);
		CardView[] views = views(tie);
		play(tie, views, true);
		tie.cpuTurn = true;
		play(tie, views, false);
		// A CPU miss adds nothing, so cpuScore stays 0.
		assertEquals(0, tie.getDeck().cpuScore);
		play(tie, views, true);
		play(tie, views, true);
		assertEquals(100, tie.getDeck().cpuScore);
		// Two CPU pairs give 100, so a pair is worth 50; moves stays 1 because only the player's
		// first pair was counted.
		assertEquals(1, tie.getDeck().moves);
		tie.cpuTurn = false;
		play(tie, views, true);
		play(tie, views, true);
		assertEquals(150, tie.getDeck().score);
		assertEquals(3, tie.getDeck().moves);
		tie.cpuTurn = true;
		// Three pairs each at 50 give 150 for the player, and this last CPU pair makes it 150 for
		// the CPU too. With all six pairs of the 12 cards taken, the tie is reported as a win.
		play(tie, views, true);
		assertEquals(150, tie.getDeck().cpuScore);
		assertTrue(messages.contains(GameActivity.MESSAGE_GAME_WON));
		assertFalse(messages.contains(GameActivity.MESSAGE_GAME_LOST));

		messages.clear();
		DeckAdapter lead = new DeckAdapter(context, 0, handler);
		lead.setMultiplayer(true);
		views = views(lead);
		lead.cpuTurn = true;
		// The CPU takes all six pairs, 300 against 0, which is reported as a loss.
		for (int i = 0; i < 6; i++) play(lead, views, true);
		assertTrue(messages.contains(GameActivity.MESSAGE_GAME_LOST));
		assertFalse(messages.contains(GameActivity.MESSAGE_GAME_WON));
	}

	@Test
	public void randomCardIsFaceDownAndMinusOneWhenNoneIs() {
		DeckAdapter adapter = new DeckAdapter(context, 1, handler);
		Card[] cards = adapter.getDeck().cards;
		for (Card c : cards) c.shown = true;
		assertEquals(-1, adapter.getRandomCardIndex());
		// With only index 7 face down, it is the only index that can be returned.
		cards[7].shown = false;
		assertEquals(7, adapter.getRandomCardIndex());
	}
}
