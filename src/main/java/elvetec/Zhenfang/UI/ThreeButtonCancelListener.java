/*
 * Handles the cancel button of MultiButtonDialog's three-button layout: it calls the dialog's
 * cancel listener if set, then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class ThreeButtonCancelListener implements View.OnClickListener {
    ThreeButtonCancelListener(MultiButtonDialog multiButtonDialog) {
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
