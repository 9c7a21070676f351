/*
 * Confirm button of the second report prompt: it submits the complaint with the reason position
 * and rent flag captured when the prompt was built.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

class ReportConfirmListener implements View.OnClickListener {
    final ReportItemClickListener owner;
    private final int reportType;
    private final boolean isRent;

    ReportConfirmListener(ReportItemClickListener owner, int reportType, boolean isRent) {
        this.owner = owner;
        this.reportType = reportType;
        this.isRent = isRent;
    }

    @Override
    public void onClick(View v) {
        // 提交投诉数据
        owner.activity.submitComplaint(reportType, isRent);
    }
}
