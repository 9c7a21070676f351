/*
 * On a long press on the single profile picture view, opens a one-item delete menu handled by
 * PhotoDeleteMenuListener and always consumes the event.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import java.util.ArrayList;

class PhotoLongClickListener2 implements View.OnLongClickListener {
    final MyInfoActivity activity;

    PhotoLongClickListener2(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ArrayList<String> operations = new ArrayList<String>();
        operations.add("删除图片");
        this.activity.showItemListDialog("操作", operations, -1, new PhotoDeleteMenuListener(this));
        return true;
    }
}
