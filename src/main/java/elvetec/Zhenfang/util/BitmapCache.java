/*
 * Gives Volley's ImageLoader an in-memory store of bitmaps keyed by URL.
 */
package elvetec.Zhenfang.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Keeps the bitmaps that Volley's ImageLoader fetched, by URL.
 */
public class BitmapCache implements ImageLoader.ImageCache {
	/**
	 * sizeOf is not overridden, so each bitmap counts as one entry and at most 20 are kept.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
