/*
 * On click, reads the start and end times from the activity's actionDialog and passes them to the
 * callback joined by one space. It passes null if the dialog or either time is missing.
 */
package elvetec.Zhenfang;

import android.view.View;

class JoinedTextClickListener implements View.OnClickListener {

    final BaseActivity activity;
    private final ResultCallback callback;

    JoinedTextClickListener(BaseActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String A = null;
        String B = null;
        String result = null;
        if(activity.actionDialog!=null) {
            A = activity.actionDialog.getStartTime();
            B = activity.actionDialog.getEndTime();
        }
        if(A!=null && B!=null)
            result = A + " " +B;
        if(callback!=null)
            callback.onResult(result);
    }
}
