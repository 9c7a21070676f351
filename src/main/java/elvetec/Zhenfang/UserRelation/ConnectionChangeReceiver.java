package elvetec.Zhenfang.UserRelation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.util.Utility;

/**
 * Recolours the title bar when the network or the server connection changes, like the nearby
 * screen's receiver: the warning background while either is lost, the normal one once it is back.
 */
final class ConnectionChangeReceiver extends BroadcastReceiver {
	final UserRelationActivity activity;

	ConnectionChangeReceiver(UserRelationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean lost = ConnectivityManager.CONNECTIVITY_ACTION.equals(action) ? !Utility.checkNetwork(activity)
				: "elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR".equals(action);
		if (activity.topBar != null) {
			activity.topBar.setBackgroundResource(lost ? R.drawable.bg_topbar_warn : R.drawable.bg_topbar);
		}
	}
}
