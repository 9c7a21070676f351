/*
 * Toggle listener for the buyer's first-home bar. Each change stores the new state in the
 * activity's buyerFirstHouse flag, then asks the activity to restyle the same bar to match.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;

import elvetec.Zhenfang.UI.DoubleViewMoveBar;
import elvetec.Zhenfang.UI.ToggleChangeListener;
import elvetec.Zhenfang.UI.ToggleState;

class TaxFeeFirstHouseListener implements ToggleChangeListener {

    TaxFeeFirstHouseListener(TaxFeeActivity activity, DoubleViewMoveBar bar) {
        this.activity = activity;
        this.moveBar = bar;
    }

    final TaxFeeActivity activity;
    private final DoubleViewMoveBar moveBar;


    @Override
    public void onBarSelected(View view, boolean on, ToggleState ts) {

        this.activity.buyerFirstHouse = on;

        this.activity.setBarStyle(this.moveBar, on);
    }
}
