/*
 * Holds the login screen but does nothing when clicked.
 */
package elvetec.Zhenfang.Register;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
