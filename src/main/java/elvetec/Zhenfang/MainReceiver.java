/*
 * Logs every broadcast action and, for the WakeupMsgInquire action, starts MainService with its
 * start origin in an extra.
 */
package elvetec.Zhenfang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.logInfo(MainReceiver.class.getSimpleName(), "MainReceiver.onReceive...act=" + intent.getAction());

		if ("vikan.zhenfang.action.WakeupMsgInquire".equals(intent.getAction()))
		{
			// Skips the start request while the service's running flag is set.
			if (!MainService.running && context != null) {
				Intent svcintent = new Intent(context, MainService.class);
				svcintent.putExtra("elvetec.Zhenfang.extra.START_FROM", ".MainReceiver.onReceive");
				context.startService(svcintent);

			}
		}
	}
}
