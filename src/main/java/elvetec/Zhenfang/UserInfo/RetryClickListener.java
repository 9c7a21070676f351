/*
 * A click calls the activity's startChat, the same action as RefreshClickListener.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final UserInfoActivity2 activity;

    RetryClickListener(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startChat();
    }
}
