/*
 * Handles the server reply to a photo delete chosen in the photo item menu. On success it removes
 * the picture from the activity's purpose data for the current detail, saves it, then rebuilds the
 * photo grid and the layout. On failure it only shows a toast.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class DeletePhotoCallback implements ResultCallback {
	private final ImageItem item;

	final PhotoItemMenuClickListener parent;

	DeletePhotoCallback(PhotoItemMenuClickListener parent, ImageItem item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onResult(Object result) {
		if ((Boolean)result) {
			parent.parent.activity.purposeInfo.removePicture(item.index, parent.parent.activity.detailIndex);
			parent.parent.activity.purposeInfo.save();

			parent.parent.activity.refreshPhotoGrid();
			parent.parent.activity.onLayoutBound(); // 图片调整重新布局
		} else {
			AppUtils.showToastText(parent.parent.activity.activity, "更新异常，请稍候再试。");
		}
	}
}
