/*
 * Reacts to broadcasts for the neighbouring screen by action string. Network and server-connection
 * actions swap the top bar between a warning and a normal background. The login action opens a
 * full dialog, and the login-title action shows or hides the register panel. The map-location
 * action stores a city id, posts a refresh and schedules a delayed rent-tab click. The branches
 * work on fields of the activity given to the constructor.
 */
package elvetec.Zhenfang.Neighbouring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.View;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

/** Neighbouring activity connection broadcast receiver. */
final class ConnectionReceiver extends BroadcastReceiver {
  ConnectionReceiver(NeighbouringActivity activityRef) {
    this.activity = activityRef;
  }
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      // Utility.checkNetwork decides which background applies; the topBar null checks make the
      // change a no-op while the bar is not set.
      if (!Utility.checkNetwork(this.activity)) {
        if (this.activity.topBar != null) {
          this.activity.topBar.setBackgroundResource(R.drawable.bg_topbar_warn);
        }
      } else if (this.activity.topBar != null) {
        this.activity.topBar.setBackgroundResource(R.drawable.bg_topbar);
      }
    } else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR")) {
      if (this.activity.topBar != null) this.activity.topBar.setBackgroundResource(R.drawable.bg_topbar_warn);
    } else if (action.equals("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL")) {
      if (this.activity.topBar != null) this.activity.topBar.setBackgroundResource(R.drawable.bg_topbar);
    } else if (action.equals("elvetec.Zhenfang.BC.ACT_IS_LOGIN")) {
      // The login/register button opens LoginActivity through LoginClickListener, and the cancel
      // button only dismisses dialogs through RetryClickListener.
      activity.showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消",
          new LoginClickListener(this),
          new RetryClickListener(this));
    } else if (action.equals("elvetec.Zhenfang.BC.ACT_IS_LOGIN_TiTLE")) {
      // When settings are not enabled for the user, the register panel is shown, its clicks and
      // the login button's go to the activity, and hideAfterDelay is asked to hide it later.
      if (!UserState.isSettingEnabled()) {
        this.activity.regiPanel.setVisibility(View.VISIBLE);
        this.activity.regiPanel.setOnClickListener(this.activity);
        this.activity.findViewById(R.id.btn_login).setOnClickListener(this.activity);
        this.activity.hideAfterDelay(this.activity.regiPanel);
      } else {
        this.activity.regiPanel.setVisibility(View.GONE);
      }
    } else if (action.equals("vikan.zhenfang.action.ACT_MAP_LOCATION")) {
      // A first city id of zero or below leaves everything unchanged; otherwise the id is stored
      // under the CityID preference before the refresh is posted.
      if (UserState.getFirstCid() > 0) {
        AppUtil.putIntPref(context, "CityID", UserState.getFirstCid());
        this.activity.uiHandler.post(this.activity.refreshRunnable);
        // The Handler is created on the thread running onReceive, so the delayed click goes to
        // that thread's looper 1555 ms later.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new AutoClickRunnable(this), 1555L);
      }
    }
  }
  /**
   * Package-visible so LoginClickListener, RetryClickListener and AutoClickRunnable can reach the
   * activity through the receiver.
   */
  final NeighbouringActivity activity;
}
