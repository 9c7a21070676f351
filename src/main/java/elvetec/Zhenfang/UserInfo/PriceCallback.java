/*
 * Takes a price string from a result, shows it in the price label with a ten-thousand suffix,
 * shows the progress bar and submits the value as an integer, handing the text and the label to
 * the reply handler; null or empty input is ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class PriceCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    final String price = (String) data;
    if (price == null || price.equals("")) {
      return;
    }
    final TextView tvPrice = (TextView) activity.findViewById(R.id.price1);
    if (tvPrice != null) {
      tvPrice.setText(price + "万");
    }
    activity.progressBar.setVisibility(View.VISIBLE);
    activity.submitPriceId(Integer.valueOf(price),
                           new PriceUpdateCallback2(this, price, tvPrice));
  }

  PriceCallback(MyInfoActivity activity) { this.activity = activity; }

  final MyInfoActivity activity;
}
