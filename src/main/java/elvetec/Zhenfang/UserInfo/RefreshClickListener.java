/*
 * A click only calls the activity's startChat; no data is reloaded here.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final UserInfoActivity2 activity;

    RefreshClickListener(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startChat();
    }
}
