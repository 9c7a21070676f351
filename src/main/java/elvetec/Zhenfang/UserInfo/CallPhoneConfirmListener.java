package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import elvetec.Zhenfang.R;

/**
 * "呼叫" button of the service phone dialog: dials the service number.
 */
class CallPhoneConfirmListener implements View.OnClickListener {
    final CallPhoneClickListener owner;

    CallPhoneConfirmListener(CallPhoneClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String phone = ("" + owner.activity.getText(R.string.service_phone)).replace("-", "");
        owner.activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
