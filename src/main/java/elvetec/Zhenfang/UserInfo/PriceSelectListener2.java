/*
 * Handles a pick from the price-range list. It closes the dialogs and maps the position to a price
 * id. It labels the id through AppUtil.getAreaRangeOr and always stores it in estateForm.price,
 * with no comparison against the saved detail.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class PriceSelectListener2 implements android.widget.AdapterView.OnItemClickListener {
    final MyInfoActivity3_1 activity;

    PriceSelectListener2(MyInfoActivity3_1 activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.dismissDialogs();
        // Position 0 maps to -1.
        int priceId = position - 1;
        TextView textView = (TextView) activity.findViewById(R.id.priceid1);
        if (textView != null) {
            textView.setText(AppUtil.getAreaRangeOr(priceId, "不限"));
        }
        activity.estateForm.price = priceId;
    }
}
