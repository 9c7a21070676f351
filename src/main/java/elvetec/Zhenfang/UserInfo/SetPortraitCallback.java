/*
 * Completes a set-as-portrait request from the photo item menu. On success it marks the item as
 * portrait in the current detail, saves and refreshes the grid. On failure it shows a toast.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class SetPortraitCallback implements ResultCallback {
	private final ImageItem item;

	final PhotoItemMenuClickListener parent;

	SetPortraitCallback(PhotoItemMenuClickListener parent, ImageItem item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onResult(Object result) {
		if ((Boolean)result) {
			parent.parent.activity.purposeInfo.setPortrait(item.index, parent.parent.activity.detailIndex);
			parent.parent.activity.purposeInfo.save();

			parent.parent.activity.refreshPhotoGrid();
		} else {
			AppUtils.showToastText(parent.parent.activity.activity, "更新异常，请稍候再试。");
		}
	}
}
