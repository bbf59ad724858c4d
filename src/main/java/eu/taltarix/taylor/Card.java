/*
 * One card on the board: its image name, bitmap, index and face-up flag.
 */
package eu.taltarix.taylor;

import android.graphics.Bitmap;

public class Card {
	public String filename;
	public Bitmap bitmap;
	public int index;
	public boolean shown = false;
}
