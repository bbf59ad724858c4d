/*
 * Builds the result screen from an intent with WIN false and SCORE, MOVES and TIME extras. It
 * checks the lose title and image, that TIME 75 shows as 01:15, and where the two buttons lead.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelDoneActivityTest {

	@Test
	public void lostGameShowsYouLoseAndLeadsToMenuOrCards() {
		Intent lost = new Intent(RuntimeEnvironment.getApplication(), LevelDoneActivity.class)
				.putExtra("WIN", false).putExtra("SCORE", 100).putExtra("MOVES", 4).putExtra("TIME", 75);
		LevelDoneActivity activity = Robolectric.buildActivity(LevelDoneActivity.class, lost).setup().get();
		assertEquals("You lose", GameActivityTest.text(activity, R.id.title));
		assertEquals(R.drawable.lose, shadowOf(((ImageView) activity.findViewById(R.id.youwin)).getDrawable()).getCreatedFromResId());
		assertEquals("01:15", GameActivityTest.text(activity, R.id.bottom_time));

		// Continue opens the main menu with FLAG_ACTIVITY_CLEAR_TOP, so screens above an existing
		// menu are removed instead of a second menu being stacked.
		Intent menu = MainMenuActivityTest.tap(activity, R.id.continue_final);
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// The cards button opens the card browser.
		assertEquals(CardsActivity.class.getName(), MainMenuActivityTest.tap(activity, R.id.cards).getComponent().getClassName());
	}
}
