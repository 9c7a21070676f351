/*
 * Sends a chosen report reason either straight to submitComplaint or through a confirmation dialog
 * first.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.MultiButtonDialog;

/**
 * 点击举报对话框的选项
 */
class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity2 activity;
    private final boolean isRent;

    ReportItemClickListener(UserInfoActivity2 activity, boolean isRent) {
        this.activity = activity;
        this.isRent = isRent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 5种类型中有0或1或4，要确认操作
        if (activity.reportReasons.size() == 5 && (position == 0 || position == 1 || position == 4)) {
            MultiButtonDialog dlgAgainDialog = new MultiButtonDialog(activity.activity, "" + activity.getText(R.string.if_add_report), new ReportConfirmListener(this, position, isRent), null);
            dlgAgainDialog.show();
        } else {
            activity.submitComplaint(position, isRent);
        }
    }
}
