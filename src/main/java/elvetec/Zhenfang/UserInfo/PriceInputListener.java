/*
 * Takes a typed price string, shows it with a unit suffix in the price label and stores it as an
 * integer in estateForm.price; null or empty input leaves both unchanged.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class PriceInputListener implements ResultCallback {
    final MyInfoActivity3_1 activity;

    PriceInputListener(MyInfoActivity3_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object t) {
        String price = (String) t;
        if (price != null && !price.equals("")) {
            TextView priceText = (TextView) activity.findViewById(R.id.price1);
            if (priceText != null) {
                priceText.setText(price + "万");
            }
            activity.estateForm.price = Integer.parseInt(price);
        }
    }
}
