/*
 * Runnable that builds an ACTION_SEND share for WebViewActivity. It can attach a local copy of the
 * image and launches the share in the first package given.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.net.Uri;

class ShareImageTask implements Runnable {
	final WebViewActivity activity;
	private final String imageUrl;
	private final String title;
	private final String link;
	private final String[] packages;

	ShareImageTask(WebViewActivity webViewActivity, String imageUrl,
			String title, String link, String[] packages) {
		activity = webViewActivity;
		this.imageUrl = imageUrl;
		this.title = title;
		this.link = link;
		this.packages = packages;
	}
	@Override
	public void run() {
		String path = null;
		// Only a non-empty http URL is turned into a file path under StoragePaths.picDir.
		// Otherwise the share carries text alone.
		if ((AppUtils.isNotEmpty(imageUrl))
				&& (AppUtils.isHttpUrl(imageUrl))) {
			path = AppUtils.getImagePath(imageUrl,
					StoragePaths.picDir);
		}
		activity.shareThread = null;
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("image/*");
		// The text is the title and link separated by one space, so title T and link L give "T L".
		intent.putExtra("android.intent.extra.TEXT", title
				+ " " + link);
		if (AppUtils.isNotEmpty(path)) {
			intent.putExtra("android.intent.extra.STREAM",
					Uri.parse("file://" + path));
		}
		intent.setPackage(packages[0]);
		activity.startActivity(intent);
	}
}
