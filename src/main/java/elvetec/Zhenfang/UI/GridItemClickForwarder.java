/*
 * Passes item clicks from GridDialog's grid to the dialog's listener unchanged, and does nothing
 * when none is set; unlike the button listeners, it does not dismiss the dialog.
 */
package elvetec.Zhenfang.UI;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickForwarder implements AdapterView.OnItemClickListener {
    GridItemClickForwarder(GridDialog gridDialog) {
        dialog = gridDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.itemClickListener != null) {
            dialog.itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    final GridDialog dialog;
}
