/*
 * Shared constants for modes, difficulty and extras keys, plus formatting helpers that Deck uses
 * to display score, time and moves.
 */
package eu.taltarix.taylor;

public class Game {

	public static final String SCORE = "SCORE";
	public static final String WIN = "WIN";
	public static final String DIFFICULTY = "DIFFICULTY";
	public static final String TIME = "TIME";
	public static final String MOVES = "MOVES";
	public static final String GAME_MODE = "GAME_MODE";
	public static final int SINGLE = 0;
	public static final int MULTI = 1;
	public static final int EASY = 0;
	public static final int HARD = 1;
	
	/**
	 * For example, 125 seconds gives "02:05"; minutes are not capped, so 6000 gives "100:00".
	 */
	public static String formatTime(int totseconds) {
		int minutes = totseconds / 60;
		int seconds = totseconds % 60;
		return String.format("%02d:%02d", minutes, seconds);
	}
	
	public static String formatScore (int score) {
		// Zero-padded to three digits, so 50 shows as "050".
		return String.format("%03d", score);
	}

	public static String formatMoves(int moves) {
		return String.format("%02d", moves);
	}
}
