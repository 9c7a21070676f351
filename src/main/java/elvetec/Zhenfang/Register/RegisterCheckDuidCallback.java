/*
 * Handles the reply of the device id check on the registration screen. Only a transport status of
 * 0 with server status 210 changes the screen. In that case the right button is hidden, a hint
 * says the phone is already registered, and the returned login name is filled in. A blue
 * underlined link to the forgot-password screen is also shown. Every reply that has a status is
 * logged.
 */
package elvetec.Zhenfang.Register;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.CheckDUID;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;

class RegisterCheckDuidCallback implements VikIntfCallback {
    final RegisterActivity activity;

    RegisterCheckDuidCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int progress, int max, Object data) {
    }

    @Override
    public void finish(int status, Object result, Object extra) {
        Logger.logInfo(".RegisterActivity", "CheckDUID.Do...retcode=" + status);
        if (status == 0) {
            CheckDUID checkDUID = (CheckDUID) result;
            if (checkDUID != null && checkDUID.getStatus() != null) {
                Logger.logInfo(".RegisterActivity",
                        "CheckDUID.Do...retobj.getStatus().getV()=" + checkDUID.getStatus().getV());
                switch (checkDUID.getStatus().getV()) {
                    case 210:
                        activity.rightButton.setVisibility(View.INVISIBLE);
                        TextView hintMsg = (TextView) activity.findViewById(R.id.hint_msg);
                        // The login name, the link and the listener are set only when hint_msg
                        // exists. The lname_edit field is cast and used without a null check.
                        if (hintMsg != null) {
                            hintMsg.setVisibility(View.VISIBLE);
                            hintMsg.setText(R.string.user_already_register_with_phone);
                            ((EditText) activity.findViewById(R.id.lname_edit)).setText(checkDUID.getLname());
                            TextView findPwd = (TextView) activity.findViewById(R.id.find_pwd);
                            if (findPwd != null) {
                                // The link keeps its current text, wrapped in underline and blue
                                // font tags.
                                findPwd.setText(Html.fromHtml("<u> <font color='#0E6FE3'> "
                                        + findPwd.getText() + "</font></u>"));
                                findPwd.setVisibility(View.VISIBLE);
                                // The listener gets this callback and reaches the screen through
                                // its activity field.
                                findPwd.setOnClickListener(new RegisterForgetClickListener(this));
                            }
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
