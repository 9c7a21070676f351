/*
 * Click handler that keeps the activity reference but does nothing when clicked.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final DrawActivity2 activity;

    NoOpClickListener(DrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
