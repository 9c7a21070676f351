/*
 * Writes the message-remind switch state to the boolean preference "snake" and to
 * UserState.snakeEnabled. Doing both keeps the stored value and the in-memory flag in step.
 */
package elvetec.Zhenfang.Setting;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.account.UserState;

class MsgRemindCheckedListener implements OnCheckedChangeListener {
	final MsgRemindActivity activity;

	MsgRemindCheckedListener(MsgRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppUtil.putBooleanPref(activity.activity, "snake", isChecked);
		UserState.snakeEnabled = isChecked;
	}
}
