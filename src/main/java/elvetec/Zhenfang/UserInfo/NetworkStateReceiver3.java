/*
 * Broadcast receiver for the info activity. It switches the title bar between normal and warning
 * backgrounds on connectivity changes and on the app's server-connection broadcasts. When the
 * network returns it restores the matching title text. On the email-unbind request broadcast it
 * starts an unbind of type 0.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

final class NetworkStateReceiver3 extends BroadcastReceiver {
	final MyInfoActivity activity;
	NetworkStateReceiver3(MyInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// On a connectivity broadcast the network is checked again through Utility.checkNetwork
		// rather than read from the intent.
		if (action.equals(	ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (!Utility.checkNetwork(activity)) {
				if (activity.titleLayout!=null)
					activity.titleLayout.setBackgroundResource(R.drawable.bg_topbar_warn);
				if (activity.titleText!=null) {
					activity.titleText.setText( R.string.netstate_netinvalid);
				}
			} else {
				if (activity.titleLayout!=null)
					activity.titleLayout.setBackgroundResource(R.drawable.bg_topbar);
				if (activity.titleText!=null) {
					// For another user's profile the title is chosen by role: 1 gives the seller
					// title, any other value the buyer title. The user's own profile gets the
					// self-info title.
					if (activity.userId!=UserState.getCidSetting()) {
						if (activity.userRole==1)
							activity.titleText.setText( R.string.seller_info);
						else
							activity.titleText.setText( R.string.buyer_info);
					} else {
						activity.titleText.setText( R.string.self_info_text);
					}
				}
			}
		} else if (action.equals("Email解除绑定申请")) {
			// Type 0 matches the email branch in UnbindResultCallback, which clears the saved
			// email check.
			activity.bindUser(0);
		} else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR")) {
			// Server-connection broadcasts change only the background and leave the title text as
			// it is.
			if (activity.titleLayout!=null)
				activity.titleLayout.setBackgroundResource(R.drawable.bg_topbar_warn);
		} else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL")) {
			if (activity.titleLayout!=null)
				activity.titleLayout.setBackgroundResource(R.drawable.bg_topbar);
		}
	}
}
