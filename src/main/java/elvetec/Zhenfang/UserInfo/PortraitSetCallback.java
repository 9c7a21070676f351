/*
 * Completes a set-portrait request from PhotoActionListener by hiding the progress bar. On success
 * the photo id becomes the portrait in the user data, which is saved, and the photo grid is
 * redrawn; on failure a toast is shown.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class PortraitSetCallback implements ResultCallback {
    final PhotoActionListener parent;
    private final PhotoRecord item;

    PortraitSetCallback(PhotoActionListener parent, PhotoRecord item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onResult(Object result) {
        this.parent.parent.activity.progressBar.setVisibility(View.GONE);
        if (((Boolean) result).booleanValue()) {
            this.parent.parent.activity.userInfo.setPortrait(this.item.photoId);
            this.parent.parent.activity.userInfo.save();
            // Unlike deletion, this path sends no status broadcast.
            this.parent.parent.activity.refreshPhotoGrid();
            return;
        }
        AppUtils.showToastText(this.parent.parent.activity.activity, "更新异常，请稍候再试。");
    }
}
