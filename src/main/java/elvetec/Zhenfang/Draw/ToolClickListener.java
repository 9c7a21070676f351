/*
 * Click handler that asks the activity to delete its selected element.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;

class ToolClickListener implements View.OnClickListener {
    final DrawActivity activity;

    ToolClickListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteSelected();
    }
}
