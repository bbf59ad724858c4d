/*
 * Shows a single card image, decoded by GraphicsManager from the cards asset folder, with the file
 * name taken from the CARD extra.
 */
package eu.taltarix.taylor;

import android.os.Bundle;
import android.widget.ImageView;

public class OneCardActivity extends BaseActivity {
	public static final String CARD = "CARD";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_card);
		
		String filename = getIntent().getExtras().getString(CARD);
		ImageView iv = findViewById(R.id.card_image);
		iv.setImageBitmap(new GraphicsManager(this).getBitmap(filename));


	}

}
