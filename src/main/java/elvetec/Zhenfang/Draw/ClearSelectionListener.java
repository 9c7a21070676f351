/*
 * Click handler that clears the drawing's selection: it unhighlights the current element if there
 * is one, sets the activity's selected index to -1 and asks the view to select no element.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;

class ClearSelectionListener implements View.OnClickListener {
    final DrawActivity activity;

    ClearSelectionListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawView.getCurElement() != null) {
            activity.drawView.getCurElement().setSelected(false);
        }
        activity.selectedIndex = -1;
        activity.drawView.selectElement(-1);
    }
}
