/*
 * Turns the choice from the photo item menu into an upload request, action 1 to set the portrait
 * and action 2 to delete. The dialogs are closed after any choice.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

class PhotoItemMenuClickListener implements AdapterView.OnItemClickListener {

	private final ImageItem item;

	final PhotoItemLongClickListener2 parent;

	PhotoItemMenuClickListener(PhotoItemLongClickListener2 parent, ImageItem item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View v, int position,
			long id) {
		switch (position) {
		case 0:
			// 设置为头像
			parent.activity.uploadPhoto(1, true, item.index, new SetPortraitCallback(this, item));
			break;
		case 1:
			// 删除图片
			parent.activity.uploadPhoto(2, (item.sortOrder==1), item.index, new DeletePhotoCallback(this, item));
			break;
		default:
			break;
		}
		parent.activity.dismissDialogs();
	}
}
