/*
 * An ImageView that draws the bound Card face up from its bitmap, or as the card back taken from
 * gm when it is not shown. gm and a card must both be set before setBitmap is called.
 */
package eu.taltarix.taylor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CardView extends ImageView {

	public GraphicsManager gm;
	private Card card;
	
	public CardView(Context context) {
		super(context);
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCard(Card card) {
		this.card = card;
	}
	
	public void setBitmap() {
		if (card.shown) {				
			setImageBitmap(card.bitmap);
		} else {
			setImageBitmap(gm.getBack());
		}
	}
	
	public Card getCard() {
		return card;
	}
	
	/**
	 * A pair is recognised by equal image filenames, ignoring case, not by index.
	 */
	public boolean matches(CardView touchedCard) {
		return touchedCard.card.filename.equalsIgnoreCase(card.filename);
	}
}
