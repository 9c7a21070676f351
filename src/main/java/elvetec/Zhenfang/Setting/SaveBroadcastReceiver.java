/*
 * Broadcast receiver tied to a MyListingDetailsActivity. It rebuilds the activity's details
 * through populateDetails when the save action arrives and ignores every other action.
 */
package elvetec.Zhenfang.Setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SaveBroadcastReceiver extends BroadcastReceiver {
	final MyListingDetailsActivity activity;

	SaveBroadcastReceiver(MyListingDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("elvetec.Zhenfang.BC.ACT_SAVE")) {
			this.activity.populateDetails();
		}
	}
}
