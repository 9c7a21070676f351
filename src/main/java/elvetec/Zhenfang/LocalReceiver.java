/*
 * Broadcast receiver for MainService. Screen on and screen off set MainService.chatForeground, and
 * a connectivity change shows a toast when no network is available. The ACT_IS_LISTINGSINTENT
 * action resets both retry counters and restarts syncing through syncFriends.
 */
package elvetec.Zhenfang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetec.Zhenfang.util.Utility;

final class LocalReceiver extends BroadcastReceiver {
    final MainService service;

    LocalReceiver(MainService paramMainService) {
        this.service = paramMainService;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getAction();
        Logger.logInfo(MainService.logTag,
                "LocalReceiver.onReceive, Action:" + str);
        // The screen-off test is negated, so every other action falls into this branch and
        // screen-off reaches the final else.
        if (!str.equals("android.intent.action.SCREEN_OFF")) {
            if (str.equals("android.intent.action.SCREEN_ON")) {
                MainService.chatForeground = true;
                return;
            }
            if (str.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (!Utility.checkNetwork(MainService.appContext))
                    AppUtils.showToastRes(MainService.appContext,
                            R.string.netstate_netinvalid);
            } else {
            	if(str.equals("elvetec.Zhenfang.BC.ACT_IS_LISTINGSINTENT")) {
                    // Both counters are cleared before syncing so that ChatLoadCallback and
                    // ContactLoadCallback each get their three retries again.
                    this.service.pendingCount = 0;
                    this.service.pollCount = 0;
                    this.service.syncFriends();
            	}
            }
        } else
            MainService.chatForeground = false;
    }
}
