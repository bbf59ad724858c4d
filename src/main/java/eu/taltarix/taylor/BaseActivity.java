package eu.taltarix.taylor;

import android.app.Activity;

/**
 * The Activity that every screen of the game extends.
 */
public class BaseActivity extends Activity {
}
