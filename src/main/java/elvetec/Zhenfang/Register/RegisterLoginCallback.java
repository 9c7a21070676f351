/*
 * Closes the registration screen's dialogs when the login started after a successful subscribe
 * reports back, whatever the result value.
 */
package elvetec.Zhenfang.Register;

import elvetec.Zhenfang.ResultCallback;

class RegisterLoginCallback implements ResultCallback {
    final RegisterSubscribeCallback callback;

    RegisterLoginCallback(RegisterSubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        callback.activity.dismissDialogs();
    }
}
