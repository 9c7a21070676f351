/*
 * Click handler that switches the drawing view into select mode.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final DrawActivity2 activity;

    SelectClickListener(DrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawView.setSelectMode(true);
    }
}
