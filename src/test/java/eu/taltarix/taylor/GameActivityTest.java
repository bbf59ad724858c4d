/*
 * Plays the game screen end to end under Robolectric, opening it as the player does from
 * NewGameActivity and tapping cards through shared helpers that other test files also use.
 * Main-thread work, card animations included, advances by idling the shadow main looper. The clock
 * and the CPU run on background threads, so waitFor alternates real sleeps with looper idles until
 * a condition holds. The tests cover scoring and moves, pause, leaving and returning, reset and
 * back, the CPU turn, the end of a game with its high score and result screen, and recreation.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Opens a game as the player does: choices on the new game screen, then the board in focus. */
	static ActivityController<GameActivity> start(int difficultyButton, int modeButton) {
		// The difficulty is clicked first, because the mode tap starts the game and carries the
		// chosen difficulty in its intent.
		NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class).setup().get();
		newGame.findViewById(difficultyButton).performClick();
		return show(Robolectric.buildActivity(GameActivity.class, MainMenuActivityTest.tap(newGame, modeButton)).setup());
	}

	static ActivityController<GameActivity> show(ActivityController<GameActivity> game) {
		// Tests read the board only after this helper has reported focus and run the due
		// main-thread work.
		game.windowFocusChanged(true);
		idle();
		return game;
	}

	/** Runs what is due on the main thread, card animations included. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Idles the main thread until the background CPU and timer threads have made cond true. */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// At most 100 rounds of a 50 ms real sleep plus 100 ms of looper time, about five real
		// seconds, before the final assert fails.
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(cond.getAsBoolean());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static CardView card(GameActivity game, int index) {
		return ((MyGrid) game.findViewById(R.id.grid)).getView(index);
	}

	static Bitmap image(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The index of the first face-down card that does (or does not) match the given one. */
	static int other(GameActivity game, int index, boolean matching) {
		String name = card(game, index).getCard().filename;
		// No upper bound: the caller must make sure such a face-down card exists.
		for (int i = 0; ; i++) {
			Card c = card(game, i).getCard();
			if (i != index && !c.shown && c.filename.equals(name) == matching) return i;
		}
	}

	static void tap(GameActivity game, int index) {
		card(game, index).performClick();
		idle();
	}

	static int firstFaceDown(GameActivity game) {
		int i = 0;
		while (card(game, i).getCard().shown) i++;
		return i;
	}

	@Test
	public void singlePlayerScoresPairsAndMissesAndCountsTime() throws Exception {
		GameActivity game = start(R.id.btn_easy, R.id.btn_single).get();
		assertEquals(12, ((MyGrid) game.findViewById(R.id.grid)).getChildCount());
		// assertSame checks identity, so every face-down card must show the very Bitmap that
		// getBack returns.
		for (int i = 0; i < 12; i++) assertSame(card(game, i).gm.getBack(), image(card(game, i)));
		assertEquals("000", text(game, R.id.points));
		// The clock may already have ticked, so the units digit of the seconds is left open.
		assertTrue(text(game, R.id.time).matches("00:0\\d"));
		assertEquals("00", text(game, R.id.moves));

		int miss = other(game, 0, false);
		// a second tap on the first card while it turns is ignored
		card(game, 0).performClick();
		tap(game, 0);
		tap(game, miss);
		// After a miss both cards show the back again; card 0's manager supplies the back for both
		// checks.
		assertSame(card(game, 0).gm.getBack(), image(card(game, 0)));
		assertSame(card(game, 0).gm.getBack(), image(card(game, miss)));
		assertEquals("000", text(game, R.id.points));
		assertEquals("01", text(game, R.id.moves));

		int pair = other(game, 0, true);
		tap(game, 0);
		tap(game, pair);
		assertSame(card(game, 0).getCard().bitmap, image(card(game, 0)));
		assertSame(card(game, 0).getCard().bitmap, image(card(game, pair)));
		// A pair adds 50 and counts a move, and its face becomes unlocked in AchievementManager.
		assertEquals("050", text(game, R.id.points));
		assertEquals("02", text(game, R.id.moves));
		assertTrue(new AchievementManager(game).getUnlockedCards().contains(card(game, 0).getCard().filename));

		int next = firstFaceDown(game);
		tap(game, next);
		tap(game, other(game, next, false));
		// A miss with points on the board costs 10, taking 050 to 040, while the first miss at 000
		// left the score at 000.
		assertEquals("040", text(game, R.id.points));
		assertEquals("03", text(game, R.id.moves));

		waitFor(() -> !text(game, R.id.time).equals("00:00"));
	}

	@Test
	public void pauseBlocksCardsAndStopsTheClockUntilTappedAgain() throws Exception {
		GameActivity game = start(R.id.btn_easy, R.id.btn_single).get();
		game.findViewById(R.id.pause).performClick();
		// While paused the button shows its glow drawable, and a card tap turns nothing.
		assertEquals(R.drawable.pause_glow_64, shadowOf(game.findViewById(R.id.pause).getBackground()).getCreatedFromResId());
		tap(game, 0);
		assertFalse(card(game, 0).getCard().shown);
		// The time is read after one wait of more than a second and compared after another, so an
		// unchanged value shows the clock stopped.
		Thread.sleep(1200);
		idle();
		String time = text(game, R.id.time);
		Thread.sleep(1200);
		idle();
		assertEquals(time, text(game, R.id.time));

		game.findViewById(R.id.pause).performClick();
		assertEquals(R.drawable.pause_64, shadowOf(game.findViewById(R.id.pause).getBackground()).getCreatedFromResId());
		tap(game, 0);
		assertTrue(card(game, 0).getCard().shown);
		waitFor(() -> !text(game, R.id.time).equals(time));
	}

	@Test
	public void leavingTheScreenStopsItsClockAndComingBackRunsOnlyOne() throws Exception {
		ActivityController<GameActivity> controller = start(R.id.btn_easy, R.id.btn_single);
		GameActivity game = controller.get();
		game.findViewById(R.id.pause).performClick();
		Thread.sleep(1200);
		controller.pause();
		// Pausing the activity must end its background thread within 1.5 seconds.
		game.thread.join(1500);
		assertFalse(game.thread.isAlive());

		controller.resume();
		game.findViewById(R.id.pause).performClick();
		// Pausing and resuming in a row must not leave two clocks running. Over 3.5 real seconds,
		// removing the colon from mm:ss gives a number that grows by at most 4 while the minute
		// stays the same, and a second clock would push it past that.
		controller.pause().resume();
		idle();
		int from = Integer.parseInt(text(game, R.id.time).replace(":", ""));
		Thread.sleep(3500);
		idle();
		assertTrue(Integer.parseInt(text(game, R.id.time).replace(":", "")) - from <= 4);
	}

	@Test
	public void resetStartsTheSameGameAfreshAndBackCloses() {
		GameActivity game = start(R.id.btn_hard, R.id.btn_multi).get();
		// Hard and multiplayer come back as 1 and 1 in the restart intent, and the old screen
		// finishes.
		Intent restart = MainMenuActivityTest.tap(game, R.id.reset);
		assertTrue(game.isFinishing());
		assertEquals(GameActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(1, restart.getIntExtra("DIFFICULTY", -1));
		assertEquals(1, restart.getIntExtra("GAME_MODE", -1));

		GameActivity fresh = show(Robolectric.buildActivity(GameActivity.class, restart).setup()).get();
		// Difficulty 1 deals 20 cards.
		assertEquals(20, ((MyGrid) fresh.findViewById(R.id.grid)).getChildCount());
		fresh.findViewById(R.id.back).performClick();
		assertTrue(fresh.isFinishing());
	}

	@Test
	public void cpuTakesItsTurnAfterThePlayersTwoPicks() throws Exception {
		GameActivity game = start(R.id.btn_easy, R.id.btn_multi).get();
		tap(game, 0);
		tap(game, other(game, 0, false));
		// A player miss hands the turn to the CPU.
		assertFalse(game.humanOnTurn);

		// taps are blocked while the CPU picks
		int blocked = firstFaceDown(game);
		// This tap comes while the CPU is on turn and must leave the card face down.
		tap(game, blocked);
		assertFalse(card(game, blocked).getCard().shown);

		waitFor(() -> {
			for (int i = 0; i < 12; i++) if (card(game, i).getCard().shown) return true;
			return false;
		});
		waitFor(() -> game.humanOnTurn);
		// The CPU's two picks may or may not make a pair, so its score is 000 or 050, and the
		// player's score is still 000.
		assertTrue(text(game, R.id.points_cpu).matches("000|050"));
		assertEquals("000", text(game, R.id.points_you));
		tap(game, blocked);
		assertTrue(card(game, blocked).getCard().shown);
	}

	@Test
	public void pauseKeepsCardsBlockedAcrossTheCpuTurn() throws Exception {
		GameActivity game = start(R.id.btn_easy, R.id.btn_multi).get();
		tap(game, 0);
		tap(game, other(game, 0, false));
		game.findViewById(R.id.pause).performClick();
		// Pausing and unpausing during the CPU turn must still leave taps blocked.
		game.findViewById(R.id.pause).performClick();
		int blocked = firstFaceDown(game);
		tap(game, blocked);
		assertFalse(card(game, blocked).getCard().shown);

		game.findViewById(R.id.pause).performClick();
		// The turn comes back to the player even while paused, but the tap that follows is refused
		// until the screen is unpaused.
		waitFor(() -> game.humanOnTurn);
		int next = firstFaceDown(game);
		tap(game, next);
		assertFalse(card(game, next).getCard().shown);
		game.findViewById(R.id.pause).performClick();
		tap(game, next);
		assertTrue(card(game, next).getCard().shown);
	}

	@Test
	public void lastPairEndsTheGameAndStoresTheHighScore() {
		GameActivity game = start(R.id.btn_easy, R.id.btn_single).get();
		// Six pairs clear the 12-card board: six times 50 gives 300 in 6 moves.
		for (int i = 0; i < 6; i++) {
			int first = firstFaceDown(game);
			int second = other(game, first, true);
			tap(game, first);
			tap(game, second);
		}
		Intent done = shadowOf(game).getNextStartedActivity();
		assertEquals(LevelDoneActivity.class.getName(), done.getComponent().getClassName());
		assertTrue(done.getBooleanExtra("WIN", false));
		assertEquals(300, done.getIntExtra("SCORE", 0));
		assertEquals(6, done.getIntExtra("MOVES", 0));
		// The first finished game beats the empty stored score, so the new high score toast shows
		// and 300 is stored.
		assertEquals("Hooray! New high score!", ShadowToast.getTextOfLatestToast());
		assertEquals(300, new AchievementManager(game).getHighScore(0).score);

		LevelDoneActivity levelDone = Robolectric.buildActivity(LevelDoneActivity.class, done).setup().get();
		assertEquals("You win", text(levelDone, R.id.title));
		assertEquals(R.drawable.score_glow, shadowOf(((ImageView) levelDone.findViewById(R.id.youwin)).getDrawable()).getCreatedFromResId());
		assertEquals("300", text(levelDone, R.id.bottom_points));
		assertEquals("06", text(levelDone, R.id.bottom_moves));
		// The result screen must format the passed seconds the same way as Game.formatTime.
		assertEquals(Game.formatTime(done.getIntExtra("TIME", -1)), text(levelDone, R.id.bottom_time));
	}

	@Test
	public void recreationKeepsCardsFaceUpCardsScoreTimeAndMoves() throws Exception {
		ActivityController<GameActivity> controller = start(R.id.btn_easy, R.id.btn_single);
		GameActivity game = controller.get();
		tap(game, 0);
		tap(game, other(game, 0, true));
		waitFor(() -> !text(game, R.id.time).equals("00:00"));
		String[] names = new String[12];
		for (int i = 0; i < 12; i++) names[i] = card(game, i).getCard().filename;

		// recreate builds a new activity from the saved state, so focus and idling are repeated
		// before the board is read.
		GameActivity again = show(controller.recreate()).get();
		assertNotEquals(game, again);
		for (int i = 0; i < 12; i++) {
			Card c = card(again, i).getCard();
			assertEquals(names[i], c.filename);
			// A face-up card must show its own bitmap and a face-down card the back, so the shown
			// state and the image agree after restore.
			assertEquals(c.shown ? c.bitmap : card(again, i).gm.getBack(), image(card(again, i)));
			assertEquals(card(game, i).getCard().shown, c.shown);
		}
		assertEquals("050", text(again, R.id.points));
		assertEquals("01", text(again, R.id.moves));
		assertNotEquals("00:00", text(again, R.id.time));
	}
}
