/*
 * On any touch, hides the soft keyboard when it is up and collapses both the face grid and the
 * button bar; returning false lets the touched view handle the event as usual.
 */
package elvetec.Zhenfang.Chat;

import android.view.MotionEvent;
import android.view.View;

import elvetec.Zhenfang.AppUtils;

class DismissPanelTouchListener implements View.OnTouchListener {
	
	private final ChattingActivity activity;
	
	DismissPanelTouchListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AppUtils.hideKeyboardIfFocused(activity);
        activity.faceGridView.setVisibility(View.GONE);
        activity.btnBar.setVisibility(View.GONE);
        return false;
    }
}
