package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class RemovePictureCallback implements ResultCallback {
	private final PhotoItem item;

	final OptionItemClickListener parent;

	RemovePictureCallback(OptionItemClickListener parent, PhotoItem item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onResult(Object result) {
		// On success removes the picture from the shown listing, saves, then rebinds the photo
		// grid; failure only shows a toast.
		if ((Boolean)result){
			parent.owner.activity.purposeInfo.removePicture(item.index, parent.owner.activity.selectIndex);
			parent.owner.activity.purposeInfo.save();
			
			parent.owner.activity.refreshPhotoGrid();
		} else {
			AppUtils.showToastText(parent.owner.activity.activity, "更新异常，请稍候再试。");
		}
	}
}
