/*
 * Cancel button of the delete-confirmation dialog opened by a long press on a history row; it only
 * dismisses the activity's dialogs.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class TransactionDeleteCancelListener implements View.OnClickListener {
    final TransactionHistoryItemLongClickListener parent;
    TransactionDeleteCancelListener(TransactionHistoryItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
        this.parent.activity.dismissDialogs();
    }
}
