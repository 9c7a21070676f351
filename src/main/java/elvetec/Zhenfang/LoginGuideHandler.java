/*
 * Handler for LoginGuideActivity. The activity's loginWhat message launches LoginActivity and its
 * registerWhat message launches RegisterActivity3. Any other message goes to the default Handler
 * handling.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity3;

class LoginGuideHandler extends Handler {
    final LoginGuideActivity activity;

    LoginGuideHandler(LoginGuideActivity paramLoginGuideActivity) {
        this.activity = paramLoginGuideActivity;
    }

    @Override
	public void handleMessage(Message paramMessage) {
        // loginWhat is tested first, so if the two codes were equal only the login screen would
        // open.
        if ((paramMessage == null) || (paramMessage.what != this.activity
                .loginWhat)) {
            if ((paramMessage == null)
                    || (paramMessage.what != this.activity.registerWhat)) {
                // A null message also lands here, because both checks short-circuit on null.
                super.handleMessage(paramMessage);
                return;
            } else {
                Intent localIntent = new Intent(this.activity,
                        RegisterActivity3.class);
                this.activity.startActivity(localIntent);
                return;
            }
        } else {
            Logger.logInfo(".LoginGuideActivity", "start MainActivity...");
            Intent localIntent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(localIntent);
        }
    }
}
