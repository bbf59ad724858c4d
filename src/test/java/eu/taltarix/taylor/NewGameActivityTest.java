/*
 * Checks the new game screen. Easy shows pushed at start, and a difficulty click moves the pushed
 * background to the clicked button. A mode button starts GameActivity with DIFFICULTY and
 * GAME_MODE extras, 0 for easy or single and 1 for hard or multi.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewGameActivityTest {

	private static int background(NewGameActivity activity, int id) {
		// getCreatedFromResId reports the drawable resource the background was made from, so the
		// pushed state is read off that resource.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void chosenDifficultyShowsPushedAndGoesWithTheModeToTheGame() {
		NewGameActivity activity = Robolectric.buildActivity(NewGameActivity.class).setup().get();
		assertEquals(R.drawable.button_pushed, background(activity, R.id.btn_easy));
		assertEquals(R.drawable.button, background(activity, R.id.btn_hard));

		activity.findViewById(R.id.btn_hard).performClick();
		assertEquals(R.drawable.button, background(activity, R.id.btn_easy));
		assertEquals(R.drawable.button_pushed, background(activity, R.id.btn_hard));
		Intent game = MainMenuActivityTest.tap(activity, R.id.btn_multi);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("DIFFICULTY", -1));
		assertEquals(1, game.getIntExtra("GAME_MODE", -1));

		// Going back to easy shows that the choice does not stick at hard: the next start sends 0
		// for both extras.
		activity.findViewById(R.id.btn_easy).performClick();
		game = MainMenuActivityTest.tap(activity, R.id.btn_single);
		assertEquals(0, game.getIntExtra("DIFFICULTY", -1));
		assertEquals(0, game.getIntExtra("GAME_MODE", -1));
	}
}
