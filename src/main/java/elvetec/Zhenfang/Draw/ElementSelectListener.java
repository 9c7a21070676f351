/*
 * List item handler that selects the tapped element in the drawing view, records its position as
 * the activity's selected index and refreshes the edit button to match.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;
import android.widget.AdapterView;

class ElementSelectListener implements AdapterView.OnItemClickListener {
    final DrawActivity activity;

    ElementSelectListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.drawView.selectElement(position);
        activity.selectedIndex = position;
        activity.updateEditButton();
    }
}
