/*
 * Shows the saved best single-player results for the easy and hard levels. onCreate sets the
 * layout first, then applies the asset font and fills in the values, because both later steps look
 * up views in that layout.
 */
package eu.taltarix.taylor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class ScoreActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setTypeface and showScores, or their findViewById calls would return
		// null.
		setContentView(R.layout.score);
		setTypeface();
		showScores();
	}

	private void showScores() {
		// One manager serves both lookups, and each level's result fills its own moves, points and
		// time views.
		AchievementManager am = new AchievementManager(this);
		// easy
		AchievementManager.SinglePlayerScore se = am.getHighScore(Game.EASY);
		showScore(se, R.id.moves, R.id.points, R.id.time);
		// hard
		AchievementManager.SinglePlayerScore sh = am.getHighScore(Game.HARD);
		showScore(sh, R.id.hard_moves, R.id.hard_points, R.id.hard_time);
	}

	/**
	 * score must not be null, since its fields are read directly.
	 */
	private void showScore(AchievementManager.SinglePlayerScore score, int movesId, int pointsId, int timeId) {
		((TextView) findViewById(movesId)).setText(Game.formatMoves(score.moves));
		((TextView) findViewById(pointsId)).setText(Game.formatScore(score.score));
		((TextView) findViewById(timeId)).setText(Game.formatTime(score.seconds));
	}
	
	private void setTypeface() {
		// The font file name comes from a string resource, and this one Typeface is shared by all
		// nine labels.
		Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
		((TextView) findViewById(R.id.high_scores)).setTypeface(tf);
		((TextView) findViewById(R.id.moves)).setTypeface(tf);
		((TextView) findViewById(R.id.points)).setTypeface(tf);
		((TextView) findViewById(R.id.time)).setTypeface(tf);
		((TextView) findViewById(R.id.hard_moves)).setTypeface(tf);
		((TextView) findViewById(R.id.hard_points)).setTypeface(tf);
		((TextView) findViewById(R.id.hard_time)).setTypeface(tf);
		((TextView) findViewById(R.id.hard)).setTypeface(tf);
		((TextView) findViewById(R.id.easy)).setTypeface(tf);
	}
}
