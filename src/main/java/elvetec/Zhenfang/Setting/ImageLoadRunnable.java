/*
 * Runnable that fetches one image URL into StoragePaths.picDir through ImageLoader2. It routes the
 * result to an ImageLoadCallback that carries the target size, while the view travels with the
 * load call.
 */
package elvetec.Zhenfang.Setting;

import android.widget.ImageView;

import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;

class ImageLoadRunnable implements Runnable {
	final MyListingDetailsActivity activity;
	private final String url;
	private final ImageView imageView;
	private final int width;
	private final int height;

	ImageLoadRunnable(MyListingDetailsActivity activity, String url,
			ImageView imageView, int width, int height) {
		this.activity = activity;
		this.url = url;
		this.imageView = imageView;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		// photoAdapter is replaced on every run, and ImageLoadCallback reads this field only when
		// the load finishes.
		activity.photoAdapter = new ImageDisplayer();
		ImageLoader2.loadImage(url, StoragePaths.picDir,
				new ImageLoadCallback(this, width, height), imageView);
	}
}
