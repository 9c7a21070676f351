/*
 * Completes a full-five-years update: it hides the progress bar, then on success stores the new
 * status in the cached user detail and saves it. On failure it sets the radio group back to the
 * stored value and shows a toast.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.RadioGroup;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class Full5YearsCallback implements ResultCallback {
	private final int checkedState;
	private final RadioGroup radioGroup;

	final Full5YearsCheckListener parent;
	Full5YearsCallback(Full5YearsCheckListener parent, int checkedState, RadioGroup radioGroup) {
		this.parent = parent;
		this.checkedState = checkedState;
		this.radioGroup = radioGroup;
	}
	@Override
	public void onResult(Object result) {
		parent.activity.progressBar.setVisibility(View.INVISIBLE);
		if ((Boolean)result) {
			parent.activity.userInfo.getDetail().setFull5years(checkedState);
			parent.activity.userInfo.save();
		} else {
			// The stored value 1 means yes. Re-checking that button undoes the user's click, so
			// the radios show what was last saved.
			boolean checked = (parent.activity.userInfo.getDetail().getFull5years()==1);
			if (radioGroup!=null) {
				if (checked) {
					radioGroup.check(R.id.radio_yes);
				} else {
					radioGroup.check(R.id.radio_no);
				}
			}
			AppUtils.showToastText(parent.activity.activity, "更新异常，请稍候再试。");
		}
	}
}
