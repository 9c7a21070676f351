/*
 * Receives the result of one image load for a NewsItemHolder. On status 0 with a non-empty result
 * it shows that file, decoding it directly when the target is the holder's large image and
 * otherwise through the holder's ImageDisplayer at thumbnail size into param1. Any other status
 * raises the holder's retryCount and starts the same load again while the count stays below 3.
 */
package elvetec.Zhenfang.Chat;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ThumbLoadCallback implements VikIntfCallback {
	final NewsItemHolder holder;
	private final ImageView targetView;
	private final String imageUrl;
	private final int position;

	ThumbLoadCallback(NewsItemHolder holder, ImageView targetView, String imageUrl, int position) {
		this.holder = holder;
		this.targetView = targetView;
		this.imageUrl = imageUrl;
		this.position = position;
	}

	@Override
	public void doing(int status, int experience, Object param) {
	}

	@Override
	public void finish(int status, Object result0, final Object param1) {
		final String url = String.valueOf(result0);
		if (status == 0) {
			if (url != null && !url.equals("")) {
				// 加载大图
				if (targetView.getId() == holder.largeImage.getId()) {
					NewsItemHolder.showFileBitmap(holder, url, holder.largeImage);
				} else {
					// 加载缩略图
					holder.loader.display(url, holder.thumbSize, holder.thumbSize, true,
							(ImageView) param1);
				}
			}
		} else {
			holder.retryCount++;
			if (holder.retryCount < 3) {
				holder.loadImageAsync(imageUrl, position, targetView);
			}
		}
	}
}
