/*
 * Click handler for OfficialInfoActivity3 that calls ActivityLauncher.startChatting, passing the
 * activity's context field.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.util2.ActivityLauncher;

class OfficialInfoCallClickListener implements View.OnClickListener{

    final OfficialInfoActivity3 activity;

    OfficialInfoCallClickListener(OfficialInfoActivity3 owner){
        this.activity = owner;
    }
    @Override
    public void onClick(View v) {
        ActivityLauncher.startChatting(activity.activity);
    }
}
