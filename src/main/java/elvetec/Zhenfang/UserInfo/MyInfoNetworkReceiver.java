/*
 * Broadcast receiver that keeps MyInfoActivity3_1's top bar in step with network and server state,
 * and that calls bindAccount(0) for the e-mail binding on one custom action. A connectivity change
 * with no network switches the bar to the warning background and shows the invalid-network title.
 * When the network is back, it restores the normal background and the title for the profile being
 * shown. The server-error and server-normal actions only swap the bar background. Each view is
 * null-checked first, so a broadcast that arrives before those views exist changes nothing.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

final class MyInfoNetworkReceiver extends BroadcastReceiver
{
	final MyInfoActivity3_1 activity;
	
	MyInfoNetworkReceiver(MyInfoActivity3_1 a)
	{
		activity = a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
        // On a connectivity change the network is checked again through Utility rather than read
        // from the intent, so the UI reflects the state at the moment the broadcast is delivered.
        if(action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            if(!Utility.checkNetwork(activity))
            {
                if(activity.topBarLayout != null)
                {
                    activity.topBarLayout.setBackgroundResource(R.drawable.bg_topbar_warn);
                }
                if(activity.titleText != null)
                {
                    activity.titleText.setText(R.string.netstate_netinvalid);
                }
            }
            else
            {
                if(activity.topBarLayout != null)
                {
                    activity.topBarLayout.setBackgroundResource(R.drawable.bg_topbar);
                }
                if(activity.titleText != null)
                {
                    // The user's own profile shows the self-info title. Otherwise a userRole of 1
                    // shows the seller title and any other value shows the buyer title.
                    if(activity.userId == UserState.getCidSetting())
                    {
                        activity.titleText.setText(R.string.self_info_text);
                    }
                    else
                    {
                        if(activity.userRole == 1)
                            activity.titleText.setText(R.string.seller_info);
                        else
                            activity.titleText.setText(R.string.buyer_info);
                    }
                }
            }
        }
        else if(action.equals("Email解除绑定申请"))
        {
            // type 0 is the e-mail binding
            activity.bindAccount(0);
        }
        else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR")) {
            // Only the background changes here. The title set by the connectivity branch stays as
            // it is.
            if (activity.topBarLayout != null) {
                activity.topBarLayout.setBackgroundResource(R.drawable.bg_topbar_warn);
            }
        }
        else if(action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL"))
        {
            if (activity.topBarLayout != null) {
                activity.topBarLayout.setBackgroundResource(R.drawable.bg_topbar);
            }
        }
	}
}
