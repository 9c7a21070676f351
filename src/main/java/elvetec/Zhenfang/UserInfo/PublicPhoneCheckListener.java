/*
 * Saves the checkbox state to the publicphone boolean preference and mirrors it in the static
 * UserState.enabled, so the two hold the same value after each toggle.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.CompoundButton;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.account.UserState;

class PublicPhoneCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final MyInfoActivity3_1 activity;
	
	PublicPhoneCheckListener(MyInfoActivity3_1 a)
	{
		activity = a;
	}
	
	public void onCheckedChanged(CompoundButton compoundbutton, boolean ischecked)
    {
        AppUtil.putBooleanPref(activity.activity, "publicphone", ischecked);
        UserState.enabled = ischecked;
    }
}
