/*
 * Opens the forgot-password screen from the registration screen reached through the given
 * RegisterCheckDuidCallback, then finishes the registration screen.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.ForgetPwd.ForgetActivity;

class RegisterForgetClickListener implements View.OnClickListener {
    final RegisterCheckDuidCallback subscriber;

    RegisterForgetClickListener(RegisterCheckDuidCallback subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View view) {
        subscriber.activity.startActivity(new Intent(
                subscriber.activity.getApplicationContext(), ForgetActivity.class));
        subscriber.activity.finish();
    }
}
