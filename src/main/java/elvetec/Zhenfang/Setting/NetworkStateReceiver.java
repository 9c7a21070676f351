/*
 * Updates the settings title to reflect connectivity. On a connectivity-change broadcast it shows
 * the invalid-network text when Utility.checkNetwork fails and the normal system-setting title
 * when it passes. The server connection error and normal actions are matched but do nothing.
 */
package elvetec.Zhenfang.Setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.util.Utility;

/**
 * Broadcast receiver for network state changes
 */
final class NetworkStateReceiver extends BroadcastReceiver {

	final SettingActivity activity;

	NetworkStateReceiver(SettingActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 可用的网络没有
			if (!Utility.checkNetwork(activity)) {

				if (activity.titleText != null) {
					activity.titleText.setText(R.string.netstate_netinvalid);
				}
				return;
			} else {

				if (activity.titleText != null) {
					activity.titleText.setText(R.string.system_setting);
				}
			}
		} else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR")) {
			// 连接不上服务器
		} else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL")) {
		}
	}
}
