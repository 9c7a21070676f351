/*
 * Handles a tap on the add-photo control by offering two sources, the photo album or the camera,
 * in a list dialog whose choice is handled by PhotoSourceSelectListener.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import java.util.ArrayList;

class AddPhotoClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    AddPhotoClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> operations = new ArrayList<String>();
        operations.add("从相册中选择");
        operations.add("使用照相机");
        this.activity.showItemListDialogWithFlag("操作", operations, -1, true, new PhotoSourceSelectListener(this));
    }
}
