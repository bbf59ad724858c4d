/*
 * Lets the player pick a difficulty and then a play mode; tapping a mode starts the game right
 * away. GameActivity receives DIFFICULTY, which is Game.EASY or Game.HARD, and GAME_MODE, which is
 * Game.SINGLE or Game.MULTI. The listener keeps the easy and hard flags exclusive, and
 * setDificultyPressed redraws both buttons from them.
 */
package eu.taltarix.taylor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NewGameActivity extends BaseActivity {
	/**
	 * Easy is the default, so a game started without choosing is easy.
	 */
	private boolean easyPressed = true;
	private boolean hardPressed = false;
	/**
	 * Set only on a mode tap, just before startGame reads it.
	 */
	private int gameMode;
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_easy:
				easyPressed = true;
				hardPressed = false;
				setDificultyPressed();
				break;
				
			case R.id.btn_hard:
				easyPressed = false;
				hardPressed = true;
				setDificultyPressed();				
				break;
			case R.id.btn_single:
				gameMode = Game.SINGLE;
				startGame();
				break;
			case R.id.btn_multi:
				gameMode = Game.MULTI;
				startGame();
				break;
			}
		}

		
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_game);
		// Shows the default easy choice as pressed from the start.
		setDificultyPressed();
		setTypeFace();		
		findViewById(R.id.btn_easy).setOnClickListener(listener);
		findViewById(R.id.btn_hard).setOnClickListener(listener);
		findViewById(R.id.btn_single).setOnClickListener(listener);
		findViewById(R.id.btn_multi).setOnClickListener(listener);		
	}
	
	private void setTypeFace() {
		Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
		((Button)findViewById(R.id.btn_easy)).setTypeface(tf);
		((Button)findViewById(R.id.btn_hard)).setTypeface(tf);
		((Button)findViewById(R.id.btn_single)).setTypeface(tf);
		((Button)findViewById(R.id.btn_multi)).setTypeface(tf);
		((TextView)findViewById(R.id.txt_difficulty)).setTypeface(tf);
		((TextView)findViewById(R.id.txt_play_mode)).setTypeface(tf);
		
	}

	
	private void setDificultyPressed() {
		findViewById(R.id.btn_easy).setBackgroundResource(easyPressed ? R.drawable.button_pushed : R.drawable.button);
		findViewById(R.id.btn_hard).setBackgroundResource(hardPressed ? R.drawable.button_pushed : R.drawable.button);
		
	}
	
	private void startGame() {
		Intent intent = new Intent(getBaseContext(), GameActivity.class);
		intent.putExtra("DIFFICULTY", easyPressed ? Game.EASY : Game.HARD);
		intent.putExtra("GAME_MODE", gameMode);
		// NO_HISTORY takes the game off the back stack once the user leaves it, so Back from the
		// result screen does not return to a finished game.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}

}
