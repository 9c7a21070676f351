/*
 * Persists the reminder-sound switch: each toggle is written to the boolean preference
 * "remind_sound" and copied into the static UserState.remindSound.
 */
package elvetec.Zhenfang.Setting;

import android.widget.CompoundButton;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.account.UserState;

class RemindSoundListener implements CompoundButton.OnCheckedChangeListener {
    final MsgRemindActivity activity;

    RemindSoundListener(MsgRemindActivity paramMsgRemindActivity) {
        this.activity = paramMsgRemindActivity;
    }

    public void onCheckedChanged(CompoundButton btn, boolean check) {
        AppUtil.putBooleanPref(this.activity.activity, "remind_sound", check);
        UserState.remindSound = check;
    }
}
