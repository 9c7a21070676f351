/*
 * Handles the end of an image lookup. When the status is zero and the response string is non-empty
 * and passes the activity's checkImageValid, the image is loaded into avatarView through
 * callLoadLocalBitmap.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;

class BackgroundLoadCallback implements VikIntfCallback {
    final UserInfoActivity2 activity;
    private final ImageView avatarView;
    private final TextView nameView;
    BackgroundLoadCallback(UserInfoActivity2 activity, ImageView avatarView, TextView nameView) {
        this.activity = activity;
        this.avatarView = avatarView;
        this.nameView = nameView;
    }

    @Override
    public void doing(int total, int progress, Object result) {
    }

    @Override
    public void finish(int status, Object response, Object result) {
        String bg=String.valueOf(response);
        if (status==0&&bg!=null&&!bg.equals("")) {
            // No tag comparison is made here, so every valid response starts a load, even one that
            // repeats the previous string.
            if (activity.checkImageValid(bg, activity.userName, avatarView, nameView)) {
                UserInfoActivity2.callLoadLocalBitmap(activity, bg, avatarView);
            }
        }
    }
}
