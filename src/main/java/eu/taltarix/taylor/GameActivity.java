/*
 * Runs one memory-card match: it reads the difficulty and play mode from the launching intent,
 * builds a DeckAdapter that is given this activity's handler, and lays out the card grid once the
 * window first gains focus. A background timer thread posts a tick each second. The main-thread
 * handler reacts to ticks, score changes, win or loss and turn messages by updating the HUD or
 * opening LevelDoneActivity. When the mode is not single, turns alternate between the human and a
 * CPU player, whose moves run as a delayed AsyncTask. The timer, the pause button and the turn
 * logic share the running, paused and humanOnTurn flags and the adapter's blockTouch flag.
 */
package eu.taltarix.taylor;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

public class GameActivity extends BaseActivity implements Runnable {
	private DeckAdapter da;
	private MyGrid myGrid;
	private int size;
	Thread thread;
	/**
	 * Set by the timer thread when it starts and cleared by onPause and by game over; onResume
	 * starts a new timer only while it is false.
	 */
	public boolean running = false;
	/**
	 * While true, the timer thread idles in 100 ms sleeps without ticking, and touch stays
	 * blocked.
	 */
	protected boolean paused;
	private int gamemode;

	public static final int MESSAGE_TIMER_TICK = 1000;
	public static final int MESSAGE_SCORE_CHANGED = 1001;
	public static final int MESSAGE_MISMATCH = 1002;
	protected static final int MESSAGE_GAME_WON = 1003;
	protected static final int MESSAGE_GAME_LOST = 1004;
	protected static final int MESSAGE_START_CPU_PLAYER = 1005;
	protected static final int MESSAGE_END_ROUND = 1006;
	protected static final int MESSAGE_END_TURN = 1007;
	/**
	 * Makes initGridView run on the first focus gain only, not each time focus returns.
	 */
	private boolean initialized = false;
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.reset:
				// Restarting the same intent carries the difficulty and mode extras into a fresh
				// deck.
				Intent intent = getIntent();
				finish();
				startActivity(intent);
				break;
			case R.id.pause:
				if (!paused) {
					paused = true;
					da.blockTouch = true;
				} else {
					paused = false;
					// Unpausing restores touch only on the human's turn, so input stays blocked
					// through a CPU turn.
					da.blockTouch = !humanOnTurn;
				}
				setPausePressed();
				break;
			}

		}

	};
	/**
	 * Created on the main thread, so ticks posted by the timer thread are handled there, and deck
	 * time and views change only on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_TIMER_TICK:
				// One second per tick: after 90 ticks the deck's time is 90, which updateHud shows
				// through getTime.
				da.getDeck().time++;
				updateHud();
				break;
			case MESSAGE_SCORE_CHANGED:
				updateHud();
				break;
			case MESSAGE_GAME_WON:
				running = false;
				onGameOver(true);
				break;
			case MESSAGE_GAME_LOST:
				running = false;
				onGameOver(false);
				break;
			case MESSAGE_START_CPU_PLAYER:
				cpuTurn();
				break;
			// In CPU mode, ending a round hands the turn to the other side. Touch input is blocked
			// for the whole CPU turn, and stays blocked while paused.
			case MESSAGE_END_ROUND:
				if (!singlePlayer()) {
					if (humanOnTurn) {
						humanOnTurn = false;
						Log.e("TEST", "setting CPU ON TURN");
						da.blockTouch = true;
						da.cpuTurn = true;
						cpuTurn();
					} else {
						humanOnTurn = true;
						Log.e("TEST", "setting HUMAN ON TURN");
						da.blockTouch = paused;
						da.cpuTurn = false;
					}
				}
				break;
			case MESSAGE_END_TURN:
				if (!singlePlayer() && !humanOnTurn) {
					cpuTurn();
				}
				break;
			}
		}
	};
	/**
	 * Counts the CPU moves scheduled by cpuTurn; while it is 0 the longer first delay is used.
	 */
	int currentPlayerMoves = 0;
	/**
	 * Starts true so the human moves first; only MESSAGE_END_ROUND flips it.
	 */
	boolean humanOnTurn = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras must be present, as NewGameActivity supplies them; the difficulty value is
		// passed on as the deck size.
		size = getIntent().getExtras().getInt("DIFFICULTY");
		gamemode = getIntent().getExtras().getInt("GAME_MODE");
		// setTypeface and updateHud look up view ids that exist only in the matching layout, so
		// they branch on the same test.
		setContentView(singlePlayer() ? R.layout.in_game : R.layout.in_game_cpu);
		setTypeface();
		findViewById(R.id.back).setOnClickListener(listener);
		findViewById(R.id.reset).setOnClickListener(listener);
		findViewById(R.id.pause).setOnClickListener(listener);
		da = new DeckAdapter(getApplicationContext(), size, handler);
		da.setMultiplayer(!singlePlayer());
	}

	private void setTypeface() {
		Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
		if (singlePlayer()) {
			((TextView) findViewById(R.id.moves)).setTypeface(tf);
			((TextView) findViewById(R.id.points)).setTypeface(tf);
			((TextView) findViewById(R.id.time)).setTypeface(tf);
		} else {
			((TextView) findViewById(R.id.title_cpu)).setTypeface(tf);
			((TextView) findViewById(R.id.points_cpu)).setTypeface(tf);
			((TextView) findViewById(R.id.title_you)).setTypeface(tf);
			((TextView) findViewById(R.id.points_you)).setTypeface(tf);
		}
	}

	private boolean singlePlayer() {
		return gamemode == Game.SINGLE;
	}

	private void setPausePressed() {
		findViewById(R.id.pause).setBackgroundResource(paused ? R.drawable.pause_glow_64 : R.drawable.pause_64);

	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Deck deck = da.getDeck();
		// Saved so onRestoreInstanceState can rebuild the adapter around the same deck instead of
		// a new one.
		outState.putParcelable("deck", deck);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Deck deck = savedInstanceState.getParcelable("deck");
		// Replaces the adapter built in onCreate; this runs before the first focus gain, so
		// initGridView lays out the restored deck.
		da = new DeckAdapter(getApplicationContext(), deck, handler);
		super.onRestoreInstanceState(savedInstanceState);
	}


	@Override
	protected void onPause() {
		// Clearing the flag and interrupting the timer ends its loop at once, even while paused.
		running = false;
		thread.interrupt();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onPause always clears the flag, so each resume starts a fresh timer thread.
		if (!running) {
			runTimer();
		}
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The grid has no size until it has been laid out; waiting for focus lets initGridView
		// read its real width and height.
		if (!initialized && hasFocus) {
			initialized = true;
			initGridView();
		}
	}

	private void runTimer() {
		thread = new Thread(this);
		thread.start();
	}

	private void initGridView() {
		myGrid = findViewById(R.id.grid);

		LayoutAnimationController anim = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_anim);
		myGrid.setLayoutAnimation(anim);

		int width = myGrid.getWidth();
		int height = myGrid.getHeight();
		da.gridWidth = width;
		da.gridHeight = height;

		// Must come before setAdapter, because MyGrid positions the cards using the adapter's card
		// width and height.
		da.calculateCardSize();

		myGrid.setAdapter(da);
	}

	private void updateHud() {
		if (singlePlayer()) {
			((TextView) findViewById(R.id.points)).setText(da.getDeck().getScore());
			((TextView) findViewById(R.id.time)).setText(da.getDeck().getTime());
			((TextView) findViewById(R.id.moves)).setText(da.getDeck().getMoves());
		} else {
			((TextView) findViewById(R.id.points_you)).setText(da.getDeck().getScore());
			((TextView) findViewById(R.id.points_cpu)).setText(da.getDeck().getScoreCpu());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void run() {
		running = true;
		// Clearing running without an interrupt ends the loop only after the current sleep, so at
		// most one more tick is posted.
		while (running) {
			try {
				while (paused)
					Thread.sleep(100);
				Thread.sleep(1000);
				handler.sendEmptyMessage(MESSAGE_TIMER_TICK);
			} catch (InterruptedException e) {
				// An interrupt during either sleep ends the thread at once.
				return;
			}

		}
	}

	protected void onGameOver(boolean won) {
		Intent intent = new Intent(getBaseContext(), LevelDoneActivity.class);
		intent.putExtra("WIN", won);
		// These keys are the ones LevelDoneActivity reads.
		intent.putExtra("SCORE", da.getDeck().score);
		intent.putExtra("TIME", da.getDeck().time);
		intent.putExtra("MOVES", da.getDeck().moves);
		startActivity(intent);
	}

	private void cpuTurn() {
		if (!humanOnTurn) {
			Log.e("TEST", "CPU ON TURN! currentPlayerMoves=" + currentPlayerMoves);
			CpuTask task = new CpuTask();

			// The first CPU move waits 1000 ms and every later one 750 ms.
			if (currentPlayerMoves == 0) {
				task.execute(1000);
			} else {
				task.execute(750);
			}
			currentPlayerMoves++;
		}
	}

	/**
	 * Sleeps off the UI thread, then publishes progress so the card pick runs on the UI thread,
	 * where views may be touched.
	 */
	private class CpuTask extends AsyncTask<Integer, Integer, Integer> {

		private int DO_TURN = 1;

		@Override
		protected Integer doInBackground(Integer... params) {
			int waitMs = params[0];

			try {
				// An interrupted sleep is only printed; the move still goes ahead.
				Thread.sleep(waitMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			publishProgress(DO_TURN);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int value = values[0];
			if (value == DO_TURN) {
				int cardIndex = da.getRandomCardIndex();
				// -1 means there is no card left to pick, so the CPU skips this move.
				if (cardIndex == -1) {
					Log.e("TEST", "CPU: no more cards to pick!!!");
				} else {
					// The index matches MyGrid's list because prepareLayout built it in adapter
					// order.
					CardView cv = myGrid.getView(cardIndex);
					da.doCpuTurn(cv);
				}
			}
		}
	}

}
