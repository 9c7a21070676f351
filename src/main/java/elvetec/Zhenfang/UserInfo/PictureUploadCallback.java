/*
 * Handles a picture upload result. On status 0 it puts the new image first in the purpose info's
 * image list, may make it the selected record's portrait, and saves; the photo grid and view are
 * refreshed whatever the result.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.ResultCallback;

final class PictureUploadCallback implements ResultCallback {
	final BusinessEstateEditActivity activity;

	PictureUploadCallback(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(Object result) {
		// This removal runs before the result is checked, so it also happens on a failed or null
		// upload.
		activity.purposeInfo.removePicture(-1, activity.selectIndex);
		UserPicture uploaded = (UserPicture) result;
		
		if (uploaded != null) {
			Logger.logInfo(BusinessEstateEditActivity.TAG, "[MyInfo]uploadSellerPicture...result="
					+ result.toString());
			if (uploaded.getStatus().getV() == 0) { // 0: 成功
				UserPurposeInfo.ImgData img = activity.purposeInfo
						.createImgData(uploaded.getImgid(),
								uploaded.getThumb(), uploaded.getLarge(),
								uploaded.getType(), uploaded.getPortrait());
				activity.purposeInfo.getImgdatas().add(0, img);
				if (activity.eid != -1)
					activity.purposeInfo.getImgdatas().get(0).setEid(activity.eid);

				// 如果详细列表已经就绪, 找到对应的选中的记录, 如果没有图片则找到对应的选中的记录并设置图片缩略图
				if (activity.purposeInfo == null
						|| activity.purposeInfo.getDetail() == null
						|| activity.purposeInfo.getDetail().size() <= 0
						|| activity.selectIndex >= activity.purposeInfo
								.getDetail().size())
					;
				else {
					if (activity.purposeInfo.getDetail()
							.get(activity.selectIndex) != null) {
						// The portrait is set only when the selected record has no thumbnail yet.
						if (activity.purposeInfo.getDetail()
								.get(activity.selectIndex).getImgthumb() == null
								|| activity.purposeInfo.getDetail()
										.get(activity.selectIndex).getImgthumb()
										.equals(""))
							activity.purposeInfo.setPortrait(img.getImgid(),
									activity.selectIndex);
					}
					// save() is inside the ready-list branch, so when no record matches
					// selectIndex the added image is not saved here.
					activity.purposeInfo.save();
				}
			}
		}
		activity.refreshPhotoGrid();
		activity.onViewReady();
	}
}
