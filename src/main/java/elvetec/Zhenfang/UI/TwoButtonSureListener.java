/*
 * Handles the confirm button of a TwoButtonDialog2: it calls the dialog's sure listener if set,
 * then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class TwoButtonSureListener implements View.OnClickListener {
    TwoButtonSureListener(TwoButtonDialog2 twoButtonDialog2) {
        dialog = twoButtonDialog2;
    }

    @Override
    public void onClick(View v) {
        if (dialog.sureListener != null) {
            dialog.sureListener.onClick(v);
        }
        dialog.dismiss();
    }

    final TwoButtonDialog2 dialog;
}
