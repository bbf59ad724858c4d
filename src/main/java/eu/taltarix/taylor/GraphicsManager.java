/*
 * Loads card images from the app's assets: card faces and achievement images come from their own
 * folders, and the back and lock images are decoded once and cached. Each loader prints any
 * IOException and returns null. getCardCount reports the size recorded by the last successful
 * getCardList call, 0 before one. mergeImage draws one bitmap centred over another.
 */
package eu.taltarix.taylor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

public class GraphicsManager {

	final String IMGS = "cards";
	final String ACHIEVEMENTS = "achievements";
	private AssetManager assetManager;
	private int assetCount;
	private Bitmap back;
	private Bitmap lock;

	public GraphicsManager(Context ctx) {
		assetManager = ctx.getAssets();

	}

	private Bitmap decodeAsset(String path) throws IOException {
		InputStream in = assetManager.open(path);
		// decodeStream returns null for data it cannot decode, so callers can get null even
		// without an exception.
		Bitmap bmp = BitmapFactory.decodeStream(in);
		in.close();
		return bmp;
	}

	public Bitmap getBitmap(String fileName) {
		Bitmap bmp = null;
		try {
			bmp = decodeAsset(IMGS + "/" + fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	public Bitmap getAchievementBitmap(String fileName) {
		Bitmap bmp = null;
		try {
			bmp = decodeAsset(ACHIEVEMENTS + "/" + fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	public static Bitmap mergeImage(Bitmap base, Bitmap ad) {
		// Offsets are half the size difference: a 100x140 base with a 60x60 image gives (20, 40);
		// a larger overlay gets negative offsets and is cropped.
		int adWDelta = (base.getWidth() - ad.getWidth()) / 2;
		int adHDelta = (base.getHeight() - ad.getHeight()) / 2;

		Bitmap mBitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap);
		canvas.drawBitmap(base, 0f, 0f, null);
		canvas.drawBitmap(ad, adWDelta, adHDelta, null);
		return mBitmap;
	}

	public String[] getCardList() {
		String[] list = null;
		try {
			list = assetManager.list(IMGS);
			// Updated only on success, so a failed listing keeps the previous count.
			assetCount = list.length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	public int getCardCount() {
		return assetCount;
	}

	public Bitmap getLock() {
		Bitmap bmp = null;

		try {
			// A failed decode leaves the cache null, so the next call tries again.
			if (lock == null) {
				lock = decodeAsset("lock.png");
			}
			bmp = lock;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	public Bitmap getBack() {
		Bitmap bmp = null;
		try {
			if (back == null) {
				back = decodeAsset("back.png");
			}
			bmp = back;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

}
