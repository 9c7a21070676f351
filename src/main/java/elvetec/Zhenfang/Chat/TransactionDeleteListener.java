/*
 * Confirm button of the history delete dialog, relying on the long-press listener having stored
 * the selected collection on the activity first.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class TransactionDeleteListener implements View.OnClickListener {
    private final int position;
    final TransactionHistoryItemLongClickListener parent;
    TransactionDeleteListener(TransactionHistoryItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
        if (this.parent.activity.collection != null) {
            this.parent.activity.progressLayout.setVisibility(View.VISIBLE);
            // The record is identified by its tskid, and the list row minus 1 is passed so the
            // reply can remove the matching adapter item.
            this.parent.activity.removeHistory(this.parent.activity.collection.getTskid(), this.position - 1);
        }
    }
}
