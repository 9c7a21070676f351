/*
 * Handles the cancel button of a DateSelectDialog: it calls the dialog's cancel listener when one
 * is set, then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class DateCancelListener implements View.OnClickListener {
    DateCancelListener(DateSelectDialog dateSelectDialog) {
        dialog = dateSelectDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
        dialog.dismiss();
    }

    final DateSelectDialog dialog;
}
