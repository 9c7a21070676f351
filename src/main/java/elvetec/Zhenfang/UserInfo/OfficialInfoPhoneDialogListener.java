package elvetec.Zhenfang.UserInfo;

import android.view.View;

/**
 * "呼叫" button of the service phone dialog: dials the service number.
 */
class OfficialInfoPhoneDialogListener implements View.OnClickListener {
    final OfficialInfoPhoneClickListener owner;

    OfficialInfoPhoneDialogListener(OfficialInfoPhoneClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CallPhoneConfirmListener.dialService(owner.activity);
    }
}
