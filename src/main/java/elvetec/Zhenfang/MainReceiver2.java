/*
 * Receives MainService broadcasts for MainActivity. New or updated messages trigger a recount of
 * unread messages, which is passed to updateUnreadCount. A login elsewhere sends the user to
 * LoginActivity and finishes the main screen. The info tip is toggled from the hasImg extra. A
 * finish request closes the activity and can also post a delayed selection of tab 3.
 */
package elvetec.Zhenfang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.MsgDatabase;

/**
 * 专门负责接收从MainService中发送过来的广播
 */
final class MainReceiver2 extends BroadcastReceiver {
    final MainActivity activity;

    /**
     * 构造函数
     */
    MainReceiver2(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    @Override
	public void onReceive(Context paramContext, Intent paramIntent) {
        String str1 = paramIntent.getAction();
        if ((str1.equals("elvetec.Zhenfang.BC.NEW_IM_MSG"))
                || (str1.equals("elvetec.Zhenfang.BC.MSG_STATE_UPDATE"))) {
            // When the setting is off, the unread count is taken for AppUtil.defaultLimit instead
            // of the cid.
            int i = UserState.isSettingEnabled() ? UserState
                    .getCidSetting() : AppUtil.defaultLimit;
            int j = MsgDatabase.countUnread(paramContext, i);
            Logger.logInfo(this.activity.logTag,
                    "[MainReveiver]unReadCount=" + j);
            this.activity.updateUnreadCount(j);
        } else {
            String localObject = str1;
            if (localObject.equals("elvetec.Zhenfang.BC.OTHER_LOGIN")) {
                Logger.logInfo(this.activity.logTag,
                        "[MainReveiver]ACT_OTHER_LOGIN reveicer");
                // The LoginActivity intent carries the same OTHER_LOGIN action, and the main
                // activity is finished right after it is started.
                Intent i = new Intent(this.activity, LoginActivity.class);
                i.setAction("elvetec.Zhenfang.BC.OTHER_LOGIN");
                this.activity.startActivity(i);
                this.activity.finish();
            } else if (localObject
                    .equals("elvetec.Zhenfang.BC.USERINFO_NOT_ENOUGH")) {
                boolean i = paramIntent.getBooleanExtra("hasImg", false);
                this.activity.setInfoTipVisible(i);
            } else if (localObject
                    .equals("elvetec.Zhenfang.BC.ACT_FINISH_MAIN")) {
                boolean i = paramIntent.getBooleanExtra("self_Finish", false);
                // With self_Finish true, selectTab(3) is posted 111 ms ahead, so it runs after
                // finish has already been called below.
                if (i)
                    new Handler().postDelayed(new MainReceiverDelayedFinish(this),
                            111L);
                Logger.logInfo(this.activity.logTag,
                        "***************MainService.ACT_FINISH_MAIN*****************");
                this.activity.finish();
            }
        }
    }
}
