/*
 * Cancel button of the delete-confirmation dialog opened by a long press on a visitor row; it only
 * dismisses the activity's dialogs.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class WhoVisitedDeleteCancelListener implements View.OnClickListener {
    final WhoVisitedItemLongClickListener parent;

    WhoVisitedDeleteCancelListener(WhoVisitedItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override // View.OnClickListener
    public void onClick(View v) {
        this.parent.activity.dismissDialogs();
    }
}
