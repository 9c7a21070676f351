/*
 * Click handler that starts LoginActivity. It passes the owning UserInfoActivity2 itself as the
 * intent's context, the same as UserInfoLoginClickListener.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Register.LoginActivity;

class UserInfoLoginClickListener2 implements View.OnClickListener{

    final UserInfoActivity2 activity;

    UserInfoLoginClickListener2(UserInfoActivity2 owner) {

        this.activity = owner;
    }

    @Override
    public void onClick(View v) {

        activity.startActivity(new Intent(activity,
                LoginActivity.class));
    }
}
