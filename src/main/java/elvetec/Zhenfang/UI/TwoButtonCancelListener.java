/*
 * Handles the cancel button of a TwoButtonDialog2: it calls the dialog's cancel listener if set,
 * then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class TwoButtonCancelListener implements View.OnClickListener {
    TwoButtonCancelListener(TwoButtonDialog2 twoButtonDialog2) {
        dialog = twoButtonDialog2;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
        dialog.dismiss();
    }

    final TwoButtonDialog2 dialog;
}
