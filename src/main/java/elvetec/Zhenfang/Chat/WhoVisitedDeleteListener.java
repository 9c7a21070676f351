/*
 * Confirm button of the visitor delete dialog, relying on the long-press listener having stored
 * the selected collection on the activity first.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class WhoVisitedDeleteListener implements View.OnClickListener {
    private final int position;
    final WhoVisitedItemLongClickListener parent;

    WhoVisitedDeleteListener(WhoVisitedItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
        if (this.parent.activity.collection != null) {
            this.parent.activity.progressLayout.setVisibility(View.VISIBLE);
            // Visitor records are identified by uid, not tskid, and the list row minus 1 is passed
            // as the adapter index to remove.
            this.parent.activity.removeVisit(this.parent.activity.collection.getUid(), this.position - 1);
        }
    }
}
