/*
 * Keeps draft.full5years in step with the full5years radio group: on each change it re-reads the
 * group from the activity, stores whether radio_yes is checked, and logs the value.
 */
package elvetec.Zhenfang.Setting;

import android.widget.RadioGroup;

import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;

class Full5YearsCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ChangeRoleActivity activity;

	Full5YearsCheckListener(ChangeRoleActivity activity) {
		super();
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		RadioGroup group = (RadioGroup) activity.findViewById(R.id.full5years);
		if (group != null) {
			// The callback arguments are ignored; if the group is not found, the flag keeps its
			// old value but is still logged.
			activity.draft.full5years = (group.getCheckedRadioButtonId() == R.id.radio_yes);
		}
		Logger.logInfo(".ChangeRoleActivity", "[Register]full5years=" + activity.draft.full5years);
	}
}
