/*
 * Sets a new priceid2 from a list choice without comparing it to the stored value. The position
 * minus one is shown in the priceid1 label right away and submitted, and PriceSelectCallback
 * stores it on success.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

class PriceSelectClickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity activity;

    PriceSelectClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.dismissDialogs();
        // Example: position 0 gives -1 and position 2 gives 1.
        int selectValue = position - 1;
        TextView priceId2Text = (TextView) this.activity.findViewById(R.id.priceid1);
        if (priceId2Text != null) {
            priceId2Text.setText(AppUtil.getAreaRangeOr(selectValue, "不限"));
        }
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.submitPriceId2(selectValue, new PriceSelectCallback(this, selectValue));
    }
}
