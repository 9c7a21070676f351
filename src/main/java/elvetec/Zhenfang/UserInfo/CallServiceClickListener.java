/*
 * Opens the same service_phone dialog as the phone listener; the confirm button goes to
 * CallServiceConfirmListener.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.MultiButtonDialog;

/**
 * 拨打客服电话按钮点击
 */
class CallServiceClickListener implements View.OnClickListener {
    final UserInfoActivity2 activity;

    CallServiceClickListener(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This listener is passed to the confirm listener so that it can reach the activity.
        MultiButtonDialog dlgJudian = new MultiButtonDialog(activity.activity, "" + activity.getText(R.string.service_phone), "呼叫", "取消", new CallServiceConfirmListener(this), null);
        dlgJudian.show();
    }
}
