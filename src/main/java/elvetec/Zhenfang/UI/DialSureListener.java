/*
 * Handles the confirm button of MultiButtonDialog's dial-confirm layout: it calls the dialog's
 * sure listener if set, then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class DialSureListener implements View.OnClickListener {
    DialSureListener(MultiButtonDialog multiButtonDialog) {
        dialog = multiButtonDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.sureListener != null) {
            dialog.sureListener.onClick(v);
        }
        dialog.dismiss();
    }

    final MultiButtonDialog dialog;
}
