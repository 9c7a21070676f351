/*
 * Handles the reply to deleting the single profile picture. On success it turns the icon view back
 * into an add-photo button, clears the large and thumbnail image fields and the image data, saves,
 * and broadcasts the changed user status. On failure it shows an error toast.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class PhotoDeleteCallback implements ResultCallback {
    final PhotoDeleteMenuListener parent;

    PhotoDeleteCallback(PhotoDeleteMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // The activity is reached through PhotoDeleteMenuListener and then
        // PhotoLongClickListener2, which holds it.
        this.parent.parent.activity.progressBar.setVisibility(View.GONE);
        if (((Boolean) result).booleanValue()) {
            ImageView img = (ImageView) this.parent.parent.activity.findViewById(R.id.icon);
            if (img != null) {
                img.setImageResource(R.drawable.add_pic_icon_press);
                img.setOnClickListener(this.parent.parent.activity.addPhotoClickListener);
                // Removing the long-click listener stops the delete menu from opening on the
                // now-empty slot.
                img.setOnLongClickListener(null);
            }
            // The image fields are cleared with empty strings rather than null.
            this.parent.parent.activity.userInfo.getDetail().setImglarge("");
            this.parent.parent.activity.userInfo.getDetail().setImgthumb("");
            this.parent.parent.activity.userInfo.setImgdatas(null);
            this.parent.parent.activity.userInfo.save();
            this.parent.parent.activity.broadcastUserInfoStatus();
            return;
        }
        AppUtils.showToastText(this.parent.parent.activity.activity, "更新异常，请稍候再试。");
    }
}
