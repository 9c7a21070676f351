/*
 * Click handler whose only effect is calling dismissDialogs on its UserInfoActivity2; it reloads
 * nothing itself.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

class UserInfoRefreshClickListener implements View.OnClickListener {

    final UserInfoActivity2 activity;

    UserInfoRefreshClickListener(UserInfoActivity2 owner) {

        this.activity = owner;
    }

    @Override
    public void onClick(View v) {

        activity.dismissDialogs();
    }
}
