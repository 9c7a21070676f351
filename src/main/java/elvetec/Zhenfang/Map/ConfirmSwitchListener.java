/*
 * On confirm, sends the map-location action as an app-wide broadcast, then finishes the activity
 * that showed the city-switch dialog.
 */
package elvetec.Zhenfang.Map;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.MainService;

class ConfirmSwitchListener implements View.OnClickListener {

	ConfirmSwitchListener(CitySwitchClickListener l)
	{
		parent = l;
	}
	final CitySwitchClickListener parent;

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setAction("vikan.zhenfang.action.ACT_MAP_LOCATION");
		MainService.getAppContext().sendBroadcast(intent);
		parent.activity.finish();
	}
}
