/*
 * Receives connectivity and server-connection broadcasts for the intention edit screen and
 * switches its top bar between the normal and warning backgrounds. On connectivity changes it also
 * sets the title: a no-network message while offline, or, once the network returns, the buyer
 * title or the user's own title depending on whether uid matches UserState.getCidSetting(). The
 * intent must carry a non-null action, since equals is called on it.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.util.Utility;

/**
 * 网络状态广播接收器
 * 用于监听网络连接变化和服务器连接状态变化，并更新界面提示
 */
final class NetworkStateReceiver2 extends BroadcastReceiver {
    /**
     * Activity whose topBar, titleText and uid are read; each view is null-checked before use, so
     * the receiver tolerates either one being absent.
     */
    final BusinessIntentionEditActivity activity;  // 意向编辑活动引用

    /**
     * 构造函数
     * 
     * @param activity 意向编辑活动引用
     */
    NetworkStateReceiver2(BusinessIntentionEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 接收广播事件处理
     * 根据不同的广播事件更新界面状态
     * 
     * @param context 上下文
     * @param intent 传入的Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取Intent动作
        String action = intent.getAction();
        
        // 处理网络连接变化事件
        if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // 检查网络连接是否可用
            if(!Utility.checkNetwork(activity)) {
                // 网络不可用，显示警告状态
                if(activity.topBar != null) {
                    activity.topBar.setBackgroundResource(R.drawable.bg_topbar_warn);
                }

                if(activity.titleText != null) {
                    // Offline, the title is replaced by the no-network string until a later
                    // connectivity broadcast restores it.
                    activity.titleText.setText(R.string.netstate_netinvalid);
                }
            } else {
                // 网络可用，恢复正常状态
                if(activity.topBar != null) {
                    activity.topBar.setBackgroundResource(R.drawable.bg_topbar);
                }

                // 如果不是用户自己的页面，更新标题
                if(activity.titleText != null && activity.uid != UserState.getCidSetting()) {
                    // A uid different from UserState.getCidSetting() means another user's page,
                    // which is titled as buyer info.
                    activity.titleText.setText(R.string.buyer_info);
                } else if(activity.titleText != null) {
                    // The user's own page gets the self-info title back.
                    activity.titleText.setText(R.string.self_info_text);
                }
            }
        } else if(action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR")) {
            // 处理服务器连接错误事件
            if(activity.topBar != null) {
                // A server error changes only the background and leaves the title as it is; the
                // normal-state broadcast restores the plain background.
                activity.topBar.setBackgroundResource(R.drawable.bg_topbar_warn);
            }
        } else if(action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL") && activity.topBar != null) {
            // 处理服务器连接恢复事件
            activity.topBar.setBackgroundResource(R.drawable.bg_topbar);
        }

    }
}
