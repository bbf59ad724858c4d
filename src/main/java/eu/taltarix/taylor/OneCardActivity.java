package eu.taltarix.taylor;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one card in full. The CARD extra is a file name inside the cards asset folder.
 */
public class OneCardActivity extends BaseActivity {
	public static final String CARD = "CARD";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_card);
		
		String filename = getIntent().getExtras().getString(CARD);
		ImageView iv = findViewById(R.id.card_image);
		
		AssetManager assetManager = getAssets();
		try {
			InputStream in = assetManager.open("cards/" + filename);
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			iv.setImageBitmap(bmp);
		} catch (IOException e) {
			// If the file cannot be opened, the image view stays empty.
			e.printStackTrace();
		}


	}

}
