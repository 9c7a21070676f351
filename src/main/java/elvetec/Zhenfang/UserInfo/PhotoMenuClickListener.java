/*
 * Handles the one-option menu opened by PhotoLongClickListener3. Choosing delete sends a remove
 * request for the activity's thumbnail image, then the dialogs are closed.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

class PhotoMenuClickListener implements AdapterView.OnItemClickListener {

	final PhotoLongClickListener3 parent;

	PhotoMenuClickListener(PhotoLongClickListener3 parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View v, int position,
			long id) {
		switch (position) {
		case 0:
			// 删除照片
			int index = parent.activity.findThumbImageId();
			// Action 2 is the same delete code the grid menu sends; the reply goes to
			// RemoveImageCallback.
			parent.activity.uploadPhoto(2, true, index, new RemoveImageCallback(this));
			break;
		default:
			break;
		}
		parent.activity.dismissDialogs();
	}
}
