/*
 * Opens a two-button dialog that shows the service_phone string; its first button runs
 * CallPhoneConfirmListener and the second button has no listener.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.MultiButtonDialog;

class CallPhoneClickListener implements View.OnClickListener {
    final UserInfoActivity2 activity;

    CallPhoneClickListener(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The leading empty string turns the CharSequence from getText into a String for the
        // dialog.
        MultiButtonDialog dlgJudian = new MultiButtonDialog(activity.activity, "" + activity.getText(R.string.service_phone), "呼叫", "取消", new CallPhoneConfirmListener(this), null);
        dlgJudian.show();
    }
}
