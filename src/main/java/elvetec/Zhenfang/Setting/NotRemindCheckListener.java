/*
 * Stores the checkbox's value in the "not_remind_time" preference and the static
 * UserState.notRemindTime flag. It then has the activity rebuild its time table so the display
 * follows the new setting.
 */
package elvetec.Zhenfang.Setting;

import android.widget.CompoundButton;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.account.UserState;

/**
 * Listener for "not remind" checkbox change
 */
class NotRemindCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	final NotRemindTimeActivity activity;

	NotRemindCheckListener(NotRemindTimeActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton b, boolean v) {
		AppUtil.putBooleanPref(activity.activity,
				"not_remind_time", v);
		UserState.notRemindTime = v;
		activity.updateTimeTable();
	}
}
