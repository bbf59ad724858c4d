/*
 * Supplies the cells of a grid that shows every card, with unlocked cards drawn from their own
 * bitmap and locked ones drawn with the lock image merged on top, or as the card back when no lock
 * image exists. The constructor takes one snapshot of GraphicsManager's card list and the unlocked
 * set into UnlockableCard entries. The grid's owner uses isClickable and getName with a cell
 * position to decide whether to open a card.
 */
package eu.taltarix.taylor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Set;

public class CardBrowserAdapter extends BaseAdapter {
	
	private Context context;
	private int columns = 3;
	private AchievementManager achievementManager;
	private GraphicsManager gm;
	private Bitmap lockBitmap;
	private ArrayList<UnlockableCard> cards;
	
	private class UnlockableCard {
		public String name;
		public boolean unlocked;
	}

	public CardBrowserAdapter(Context c) {
		context = c;
		achievementManager = new AchievementManager(context);
		Set<String> unlocked = achievementManager.getUnlockedCards();
		gm = new GraphicsManager(context);
		cards = new ArrayList<CardBrowserAdapter.UnlockableCard>();
		
		// Cell order follows the card list. Unlock state is fixed here, so cards unlocked later
		// only appear unlocked in a newly built adapter.
		for (String s : gm.getCardList()) {
			UnlockableCard card = new UnlockableCard();
			card.name = s;
			
			if (unlocked.contains(s)) {
				card.unlocked = true;
			}
			cards.add(card);	
		}
		
		lockBitmap = gm.getLock();
	}
	
	
	/**
	 * Counts a freshly loaded card list rather than the snapshot held in cards.
	 */
	public int getTotalCount() {
		GraphicsManager gm = new GraphicsManager(context);
		return gm.getCardList().length;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	public String getName(int position) {
		UnlockableCard card = cards.get(position);
		return card.name;		
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, which stay stable because the list is never reordered after
		// construction.
		return position;
	}


	public boolean isClickable(int position) {
		UnlockableCard card = cards.get(position);
		return card.unlocked;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnlockableCard card = cards.get(position);
		ImageView img;
		if (convertView == null) {  // not recycled, create a new view
            img = new ImageView(context);
		} else {
            img = (ImageView) convertView;
        }
		
		if (card.unlocked) {
			img.setImageBitmap(gm.getBitmap(cards.get(position).name));
		} else if (lockBitmap == null) {
			img.setImageBitmap(gm.getBack());
		} else {	
			Bitmap newBmp = GraphicsManager.mergeImage(gm.getBitmap(cards.get(position).name),
					lockBitmap);
			img.setImageBitmap(newBmp);
		}	

		
		// Takes 24 pixels off the parent width and splits the rest over three columns, so a
		// 324-pixel-wide grid gives 100-pixel square cells.
		int itemWidth = (parent.getWidth() - 24) / columns;
		img.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		
		return img;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	
}
