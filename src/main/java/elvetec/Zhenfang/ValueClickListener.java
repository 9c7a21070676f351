/*
 * On click, takes the date from the activity's confirmDialog, or null when there is no dialog, and
 * hands it to the callback if one is set.
 */
package elvetec.Zhenfang;

import android.view.View;

class ValueClickListener implements View.OnClickListener {

    final BaseActivity activity;
    private final ResultCallback callback;

    ValueClickListener(BaseActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String result = null;
        if(activity.confirmDialog!=null)
            result = activity.confirmDialog.getDate();
        if(callback!=null)
            callback.onResult(result);
    }
}
