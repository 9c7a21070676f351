/*
 * Runnable that downloads one URL into StoragePaths.picDir and hands the result to
 * ImageDownloadCallback, which continues the preload chain.
 */
package elvetec.Zhenfang.cache;

import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.StoragePaths;

class ImageDownloadTask implements Runnable {
	private final String url;

	ImageDownloadTask(String url) {
		this.url = url;
	}

	public void run() {
		ImageLoader2.loadImage(url, StoragePaths.picDir, 
				new ImageDownloadCallback(this), null);
	}
}
