/*
 * Toggle listener for the fangGaiFangOnly bar. Each change stores the state in the activity's
 * fangGaiFangOnly flag, then restyles that same bar through setBarStyle.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;

import elvetec.Zhenfang.UI.DoubleViewMoveBar;
import elvetec.Zhenfang.UI.ToggleChangeListener;
import elvetec.Zhenfang.UI.ToggleState;

class TaxFeeReformHouseListener implements ToggleChangeListener {

    TaxFeeReformHouseListener(TaxFeeActivity activity, DoubleViewMoveBar bar) {
        this.activity = activity;
        this.moveBar = bar;
    }

    final TaxFeeActivity activity;
    private final DoubleViewMoveBar moveBar;


    @Override
    public void onBarSelected(View view, boolean on, ToggleState ts) {
        this.activity.fangGaiFangOnly = on;

        this.activity.setBarStyle(this.moveBar, on);
    }
}
