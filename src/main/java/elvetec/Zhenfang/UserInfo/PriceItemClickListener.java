/*
 * Handles a pick in the price list, where the item position minus one is the new priceid2 value.
 * If it differs from the stored value, the priceid1 label is updated at once and the value is
 * submitted. PriceUpdateCallback then saves it or restores the label.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity activity;

    PriceItemClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.dismissDialogs();
        // Example: position 0 gives -1 and position 3 gives 2.
        int selectValue = position - 1;
        // Picking the value already stored sends no request and leaves the progress bar hidden.
        if (selectValue != this.activity.userInfo.getDetail().getPriceid2()) {
            TextView priceId2Text = (TextView) this.activity.findViewById(R.id.priceid1);
            if (priceId2Text != null) {
                priceId2Text.setText(AppUtil.getAreaRangeOr(selectValue, "不限"));
            }
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.submitPriceId2(selectValue, new PriceUpdateCallback(this, selectValue, priceId2Text));
        }
    }
}
