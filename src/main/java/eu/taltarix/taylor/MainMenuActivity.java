/*
 * Builds the start screen from the main layout, gives its three buttons the font named by a string
 * resource, and sends every button click through one shared listener that picks the next screen by
 * the clicked view's id. The buttons are looked up only after setContentView, since findViewById
 * finds them only once the layout is inflated.
 */
package eu.taltarix.taylor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The start screen: opens a new game, the high scores or the card browser.
 */
public class MainMenuActivity extends BaseActivity {

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A click from any other view matches no case and starts nothing.
			switch (v.getId()) {
			case R.id.btn_start:
				startActivity(new Intent(getBaseContext(), NewGameActivity.class));
				break;
			case R.id.btn_score:
				startActivity(new Intent(getBaseContext(), ScoreActivity.class));
				break;
			case R.id.btn_cards:
				startActivity(new Intent(getBaseContext(), CardsActivity.class));
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setTypeFace();
		findViewById(R.id.btn_start).setOnClickListener(listener);
		findViewById(R.id.btn_score).setOnClickListener(listener);
		findViewById(R.id.btn_cards).setOnClickListener(listener);
	}

	private void setTypeFace() {
		Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
		((Button)findViewById(R.id.btn_start)).setTypeface(tf);
		((Button)findViewById(R.id.btn_score)).setTypeface(tf);
		((Button)findViewById(R.id.btn_cards)).setTypeface(tf);
	}
}
