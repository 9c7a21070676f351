/*
 * Handles the clear button of a DateSelectDialog: it sets the cleared flag before calling the
 * confirm listener, so a getDate call inside that listener returns null, then dismisses the
 * dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class DateClearListener implements View.OnClickListener {
    DateClearListener(DateSelectDialog dateSelectDialog) {
        dialog = dateSelectDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cleared = true;
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
        dialog.dismiss();
    }

    final DateSelectDialog dialog;
}
