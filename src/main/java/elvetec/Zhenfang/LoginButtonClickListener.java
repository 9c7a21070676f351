/*
 * A click handler that opens LoginActivity from MyInfoActivity3, with no extras and without
 * closing the current screen.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Register.LoginActivity;

class LoginButtonClickListener implements View.OnClickListener {
    final MyInfoActivity3 activity;
    
    LoginButtonClickListener(final MyInfoActivity3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
    }
}
