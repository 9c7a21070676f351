/*
 * Toggle listener for the five-year bar. On each change it records the new state in the activity's
 * has5Years flag, then restyles that bar through setBarStyle.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;

import elvetec.Zhenfang.UI.DoubleViewMoveBar;
import elvetec.Zhenfang.UI.ToggleChangeListener;
import elvetec.Zhenfang.UI.ToggleState;

class TaxFeeFiveYearsListener implements ToggleChangeListener {

    TaxFeeFiveYearsListener(TaxFeeActivity activity, DoubleViewMoveBar bar) {
        this.activity = activity;
        this.moveBar = bar;
    }

    final TaxFeeActivity activity;
    private final DoubleViewMoveBar moveBar;

    @Override
    public void onBarSelected(View view, boolean on, ToggleState ts) {
        this.activity.has5Years = on;

        this.activity.setBarStyle(this.moveBar, on);
    }
}
