/*
 * Applies a levy-method pick. It copies the chosen text into the label, stores the index as the
 * activity's payMode, and closes the dialogs before showing or hiding the detail view.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

class TaxFeeCalcMethodItemListener implements AdapterView.OnItemClickListener {

    TaxFeeCalcMethodItemListener(TaxFeeCalcMethodClickListener parent, TextView labelView, ArrayList items, View detailView) {
        this.parent = parent;
        this.labelView = labelView;
        this.items = items;
        this.detailView = detailView;
    }

    final TaxFeeCalcMethodClickListener parent;
    private final TextView labelView;

    private final ArrayList items;
    private final View detailView;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        this.labelView.setText((CharSequence) this.items.get(index));
        parent.activity.payMode = index;

        this.parent.activity.dismissDialogs();
        // Index 0 (total price) hides the detail view and index 1 (price difference) shows it. Any
        // other index leaves visibility unchanged.
        if (index != 0) {
            if (index == 1) {
                this.detailView.setVisibility(View.VISIBLE);
            }
        } else {
            this.detailView.setVisibility(View.GONE);
        }
    }
}
