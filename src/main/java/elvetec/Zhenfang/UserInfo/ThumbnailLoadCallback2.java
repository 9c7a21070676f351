/*
 * Receives the result of a thumbnail download and shows the returned file in the ImageView passed
 * back with it, at the stored width and height. Progress calls are ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ThumbnailLoadCallback2 implements VikIntfCallback  {
	private final int width;
	private final int height;

	final MyInfoActivity3_1 activity;
	ThumbnailLoadCallback2(MyInfoActivity3_1 activity, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
	}
	@Override
	public void doing(int ret, int state, Object result) { }
	@Override
	public void finish(int ret, Object result, Object httpOrImg) {
		String filename = String.valueOf(result);
		// Only a ret of 0 with a non-empty file name is displayed. The third argument is cast to
		// the ImageView to fill.
		if (ret==0 && filename!=null && !filename.equals("")) {
			activity.pageState.display(filename, width, height, true, (ImageView)httpOrImg);
		}
	}
}
