/*
 * Drives the card browser and the single card screen under Robolectric. The first test unlocks one
 * card, opens the browser through the main menu's cards button and checks each grid cell against
 * the face from GraphicsManager. The corner pixel matches for every card, while the centre pixel
 * matches only for the unlocked card. Locked cards show opaque black there, and only the unlocked
 * card opens OneCardActivity.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardsActivityTest {

	@Test
	public void browserShowsEveryCardLockedOnesUnderTheLockAndOpensUnlockedOnes() throws Exception {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		new AchievementManager(menu).unlockCard("red.png");
		CardsActivity browser = Robolectric.buildActivity(CardsActivity.class, MainMenuActivityTest.tap(menu, R.id.btn_cards))
				.setup().windowFocusChanged(true).get();
		// Runs pending main-thread work so the grid has built its children before getChildAt is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = browser.findViewById(R.id.grid);
		String[] names = browser.getAssets().list("cards");
		assertEquals(names.length, grid.getCount());

		for (int i = 0; i < names.length; i++) {
			Bitmap shown = GameActivityTest.image((ImageView) grid.getChildAt(i));
			Bitmap face = new GraphicsManager(browser).getBitmap(names[i]);
			int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
			assertEquals(face.getPixel(0, 0), shown.getPixel(0, 0));
			assertEquals(names[i].equals("red.png") ? face.getPixel(0, 0) : 0xff000000, centre);

			// The click goes through the grid's item click handling; for a locked card nothing may
			// be started, which getNextStartedActivity reports as null.
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent next = shadowOf(browser).getNextStartedActivity();
			if (names[i].equals("red.png")) {
				assertEquals(OneCardActivity.class.getName(), next.getComponent().getClassName());
				assertEquals("red.png", next.getStringExtra(OneCardActivity.CARD));
			} else {
				assertNull(next);
			}
		}
	}

	@Test
	public void oneCardShowsThatCardLarge() {
		// The extra is keyed by the literal "CARD", so this test also ties OneCardActivity.CARD to
		// that string.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneCardActivity.class).putExtra("CARD", "blue.png");
		OneCardActivity activity = Robolectric.buildActivity(OneCardActivity.class, intent).setup().get();
		ImageView view = activity.findViewById(R.id.card_image);
		Bitmap card = GameActivityTest.image(view);
		assertEquals(new GraphicsManager(activity).getBitmap("blue.png").getPixel(0, 0), card.getPixel(48, 48));
		assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
	}
}
