/*
 * Receives a downloaded thumbnail for a VisitItemHolder. On return code 0 with a non-empty path,
 * it checks that the file decodes as an image. If it does, the image is shown at the stored height
 * and width in the ImageView passed as req_obj. If not, isImageValid has already set the
 * placeholder and title badge.
 */
package elvetec.Zhenfang.cache;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ThumbnailCallback implements VikIntfCallback {
	private final int height;
	private final int width;
	final VisitItemHolder outer;
	ThumbnailCallback(VisitItemHolder holder, int height, int width) {
		outer = holder;
		this.height = height;
		this.width = width;
	}
	@Override
	public void doing(int current_stage, int total_stage, Object obj) {
	}

	@Override
	public void finish(int ret_code, Object ret_obj, Object req_obj) {
		final String path = String.valueOf(ret_obj);
		if (ret_code == 0 && path != null && !path.equals("")) {
			if (!outer.isImageValid(path, outer.icon, outer.iconText)) {
				return;
			}
			outer.imageHelper.display(path, height, width, true, (ImageView) req_obj);
		}
	}
}
