package elvetec.Zhenfang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
        String phone = activity.getText(R.string.service_phone).toString().replace("-", "");
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
