/*
 * Reacts to broadcasts for a chat activity. A new-message, state-update or read broadcast makes
 * the activity reload its messages. A connectivity change rewrites its title to show whether a
 * network is available.
 */
package elvetec.Zhenfang.Chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.util.Utility;

final class ChatReceiver extends BroadcastReceiver
{
    final ChatActivity activity;
    
    ChatReceiver(final ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action.equals("elvetec.Zhenfang.BC.NEW_IM_MSG") || action.equals("elvetec.Zhenfang.BC.MSG_STATE_UPDATE") || action.equals("elvetec.Zhenfang.BC.READED_MSG")) {
            this.activity.loadMessages();
        }
        else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // Utility.checkNetwork decides which title string is shown. The title is left alone
            // while titleText is null.
            if (!Utility.checkNetwork(this.activity)) {
                if (this.activity.titleText != null) {
                    this.activity.titleText.setText(R.string.netstate_netinvalid);
                }
            }
            else if (this.activity.titleText != null) {
                this.activity.titleText.setText(R.string.msg_text);
            }
        }
        else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR")) {}
        else {
            action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
        }
    }
}
