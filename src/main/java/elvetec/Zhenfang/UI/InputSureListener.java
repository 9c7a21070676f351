/*
 * Handles the confirm button of an InputDialog: it calls the sure listener if set, which can still
 * read getInputText, then dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class InputSureListener implements View.OnClickListener {
    InputSureListener(InputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override
    public void onClick(View v) {

        if (dialog.sureListener != null) {
            dialog.sureListener.onClick(v);
        }
        dialog.dismiss();
    }

    final InputDialog dialog;
}
