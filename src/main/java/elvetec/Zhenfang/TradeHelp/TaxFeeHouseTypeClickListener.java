/*
 * Opens the house-type picker on the tax fee screen, offering ordinary and non-ordinary residence.
 * It hands the label view and the same list to the item listener so the pick can be displayed.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class TaxFeeHouseTypeClickListener implements View.OnClickListener {

    TaxFeeHouseTypeClickListener(TaxFeeActivity activity, TextView view) {
        this.activity = activity;
        this.labelView = view;
    }

    final TaxFeeActivity activity;
    private final TextView labelView;

    @Override
    public void onClick(View view) {
        ArrayList<String> items = new ArrayList<>();
        items.add("普通住宅");
        items.add("非普通住宅");

        this.activity.showItemListDialog("房屋性质", items, -1, new TaxFeeHouseTypeItemListener(this, this.labelView, items));
    }
}
