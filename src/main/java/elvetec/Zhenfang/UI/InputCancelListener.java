/*
 * Handles the cancel button of an InputDialog: it calls the dialog's cancel listener if set, then
 * dismisses the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;

class InputCancelListener implements View.OnClickListener {
    InputCancelListener(InputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override
    public void onClick(View v) {

        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
        dialog.dismiss();
    }

    final InputDialog dialog;
}
