/*
 * Handles the end of an image lookup for the user page. A zero status with a non-empty response
 * string that the activity's checkImageValid accepts is loaded through callLoadLocalBitmap.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;

class AvatarLoadCallback implements VikIntfCallback {
    final UserInfoActivity2 activity;
    private final ImageView avatarView;
    private final TextView nameView;
    AvatarLoadCallback(UserInfoActivity2 activity, ImageView avatarView, TextView nameView) {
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
            // The avatar view's tag holds the last image string loaded, so a response equal to the
            // tag is skipped instead of being loaded again.
            if (activity.checkImageValid(bg, activity.userName, avatarView, nameView)&&(avatarView.getTag()==null||(avatarView.getTag()!=null&&!avatarView.getTag().equals(bg)))) {
                avatarView.setTag(bg);
                // The image goes into the ImageView passed as result; avatarView only carries the
                // tag and takes part in the validity check.
                UserInfoActivity2.callLoadLocalBitmap(activity, bg, (ImageView)result);
            }
        }
    }
}
