/*
 * Persists which cards are unlocked and the best single-player result for each board size, using
 * two SharedPreferences files. Unlocked card names are stored as keys in the CARDS file and
 * mirrored in an in-memory set that is loaded once by the constructor; unlockCard and
 * resetUnlockedCards keep both in step. High scores live in the HIGH_SCORE_SINGLE file, and
 * setHighScore reads the stored entry through getHighScore before deciding whether to overwrite
 * it. getFirstLockedCard compares the set against GraphicsManager's card list.
 */
package eu.taltarix.taylor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AchievementManager {
	
	/**
	 * Mirrors the keys of the CARDS preferences file; other instances do not see changes made here
	 * until they are constructed again.
	 */
	private HashSet<String> unlockedCards;
	private Context context;
	
	public static final String CARDS = "cards";
	public static final String HIGH_SCORE_SINGLE = "high_score_single";
	public static final String HIGH_SCORE = "high_score";
	public static final String TOTAL_COUNT = "total_count";
	public static final String KEY = "ACHIEVEMENT_ID";
	
	public class SinglePlayerScore {
		public int score;
		public int seconds;
		public int moves;
	}
	
	public AchievementManager(Context context) {
		this.context = context;
		loadUnlockedCards();
	}
	
	/**
	 * Removes every key in the named file, and commit writes the change synchronously before
	 * returning.
	 */
	private void resetPreferences(String prefsName) {
		SharedPreferences prefs =
			      context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();	
	}
	
	/**
	 * Keys are the size followed by a letter, so gameSize 1 reads "1S", "1M" and "1T"; a size
	 * never played yields score, moves and seconds of 0.
	 */
	public SinglePlayerScore getHighScore(int gameSize) {
		SharedPreferences prefs =
			      context.getSharedPreferences(HIGH_SCORE_SINGLE, Context.MODE_PRIVATE);
		SinglePlayerScore score = new SinglePlayerScore();
		score.score = prefs.getInt(gameSize + "S", 0);
		score.moves = prefs.getInt(gameSize + "M", 0);
		score.seconds = prefs.getInt(gameSize + "T", 0);
		
		return score;
	}
	
	/*
	 * return true if high score has been beaten
	 */
	public boolean setHighScore(int gameSize, int newScore, int newSeconds, 
			int newMoves) {
		
		boolean hasNewHighScore = false;
		SinglePlayerScore oldScore = getHighScore(gameSize);
		// Only the score decides and it must be strictly greater, so an equal score with fewer
		// moves is not stored, and a score of 0 is never stored.
		if (newScore > oldScore.score) {
			
			SharedPreferences prefs =
				      context.getSharedPreferences(HIGH_SCORE_SINGLE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(gameSize + "S", newScore);
			editor.putInt(gameSize + "M", newMoves);
			editor.putInt(gameSize + "T", newSeconds);
			editor.commit();
			hasNewHighScore = true;
		}
		
		return hasNewHighScore;
	}
	
	public void resetHighScores() {
		resetPreferences(HIGH_SCORE_SINGLE);	
	}
	
	/**
	 * Every key in the CARDS file counts as an unlocked card name; the stored values are ignored.
	 */
	private void loadUnlockedCards() {
		unlockedCards = new HashSet<String>();
		
		SharedPreferences prefs =
			      context.getSharedPreferences(CARDS, Context.MODE_PRIVATE);
		
		Map<String, ?> map = prefs.getAll();
		
		Set<String> tempSet = map.keySet();
		Iterator<String> iter = tempSet.iterator();
		
		while(iter.hasNext()) {
			unlockedCards.add(iter.next());
		}
	
	}
	
	public void unlockCard(String name) {
		// An already unlocked name causes no preferences write.
		if (!unlockedCards.contains(name)) {
			unlockedCards.add(name);
			SharedPreferences prefs =
				      context.getSharedPreferences(CARDS, Context.MODE_PRIVATE);
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(name, true);
			editor.commit();
		}
	}
	
	/**
	 * Keeps GraphicsManager's list order and returns the first name not in the set, or null when
	 * every card is unlocked.
	 */
	public String getFirstLockedCard() {
		GraphicsManager gm = new GraphicsManager(context);
		String[] allCards = gm.getCardList();
		
		ArrayList<String> lockedCards = new ArrayList<String>();
		for (String s : allCards) {
			if (!unlockedCards.contains(s)) {
				lockedCards.add(s);
			}
		}
		
		return lockedCards.size() == 0 ? null : lockedCards.get(0);
		
	}
	
	/**
	 * Returns the live set, so changes made by a caller alter this manager's state.
	 */
	Set<String> getUnlockedCards() {
		return unlockedCards;
	}
	
	public void resetUnlockedCards() {
		resetPreferences(CARDS);
		unlockedCards.clear();
	}
	
	int getUnlockedCardCount() {
		return unlockedCards.size();
	}
	
}
