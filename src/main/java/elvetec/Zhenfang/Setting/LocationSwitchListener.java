/*
 * Keeps the location switch's value in two places on each toggle: the "open_location" boolean
 * preference, which persists it, and the static UserState.openLocation flag.
 */
package elvetec.Zhenfang.Setting;

import android.widget.CompoundButton;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.account.UserState;

/**
 * Listener for location switch change
 */
class LocationSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final CanGetLocationActivity activity;

	LocationSwitchListener(CanGetLocationActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton b, boolean v) {
		AppUtil.putBooleanPref(activity.activity,
				"open_location", v);
		UserState.openLocation = v;
	}
}
