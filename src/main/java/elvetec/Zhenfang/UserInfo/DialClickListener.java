package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "呼叫" button of the owner's number dialog: dials the number fixed at construction.
 */
class DialClickListener implements View.OnClickListener {
    final UserInfoActivity2 activity;
    private final String phone;

    DialClickListener(UserInfoActivity2 activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
