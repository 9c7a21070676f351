/*
 * On click, opens the login screen by starting LoginActivity with an explicit Intent that uses the
 * mortgage activity as its context.
 */
package elvetec.Zhenfang.TradeHelp;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.Register.LoginActivity;

class MortgageLoginClickListener implements View.OnClickListener {

    MortgageLoginClickListener(MortgageActivity3 activity) {
        this.activity = activity;
    }

    final MortgageActivity3 activity;

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

}
