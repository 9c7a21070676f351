package elvetec.Zhenfang.UserInfo;

import android.view.View;

import java.util.ArrayList;

class PhotoLongClickListener3 implements View.OnLongClickListener {
	final MyInfoActivity3_1 activity;

	PhotoLongClickListener3(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// A single option, so index 0 in the menu means delete.
		ArrayList<String> options = new ArrayList<String>();
		options.add("删除图片");
		activity.showItemListDialog("操作", options, -1, new PhotoMenuClickListener(this));
		// Returns true, so the long press is consumed and no click follows.
		return true;
	}
}
