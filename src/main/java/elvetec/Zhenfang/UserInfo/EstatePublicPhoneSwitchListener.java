/*
 * Writes a switch's checked state to the "publicphone" preference through AppUtil and sets
 * UserState.enabled to the same value, keeping the saved and in-memory flags equal after each
 * change.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.account.UserState;

class EstatePublicPhoneSwitchListener implements OnCheckedChangeListener {
    private final BusinessEstateEditActivity owner;

    EstatePublicPhoneSwitchListener(BusinessEstateEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	AppUtil.putBooleanPref(owner.activity, "publicphone", isChecked);
    	UserState.enabled = isChecked;
    }
}
