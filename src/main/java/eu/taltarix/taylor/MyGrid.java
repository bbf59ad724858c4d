/*
 * Places one CardView per deck entry in a fixed grid. setAdapter builds all card views at once and
 * requests layout, and the first layout pass then adds and positions them, centred horizontally
 * with fixed gaps. The adapter's card size and gridWidth must be set before setAdapter, as
 * GameActivity does.
 */
package eu.taltarix.taylor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyGrid extends ViewGroup {
	private DeckAdapter adapter;
	/**
	 * Gap in pixels between neighbouring cards, both across and down.
	 */
	public static final int FixedCardSpace = 6;
	ArrayList<CardView> cards;
	/**
	 * Limits layout to the first pass, so later passes leave the cards where they are.
	 */
	private boolean laidOut = false;
	

	public MyGrid(Context context) {
		super(context);
	}

	public MyGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(DeckAdapter da) {
		adapter = da;

		prepareLayout();
		requestLayout();
	}
	
	public CardView getView(int index) {
		return index < 0 || index >= cards.size() ? null : cards.get(index); 
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (cards != null && !laidOut) {
			laidOut = true;
			// With 4 columns of width 100 this is 400 + 3 * 6 = 418; a gridWidth of 480 gives a
			// centerOffset of 31, and card 5 (x=1, y=1) lands at left 137, top 106.
			int maxX = (adapter.getDeck().COLUMNS * adapter.width) + ((adapter.getDeck().COLUMNS - 1) * FixedCardSpace);
			int centerOffset = (adapter.gridWidth - maxX) / 2;
			if (centerOffset < 0)
				centerOffset = 0;
			for (int i = 0; i < cards.size(); i++) {
				CardView v = cards.get(i);
				// addViewInLayout adds the child without requesting another layout.
				addViewInLayout(v, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT), true);
				int x = i % adapter.getDeck().COLUMNS;
				int y = i / adapter.getDeck().COLUMNS;
				
				int xOffset = x * FixedCardSpace;
				int yOffset = y * FixedCardSpace;
				
				v.layout(adapter.width * x + centerOffset + xOffset, adapter.height * y + yOffset, (x + 1) * adapter.width + centerOffset + xOffset, (y + 1) * adapter.height + yOffset);
			}				
		}

	}
	
	private void prepareLayout() {
		this.setClipChildren(false);
		cards = new ArrayList<CardView>();
		
		int itemCount = adapter.getCount();
		for (int i=0; i<itemCount; i++) {
			CardView view = (CardView) adapter.getView(i, null, this);
			cards.add(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adapter == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Once an adapter is set, the grid keeps its current size instead of measuring its
			// children.
			setMeasuredDimension(getWidth(), getHeight());
		}
	}

	

}
