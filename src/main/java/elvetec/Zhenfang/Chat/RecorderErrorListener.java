/*
 * Stops the current recording with stopRecord(false) on any MediaRecorder error, whatever the what
 * and extra codes are.
 */
package elvetec.Zhenfang.Chat;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
	
	private final ChattingActivity activity;
	
	RecorderErrorListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
        activity.stopRecord(false);
    }
}
