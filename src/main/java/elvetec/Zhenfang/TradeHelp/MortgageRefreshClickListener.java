/*
 * Click handler whose only effect is closing the mortgage activity's open dialogs through
 * dismissDialogs.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;

class MortgageRefreshClickListener implements View.OnClickListener {

    MortgageRefreshClickListener(MortgageActivity3 activity) {
        this.activity = activity;
    }

    final MortgageActivity3 activity;

    @Override
    public void onClick(View view) {
        this.activity.dismissDialogs();
    }
}
