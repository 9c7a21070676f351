package elvetec.Zhenfang.UserRelation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetec.Zhenfang.R;

/**
 * Recolours the title bar when the network or the server connection changes, like the nearby
 * screen's receiver.
 */
final class ConnectionChangeReceiver extends BroadcastReceiver {
	final UserRelationActivity activity;

	ConnectionChangeReceiver(UserRelationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.topBar != null) {
			activity.topBar.setBackgroundColor(activity.getResources().getColor(R.color.table));
		}
	}
}
