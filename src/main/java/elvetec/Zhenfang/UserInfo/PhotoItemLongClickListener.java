/*
 * On a long press on a real photo in the grid, offers to set it as the portrait or delete it, with
 * PhotoActionListener handling the choice; the add button gets no menu.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyInfoActivity activity;

    PhotoItemLongClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoRecord item2 = (PhotoRecord) parent.getItemAtPosition(position);
        if (!item2.isAddButton) {
            ArrayList<String> operations = new ArrayList<String>();
            operations.add("设为头像");
            operations.add("删除图片");
            this.activity.showItemListDialog("操作", operations, -1, new PhotoActionListener(this, item2));
        }
        // Returning false for the add button leaves the long press unconsumed.
        return !item2.isAddButton;
    }
}
