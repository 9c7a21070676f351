/*
 * Click handler that passes the commit button press on to the activity's save-and-finish step.
 */
package elvetec.Zhenfang.Draw;

import android.view.View;

class CommitClickListener implements View.OnClickListener {
    final DrawActivity2 activity;

    CommitClickListener(DrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
