/*
 * Opens a two-item dialog offering to pick the avatar photo from the gallery or take it with the
 * camera; PhotoSourceListener handles the choice by item position.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import java.util.ArrayList;

class AvatarClickListener implements View.OnClickListener {
	final MyInfoActivity3_1 activity;

	AvatarClickListener(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		ArrayList<String> items = new ArrayList<String>();
		items.add("从相册中选择");//来源:图库
		items.add("使用照相机");//来源:照相机

		activity.showItemListDialogWithFlag("操作", items, -1, true, new PhotoSourceListener(this));
	}

}
