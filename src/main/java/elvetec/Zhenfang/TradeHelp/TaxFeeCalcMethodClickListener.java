/*
 * Opens a levy-method picker on the tax fee screen, offering calculation by total price or by
 * price difference.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class TaxFeeCalcMethodClickListener implements View.OnClickListener {

    TaxFeeCalcMethodClickListener(TaxFeeActivity activity, TextView view, View detailView) {
        this.activity = activity;
        this.methodLabel = view;
        this.detailView = detailView;
    }

    final TaxFeeActivity activity;
    private final TextView methodLabel;

    private final View detailView;

    @Override
    public void onClick(View view) {
        // The list is rebuilt on each click. Item order matters because the chosen index becomes
        // the activity's payMode.
        ArrayList<String> items = new ArrayList<>();
        items.add("按总价计算");
        items.add("按差价计算");
        this.activity.showItemListDialog("计征方式", items, -1, new TaxFeeCalcMethodItemListener(this, this.methodLabel, items, this.detailView));
    }
}
