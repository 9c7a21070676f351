/*
 * Completes a photo deletion requested from PhotoActionListener by hiding the progress bar. On
 * success it removes the photo by id from the user data, saves, redraws the grid and broadcasts
 * the new status; on failure only a toast is shown.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class PictureRemoveCallback implements ResultCallback {
    final PhotoActionListener parent;
    private final PhotoRecord item;

    PictureRemoveCallback(PhotoActionListener parent, PhotoRecord item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onResult(Object result) {
        this.parent.parent.activity.progressBar.setVisibility(View.GONE);
        if (((Boolean) result).booleanValue()) {
            // The record given at construction identifies which photo to remove.
            this.parent.parent.activity.userInfo.removePicture(this.item.photoId);
            this.parent.parent.activity.userInfo.save();
            this.parent.parent.activity.refreshPhotoGrid();
            this.parent.parent.activity.broadcastUserInfoStatus();
            return;
        }
        AppUtils.showToastText(this.parent.parent.activity.activity, "更新异常，请稍候再试。");
    }
}
