/*
 * Click handler whose only effect is closing TradeHelpActivity3's open dialogs through
 * dismissDialogs.
 */
package elvetec.Zhenfang.TradeHelp;

import android.view.View;

class TradeHelp3RefreshClickListener implements View.OnClickListener {

    TradeHelp3RefreshClickListener(TradeHelpActivity3 activity) {
        this.activity = activity;
    }

    final TradeHelpActivity3 activity;

    @Override
    public void onClick(View view) {
        activity.dismissDialogs();
    }
}
