/*
 * Swaps the login screen's logos by hiding the first logo view and showing the second.
 */
package elvetec.Zhenfang.Register;

import android.view.View;

class LoginShowRunnable implements Runnable {
    final LoginActivity activity;

    LoginShowRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logoView1.setVisibility(View.GONE);
        activity.logoView2.setVisibility(View.VISIBLE);
    }
}
