/*
 * Shows every card in an animated grid and opens a single-card screen for unlocked cards. The grid
 * is built on the first window focus change instead of in onCreate. The click listener relies on
 * the adapter built there, passing the chosen card's name as the "CARD" extra.
 */
package eu.taltarix.taylor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class CardsActivity extends BaseActivity {

	private CardBrowserAdapter adapter;
	private boolean initialized = false;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cards);
		
		// The font file name comes from a string resource and is loaded from the app's assets.
		Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
		TextView top = findViewById(R.id.top);
		top.setTypeface(tf);
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The flag makes the grid build happen once, although focus changes arrive repeatedly.
		if (!initialized) {
			initialized = true;
			initGrid();
		}
	}
	
	private void initGrid() {
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_anim);
		
		GridView gridview = findViewById(R.id.grid);
		gridview.setLayoutAnimation(controller);
		
		adapter = new CardBrowserAdapter(getApplicationContext());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(listener);
	}
	
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener(){
    	
    	@Override
    	public void onItemClick(AdapterView<?> parent, View item, int position,    long id ) {
    		// Taps on locked cards do nothing.
    		if (adapter.isClickable(position)) {
    			String cardName = adapter.getName(position);
    			Intent intent = new Intent(getBaseContext(), OneCardActivity.class); 
    			intent.putExtra("CARD", cardName);
    			startActivity(intent);
    		}
    	}
    };
}
