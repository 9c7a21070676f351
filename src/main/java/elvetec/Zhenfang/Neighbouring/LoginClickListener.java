/*
 * Opens LoginActivity from the activity held by the ConnectionReceiver; it is the login/register
 * button of the not-logged-in dialog.
 */
package elvetec.Zhenfang.Neighbouring;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Register.LoginActivity;

class LoginClickListener implements View.OnClickListener {
  LoginClickListener(ConnectionReceiver receiver) {
    this.receiver = receiver;
  }
  @Override
  public void onClick(View v) {
    this.receiver.activity.startActivity(new Intent(this.receiver.activity,
        LoginActivity.class));
  }
  private final ConnectionReceiver receiver;
}
