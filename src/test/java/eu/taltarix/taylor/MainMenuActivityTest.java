/*
 * Resolves the launcher activity through the package manager instead of naming it, so the test
 * also checks which screen the launch entry opens. It then taps each menu button and checks which
 * screen starts. The static tap helper is shared by the other test files.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	@Test
	public void launcherOpensMenuWhoseButtonsStartTheirScreens() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("eu.taltarix.taylor");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals("New game", ((Button) menu.findViewById(R.id.btn_start)).getText().toString());
		assertEquals(NewGameActivity.class.getName(), tap(menu, R.id.btn_start).getComponent().getClassName());
		assertEquals(ScoreActivity.class.getName(), tap(menu, R.id.btn_score).getComponent().getClassName());
		assertEquals(CardsActivity.class.getName(), tap(menu, R.id.btn_cards).getComponent().getClassName());
	}

	/** Taps the view and returns the intent of the activity that the tap started. */
	static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Takes the next recorded started intent off Robolectric's queue, or null when the tap
		// started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}
}
