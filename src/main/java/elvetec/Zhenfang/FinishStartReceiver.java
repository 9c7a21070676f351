/*
 * Broadcast receiver that finishes the StartActivity it holds when it gets the
 * "elvetec.Zhenfang.BC.FINISH_START" action, and ignores any other action.
 */
package elvetec.Zhenfang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishStartReceiver extends BroadcastReceiver {
	final StartActivity activity;

	FinishStartReceiver(StartActivity startActivity) {
		activity = startActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"elvetec.Zhenfang.BC.FINISH_START"))
			activity.finish();
	}
}
