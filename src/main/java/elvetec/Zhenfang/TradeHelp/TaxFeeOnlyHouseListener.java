/*
 * Toggle listener for the seller's only-home bar. Each change stores the state in the activity's
 * sellerOnlyHouse flag, then restyles the same bar via setBarStyle.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;

import elvetec.Zhenfang.UI.DoubleViewMoveBar;
import elvetec.Zhenfang.UI.ToggleChangeListener;
import elvetec.Zhenfang.UI.ToggleState;

class TaxFeeOnlyHouseListener implements ToggleChangeListener {

    TaxFeeOnlyHouseListener(TaxFeeActivity activity, DoubleViewMoveBar bar) {
        this.activity = activity;
        this.moveBar = bar;
    }

    final TaxFeeActivity activity;
    private final DoubleViewMoveBar moveBar;

    @Override
    public void onBarSelected(View view, boolean on, ToggleState ts) {
        this.activity.sellerOnlyHouse = on;
        activity.setBarStyle(this.moveBar, on);
    }
}
