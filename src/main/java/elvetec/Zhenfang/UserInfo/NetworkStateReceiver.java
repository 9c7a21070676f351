/*
 * Broadcast receiver that shows connectivity and server connection state in the estate edit
 * activity's title bar. A connectivity change switches the bar between warning and normal
 * backgrounds and also sets the title text. The two app server broadcasts change only the
 * background. Each title view access is guarded against that view being null.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

final class NetworkStateReceiver extends BroadcastReceiver {
    private final BusinessEstateEditActivity owner;

    NetworkStateReceiver(BusinessEstateEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Utility.checkNetwork picks the branch: without a network the bar turns to the
            // warning background and the title reads the invalid-network string.
            if (!Utility.checkNetwork(owner)) {
                if (owner.titleBar!=null) {
                    owner.titleBar.setBackgroundResource(R.drawable.bg_topbar_warn);
                }
                if(owner.titleText!=null){
                    owner.titleText.setText(R.string.netstate_netinvalid);
                }
            } else {
                if (owner.titleBar!=null) {
                    owner.titleBar.setBackgroundResource(R.drawable.bg_topbar);
                }
                // Another user's page gets the seller_info title back, the user's own page the
                // self-info title.
                if(owner.titleText!=null && owner.uid != UserState.getCidSetting()){
                        owner.titleText.setText(R.string.seller_info);

                } else if(owner.titleText!=null){
                        owner.titleText.setText(R.string.self_info_text);
                }
            }
        } else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR")) {
            if (owner.titleBar!=null) {
                owner.titleBar.setBackgroundResource(R.drawable.bg_topbar_warn);
            }
        } else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL")) {
            if (owner.titleBar!=null) {
                owner.titleBar.setBackgroundResource(R.drawable.bg_topbar);
            }
        }
    }
}
