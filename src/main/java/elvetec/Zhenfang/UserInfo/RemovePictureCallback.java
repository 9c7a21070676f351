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
		// On success removes the picture for the current edit mode, saves, then rebinds the buyer
		// fields and bind status; failure only shows a toast.
		if ((Boolean)result){
			parent.owner.activity.pageMode.removePicture(item.index, parent.owner.activity.editMode);
			parent.owner.activity.pageMode.save();
			
			parent.owner.activity.bindBuyerEditFields();
			parent.owner.activity.showBindStatus();
		} else {
			AppUtils.showToastText(parent.owner.activity.activity, "更新异常，请稍候再试。");
		}
	}
}
