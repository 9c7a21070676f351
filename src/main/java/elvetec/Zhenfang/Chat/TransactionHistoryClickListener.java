/*
 * Click handler tied to a Transaction_History_Activity; its onClick does nothing, so a view it is
 * attached to reacts to no click.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class TransactionHistoryClickListener implements View.OnClickListener {
    final Transaction_History_Activity activity;
    TransactionHistoryClickListener(Transaction_History_Activity activity) {
        this.activity = activity;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
    }
}
