/*
 * On a long press of a picture in the grid, opens an operation menu offering set-as-portrait and
 * delete. The choice is handled by a PhotoItemMenuClickListener bound to the pressed item.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class PhotoItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
	final MyInfoActivity3_1 activity;

	PhotoItemLongClickListener2(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean consumed = false;
		ImageItem item = (ImageItem) parent.getItemAtPosition(position);
		// For a selected item no menu opens and false is returned, leaving the long press
		// unconsumed.
		if (!item.selected) {
			ArrayList<String> options = new ArrayList<String>();
			options.add("设为头像");
			options.add("删除图片");
			activity.showItemListDialog("操作", options, -1, new PhotoItemMenuClickListener(this, item));
			consumed = true;
		}
		return consumed;
	}
}
