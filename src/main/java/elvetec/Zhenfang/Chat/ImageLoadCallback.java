/*
 * Receives the result of an image fetch and hands its content, as a string, to the activity's
 * imageLoader, which displays it in the given ImageView for the stored list position; progress
 * reports are ignored.
 */
package elvetec.Zhenfang.Chat;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ImageLoadCallback implements VikIntfCallback {

	private final ChattingActivity activity;
	private final int position;
	private final ImageView imageView;
	
	ImageLoadCallback(ChattingActivity activity, int position, ImageView imageView) {
		this.activity = activity;
		this.position = position;
		this.imageView = imageView;
	}
	
	@Override
    public void doing(int code, int len, Object caller) {

    }

	@Override
    public void finish(int code, Object content, Object caller) {
		activity.imageLoader.display(String.valueOf(content), position, position, false, imageView);
    }
}
