/*
 * Closes the login screen's open dialogs when a result arrives, whatever that result is.
 */
package elvetec.Zhenfang.Register;

import elvetec.Zhenfang.ResultCallback;

class LoginDbCallback implements ResultCallback {
    final LoginActivity activity;

    LoginDbCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.dismissDialogs();
    }
}
