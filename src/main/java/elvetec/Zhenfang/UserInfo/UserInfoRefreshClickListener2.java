/*
 * Click handler whose only effect is calling dismissDialogs on its UserInfoActivity2, the same as
 * UserInfoRefreshClickListener.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

class UserInfoRefreshClickListener2 implements View.OnClickListener {

    final UserInfoActivity2 activity;

    UserInfoRefreshClickListener2(UserInfoActivity2 owner) {

        this.activity = owner;
    }

    @Override
    public void onClick(View v) {

        activity.dismissDialogs();
    }
}
