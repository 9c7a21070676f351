package elvetec.Zhenfang.UserInfo;

import android.view.View;

/**
 * "呼叫" button of the service phone dialog: dials the service number.
 */
class CallServiceConfirmListener implements View.OnClickListener {
    final CallServiceClickListener owner;

    CallServiceConfirmListener(CallServiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CallPhoneConfirmListener.dialService(owner.activity);
    }
}
