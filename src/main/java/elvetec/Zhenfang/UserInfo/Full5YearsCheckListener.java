/*
 * Reacts to a change in the full-five-years radio group. It reads the chosen answer, shows the
 * progress bar and submits it through the activity, with a Full5YearsCallback that stores or
 * reverts the result.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.RadioGroup;

import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;

class Full5YearsCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MyInfoActivity activity;

	Full5YearsCheckListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean full5years = false;
		if (activity.userInfo.getDetail()!=null) {
			full5years = (activity.userInfo.getDetail().getFull5years()==1);
		}
		RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.full5years);
		if (radioGroup!=null) {
			// The group's current selection overrides the cached value. The cached detail is used
			// only when the group view is not found.
			full5years = (radioGroup.getCheckedRadioButtonId()==R.id.radio_yes);
		}
		Logger.logInfo(MyInfoActivity.TAG, "[MyInfo]full5years="+full5years);
		final int newStatus = full5years?1:0;
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.submitFull5Years(full5years, new Full5YearsCallback(this, newStatus, radioGroup));
	}
}
