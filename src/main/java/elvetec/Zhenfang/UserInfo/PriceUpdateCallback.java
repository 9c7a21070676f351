/*
 * Completes a priceid2 update from PriceItemClickListener. On success the chosen value is stored
 * in the detail and saved. On failure the label changed beforehand is restored from the stored
 * data and an error toast is shown.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class PriceUpdateCallback implements ResultCallback {
    final PriceItemClickListener parent;
    private final int position;
    private final TextView label;

    PriceUpdateCallback(PriceItemClickListener parent, int position, TextView label) {
        this.parent = parent;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onResult(Object result) {
        this.parent.activity.progressBar.setVisibility(View.INVISIBLE);
        if (((Boolean) result).booleanValue()) {
            this.parent.activity.userInfo.getDetail().setPriceid2(this.position);
            this.parent.activity.userInfo.save();
            return;
        }
        if (this.label != null) {
            // Restore rule: a stored priceid2 above -2 is shown with the area range text,
            // otherwise the label shows the price range text for priceid. Example: priceid2 -1
            // shows the area text for -1, while priceid2 -2 shows the text for priceid.
            if (this.parent.activity.userInfo.getDetail().getPriceid2() > -2) {
                this.label.setText(AppUtil.getAreaRangeOr(this.parent.activity.userInfo.getDetail().getPriceid2(), "不限"));
            } else {
                this.label.setText(AppUtil.getPriceRangeOr(this.parent.activity.userInfo.getDetail().getPriceid(), "不限"));
            }
        }
        AppUtils.showToastText(this.parent.activity.activity, "更新异常，请稍候再试。");
    }
}
