/*
 * On click, shows a MultiButtonDialog for OfficialInfoActivity3 with the service_phone string and
 * the buttons 呼叫 and 取消. OfficialInfoPhoneDialogListener receives the choice, and null is passed
 * as the final argument.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.MultiButtonDialog;

class OfficialInfoPhoneClickListener implements View.OnClickListener{

    final OfficialInfoActivity3 activity;

    OfficialInfoPhoneClickListener(OfficialInfoActivity3 owner){
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        MultiButtonDialog dialog = new MultiButtonDialog(activity.activity,
                activity.getText(R.string.service_phone).toString(),
                "呼叫", "取消",
                new OfficialInfoPhoneDialogListener(this), null);
        dialog.show();
    }
}
