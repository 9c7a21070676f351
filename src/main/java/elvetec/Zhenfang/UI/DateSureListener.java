/*
 * Handles the confirm button of a DateSelectDialog: it clears the cleared flag before calling the
 * confirm listener, so getDate there returns the picked date, then dismisses.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class DateSureListener implements View.OnClickListener {
    DateSureListener(DateSelectDialog dateSelectDialog) {
        dialog = dateSelectDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cleared = false;
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
        dialog.dismiss();
    }

    final DateSelectDialog dialog;
}
