/*
 * Drives a chain of image preloads over NewsCache.newsList, where each successful download
 * requests the next preload. A reply with a non-zero what schedules nothing, so the chain stops
 * there.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Msg.NewsObject;
import elvetec.Zhenfang.Logger;

class ImageDownloadCallback implements VikIntfCallback {
	final ImageDownloadTask task;

	ImageDownloadCallback(ImageDownloadTask task) {
		this.task = task;
	}

	public void doing(int what, int arg1, Object obj) {
	}

	public void finish(int what, Object obj, Object extra) {
		String path = String.valueOf(obj);
		if (what == 0) {
			// Large images are preloaded in list order first; once currentIndex passes the end,
			// thumbnails follow from currentSize onward.
			NewsCache.currentIndex++;
			if(NewsCache.newsList!=null 
					&&NewsCache.newsList.size()>NewsCache.currentIndex) {
				NewsObject newsObject = NewsCache.newsList
						.get(NewsCache.currentIndex);
				if (newsObject != null) {
					NewsCache.preloadImage(newsObject.getImgLargeUrl());
				}
			}
			else if(NewsCache.newsList!=null
					&&NewsCache.newsList.size()>NewsCache.currentSize) {
				NewsObject newsObject = NewsCache.newsList.get(NewsCache.currentSize);
				if (newsObject != null) {
					NewsCache.preloadImage(newsObject.getImgThumbUrl());
				}
				NewsCache.currentSize++;
			}
			Logger.logInfo("NEWSImageView", "NEWSImageViewPath:*********" + path);
		}
	}
}
