/*
 * Handles the first button of MultiButtonDialog's three-button layout: it calls the dialog's sure
 * listener if set, then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class ThreeButtonOneListener implements View.OnClickListener {
    ThreeButtonOneListener(MultiButtonDialog multiButtonDialog) {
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
