/*
 * Handles the reply to a price change: it hides the progress bar, then on success stores the new
 * price in the user detail and saves it, and on failure shows the saved price in the label again
 * and shows a toast.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class PriceUpdateCallback2 implements ResultCallback {
  @Override
  public void onResult(Object data) {
    owner.activity.progressBar.setVisibility(View.INVISIBLE);
    // Without user info or a detail, the label keeps showing the new value and nothing is saved.
    if (owner.activity.userInfo == null ||
        owner.activity.userInfo.getDetail() == null) {
      return;
    }
    boolean success = (Boolean) data;
    if (success) {
      owner.activity.userInfo.getDetail().setPrice(Integer.valueOf(price));
      owner.activity.userInfo.save();
    } else {
      if (priceView != null) {
        priceView.setText(
            owner.activity.userInfo.getDetail().getPrice() + "万");
      }
      AppUtils.showToastText((Context)owner.activity.activity, ("更新异常，请稍候再试。"));
    }
  }

  PriceUpdateCallback2(PriceCallback owner, String price, TextView priceView) {
    this.owner = owner;
    this.price = price;
    this.priceView = priceView;
  }

  final PriceCallback owner;
  private final String price;
  private final TextView priceView;
}
