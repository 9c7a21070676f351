/*
 * Handles the cancel button of MultiButtonDialog's dial-confirm layout: it calls the dialog's
 * cancel listener if set, then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class DialCancelListener implements View.OnClickListener {
    DialCancelListener(MultiButtonDialog multiButtonDialog) {
        dialog = multiButtonDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
        dialog.dismiss();
    }

    final MultiButtonDialog dialog;
}
