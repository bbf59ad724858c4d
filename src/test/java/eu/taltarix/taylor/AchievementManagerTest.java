/*
 * Checks, on the application context under Robolectric, that a stored high score for size 0 is
 * replaced only by a strictly higher score, that a lower or equal one leaves score, seconds and
 * moves as stored, and that a reset brings the score back to zero.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {
	private final AchievementManager am = new AchievementManager(RuntimeEnvironment.getApplication());

	@Test
	public void highScoreIsReplacedOnlyByAStrictlyHigherOne() {
		assertTrue(am.setHighScore(0, 100, 30, 5));
		// An equal score with fewer seconds and moves is still refused, so only the score decides.
		assertFalse(am.setHighScore(0, 100, 10, 2));
		assertFalse(am.setHighScore(0, 90, 10, 2));
		AchievementManager.SinglePlayerScore kept = am.getHighScore(0);
		assertEquals(100, kept.score);
		assertEquals(30, kept.seconds);
		assertEquals(5, kept.moves);
		assertTrue(am.setHighScore(0, 150, 40, 6));
		assertEquals(150, am.getHighScore(0).score);
		am.resetHighScores();
		assertEquals(0, am.getHighScore(0).score);
	}
}
