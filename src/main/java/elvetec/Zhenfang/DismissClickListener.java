/*
 * A click handler that closes whatever popup MyInfoActivity3 has open, through its dismissDialogs.
 */
package elvetec.Zhenfang;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MyInfoActivity3 activity;
    
    DismissClickListener(final MyInfoActivity3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.dismissDialogs();
    }
}
