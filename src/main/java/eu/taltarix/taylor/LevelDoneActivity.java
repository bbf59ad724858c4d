/*
 * Shows the end-of-game screen: it reads the WIN, SCORE, MOVES and TIME extras sent by
 * GameActivity, formats them with Game's helpers, and picks the title and image by win or loss.
 * Two buttons lead to the main menu or the card collection, both with CLEAR_TOP so an existing
 * instance in the back stack is reused and the screens above it are finished.
 */
package eu.taltarix.taylor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelDoneActivity extends BaseActivity {
	private int score;
	private int moves;
	private int time;
	private boolean won;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_done);
		setTypeface();
		// getInt yields 0 for a missing key, and getBoolean yields false, so a missing WIN reads
		// as a loss.
		score = getIntent().getExtras().getInt("SCORE");
		moves = getIntent().getExtras().getInt("MOVES");
		time = getIntent().getExtras().getInt("TIME");
		won = getIntent().getExtras().getBoolean("WIN");

		((TextView) findViewById(R.id.bottom_moves)).setText(Game.formatMoves(moves));
		((TextView) findViewById(R.id.bottom_points)).setText(Game.formatScore(score));
		((TextView) findViewById(R.id.bottom_time)).setText(Game.formatTime(time));

		((TextView) findViewById(R.id.title)).setText(getString(won ? R.string.you_win : R.string.you_lose));
		((ImageView) findViewById(R.id.youwin)).setImageResource(won ? R.drawable.score_glow : R.drawable.lose);

		findViewById(R.id.continue_final).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), MainMenuActivity.class);
				// If the main menu is already in the back stack, every activity above it, this one
				// included, is finished.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
		findViewById(R.id.cards).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), CardsActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

	}
	
	/**
	 * Must run after setContentView, because it looks up views in that layout; it also styles the
	 * score view, which is given no text here.
	 */
	private void setTypeface() {
		Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
		((TextView) findViewById(R.id.bottom_moves)).setTypeface(tf);
		((TextView) findViewById(R.id.bottom_points)).setTypeface(tf);
		((TextView) findViewById(R.id.bottom_time)).setTypeface(tf);
		((TextView) findViewById(R.id.title)).setTypeface(tf);
		((TextView) findViewById(R.id.score)).setTypeface(tf);
		((Button) findViewById(R.id.continue_final)).setTypeface(tf);
		((Button) findViewById(R.id.cards)).setTypeface(tf);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
