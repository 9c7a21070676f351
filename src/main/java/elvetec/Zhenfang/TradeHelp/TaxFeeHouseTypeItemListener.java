/*
 * Applies a house-type pick. It shows the chosen text, stores the index in holdYears, closes the
 * dialogs, and may warn about the area.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class TaxFeeHouseTypeItemListener implements AdapterView.OnItemClickListener {

    TaxFeeHouseTypeItemListener(TaxFeeHouseTypeClickListener parent, TextView view, ArrayList items) {
        this.parent = parent;
        this.labelView = view;
        this.items = items;
    }

    final TaxFeeHouseTypeClickListener parent;
    private final TextView labelView;

    private final ArrayList items;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        labelView.setText((CharSequence) items.get(index));
        this.parent.activity.holdYears = index;
        parent.activity.dismissDialogs();
        // Picking ordinary (index 0) while the area field reads 144 or more shows the tax_fee_144
        // toast. Empty or unparsable area text throws and is swallowed, so no toast appears.
        try {
            float area = Float.valueOf(this.parent.activity.areaEdit.getText().toString());

            if (parent.activity.holdYears == 0 && area >= 144.0F)
                AppUtils.showToastResDuration(this.parent.activity.activity, R.string.tax_fee_144, 1);
        } catch (Exception e) {
        }
    }
}
