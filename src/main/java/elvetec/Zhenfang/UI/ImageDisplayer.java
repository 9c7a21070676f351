package elvetec.Zhenfang.UI;

import java.util.HashMap;

import android.graphics.Bitmap;
import android.widget.ImageView;

import elvetec.Zhenfang.util2.BitmapUtils;

/**
 * Shows a local image file in an ImageView, decoded at no more than the size asked for. With
 * cache set (and the cache enabled), a decoded bitmap is kept for the next display of the same
 * file at the same size.
 */
public class ImageDisplayer
{
	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private boolean enabled = true;

	public void display(String path, int width, int height, boolean cache, ImageView view)
	{
		if (path == null || view == null)
			return;
		String key = path + "@" + width + "x" + height;
		Bitmap bitmap = enabled && cache ? this.cache.get(key) : null;
		if (bitmap == null) {
			bitmap = BitmapUtils.decodeScaledBitmap(path, width, height);
			if (bitmap == null)
				return;
			if (enabled && cache)
				this.cache.put(key, bitmap);
		}
		view.setImageBitmap(bitmap);
	}

	/** Turns the memory cache on or off. */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setPreload(boolean preload)
	{
		setEnabled(preload);
	}

	public void clear()
	{
		cache.clear();
	}
}
