/*
 * Implements hold-to-talk on the voice button. Pressing starts recording and shows the recording
 * view. Moving updates the hint for whether the finger is still over the button. Lifting hides the
 * view and calls stopRecord with that inside flag. Returning true claims the whole gesture, so
 * move and up events keep arriving here.
 */
package elvetec.Zhenfang.Chat;

import android.view.MotionEvent;
import android.view.View;

import elvetec.Zhenfang.R;

class VoiceRecordTouchListener implements View.OnTouchListener {
	
	private final ChattingActivity activity;
	
	VoiceRecordTouchListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        // y is pushed down 70 px before the top check. With the button's own top at 0, a touch at
        // getY() -40 still passes (30 > 0).
        float offY = 70.0f;
        float y = event.getY() + offY;
        // Only the top edge uses the shifted y; the bottom edge still compares the raw getY()
        // against the height.
        boolean isIn = 0 < y && v.getHeight() > event.getY() && 0 < x && v.getWidth() > x;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始录音
                activity.recordingView.setVisibility(View.VISIBLE);
                activity.soundSendText.setText("松开 结束");
                activity.startRecord();
                break;
            case MotionEvent.ACTION_UP:
                // 结束录音
                activity.recordingView.setVisibility(View.INVISIBLE);
                activity.soundSendText.setText("按住 说话");
                // A release inside passes true and one outside passes false, e.g. lifting 200 px
                // below the top of a 100 px tall button passes false.
                activity.stopRecord(isIn);
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果移动出视图，则更新UI
                if (isIn) {
                    activity.recordingDoText.setText(R.string.show_is_recording_do);
                    activity.recordingDoText.setBackgroundColor(activity.getResources().getColor(R.color.transparent_color));
                    activity.recordingDoIcon.setVisibility(View.VISIBLE);
                    activity.recordingUndoIcon.setVisibility(View.INVISIBLE);
                } else {
                    // Outside the button, the undo text gets its shaped background and the undo
                    // icon replaces the record icon.
                    activity.recordingDoText.setText(R.string.show_is_recording_undo);
                    activity.recordingDoText.setBackgroundResource(R.anim.show_is_recording_undo_bg_shape);
                    activity.recordingDoIcon.setVisibility(View.INVISIBLE);
                    activity.recordingUndoIcon.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }

        return true;
    }
}
