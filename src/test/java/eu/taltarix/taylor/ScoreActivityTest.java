/*
 * Stores a 300-point, 75-second, 6-move high score for size 0 and opens the score screen from the
 * menu. It checks that this score shows as 300, 06 and 01:15. The unplayed hard row must show
 * zeros in the same padded formats.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

	@Test
	public void storedScoreShowsAndAnUnplayedSizeShowsZeros() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		new AchievementManager(menu).setHighScore(0, 300, 75, 6);
		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class, MainMenuActivityTest.tap(menu, R.id.btn_score)).setup().get();
		assertEquals("300", GameActivityTest.text(scores, R.id.points));
		assertEquals("06", GameActivityTest.text(scores, R.id.moves));
		assertEquals("01:15", GameActivityTest.text(scores, R.id.time));
		assertEquals("000", GameActivityTest.text(scores, R.id.hard_points));
		assertEquals("00", GameActivityTest.text(scores, R.id.hard_moves));
		assertEquals("00:00", GameActivityTest.text(scores, R.id.hard_time));
	}
}
