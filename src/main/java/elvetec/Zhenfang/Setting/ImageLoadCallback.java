/*
 * Receives the result of one ImageLoader2.loadImage call. When the return code is 0 and the data
 * is non-empty, it has the activity's current photoAdapter show that path at the requested width
 * and height.
 */
package elvetec.Zhenfang.Setting;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ImageLoadCallback implements VikIntfCallback {
	final ImageLoadRunnable loader;
	private final int width;
	private final int height;

	ImageLoadCallback(ImageLoadRunnable loader, int width, int height) {
		this.loader = loader;
		this.width = width;
		this.height = height;
	}

	@Override
	public void doing(int progressDone, int progressMax, Object idInfo) {
	}

	@Override
	public void finish(int retCode, Object data, Object arg2) {
		String uurrll = String.valueOf(data);
		if (retCode == 0 && uurrll != null && !uurrll.equals("")) {
			// arg2 is cast to the target ImageView, and true is passed to display as given.
			loader.activity.photoAdapter.display(uurrll, width, height, true,
					(ImageView) arg2);
		}
	}
}
