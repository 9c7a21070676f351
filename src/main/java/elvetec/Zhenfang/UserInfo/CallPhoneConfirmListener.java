package elvetec.Zhenfang.UserInfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import elvetec.Zhenfang.R;

/**
 * "呼叫" button of the service phone dialog: dials the service number.
 */
public class CallPhoneConfirmListener implements View.OnClickListener {
    final CallPhoneClickListener owner;

    CallPhoneConfirmListener(CallPhoneClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        dialService(owner.activity);
    }

    /** Dials the service number, its dashes left out. */
    public static void dialService(Activity activity) {
        String phone = ("" + activity.getText(R.string.service_phone)).replace("-", "");
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
