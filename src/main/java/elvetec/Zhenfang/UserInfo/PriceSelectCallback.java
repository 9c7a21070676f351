/*
 * Completes a priceid2 update started by PriceSelectClickListener by hiding the progress bar. It
 * stores and saves the new value only when the result is true and both the user info and its
 * detail exist. Otherwise it shows an error toast and leaves the label as already set.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class PriceSelectCallback implements ResultCallback {
    final PriceSelectClickListener parent;
    private final int position;

    PriceSelectCallback(PriceSelectClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        this.parent.activity.progressBar.setVisibility(View.INVISIBLE);
        if (!((Boolean) result).booleanValue() || this.parent.activity.userInfo == null || this.parent.activity.userInfo.getDetail() == null) {
            AppUtils.showToastText(this.parent.activity.activity, "更新异常，请稍候再试。");
            return;
        }
        // The value stored is the position minus one computed by the listener.
        this.parent.activity.userInfo.getDetail().setPriceid2(this.position);
        this.parent.activity.userInfo.save();
    }
}
