/*
 * Starts LoginActivity from TradeHelpActivity3 when tapped, using that activity as the Intent's
 * context. No extras are passed and no result is awaited.
 */
package elvetec.Zhenfang.TradeHelp;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Register.LoginActivity;

class TradeHelp3LoginClickListener implements View.OnClickListener {

    TradeHelp3LoginClickListener(TradeHelpActivity3 activity) {
        this.activity = activity;
    }

    final TradeHelpActivity3 activity;

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
    }
}
