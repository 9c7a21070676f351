/*
 * List item handler that switches the drawing view to text mode. It sets the tapped name as the
 * text to place and highlights tool 3.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;
import android.widget.AdapterView;

class TextTypeClickListener implements AdapterView.OnItemClickListener {
    final DrawActivity2 activity;

    TextTypeClickListener(DrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.drawView.mode = DrawMode.text;
        activity.drawView.currentText = activity.roomNames.get(position);
        activity.highlightTool(3);
    }
}
