package elvetec.Zhenfang;

import android.view.View;

import elvetec.Zhenfang.UserInfo.CallPhoneConfirmListener;

/**
 * "呼叫" button of the service phone dialog on the "我的" tab: dials the service number.
 */
class CallPhoneClickListener implements View.OnClickListener {
    final MyInfoActivity3 activity;

    CallPhoneClickListener(MyInfoActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallPhoneConfirmListener.dialService(activity);
    }
}
