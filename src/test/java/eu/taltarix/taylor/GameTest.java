/*
 * Checks Game's static formatters: a three-digit score, two-digit moves, and mm:ss time whose
 * minutes never wrap into hours, as 3661 gives 61:01.
 */
package eu.taltarix.taylor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameTest {

	@Test
	public void hudFormatsPadScoreMovesAndTime() {
		assertEquals("050", Game.formatScore(50));
		assertEquals("03", Game.formatMoves(3));
		assertEquals("02:05", Game.formatTime(125));
		assertEquals("61:01", Game.formatTime(3661));
	}
}
