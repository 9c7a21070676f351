/*
 * Collapses the face grid and button bar when a finger lifts from messageEdit while it already has
 * focus; InputFocusListener covers the tap that first gives it focus. Returning false keeps the
 * edit field's own touch handling, such as cursor placement.
 */
package elvetec.Zhenfang.Chat;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {

	private final ChattingActivity activity;
	
	EditTouchListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (activity.messageEdit.isFocused()) {
                    activity.faceGridView.setVisibility(View.GONE);
                    activity.btnBar.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return false;
    }
}
