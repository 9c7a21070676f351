/*
 * Handles the middle button of MultiButtonDialog's three-button layout: it calls the dialog's
 * middle listener if set, then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class ThreeButtonTwoListener implements View.OnClickListener {
    ThreeButtonTwoListener(MultiButtonDialog multiButtonDialog) {
        dialog = multiButtonDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.middleListener != null) {
            dialog.middleListener.onClick(v);
        }
        dialog.dismiss();
    }

    final MultiButtonDialog dialog;
}
