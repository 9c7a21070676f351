/*
 * Persists the new-message reminder switch: each toggle is written to the boolean preference
 * "new_msg_remind" and copied into the static UserState.newMsgRemind, so both hold the same value.
 */
package elvetec.Zhenfang.Setting;

import android.widget.CompoundButton;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.account.UserState;

class NewMsgRemindListener implements CompoundButton.OnCheckedChangeListener {
    final MsgRemindActivity activity;

    NewMsgRemindListener(MsgRemindActivity paramMsgRemindActivity) {
        this.activity = paramMsgRemindActivity;
    }

    public void onCheckedChanged(CompoundButton btn, boolean check) {
        AppUtil.putBooleanPref(this.activity.activity, "new_msg_remind", check);
        UserState.newMsgRemind = check;
    }
}
