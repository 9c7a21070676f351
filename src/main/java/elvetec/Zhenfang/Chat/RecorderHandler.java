/*
 * Handler that reports recordedPath to the recorder's result listener for every message it
 * receives, whatever its what code.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;

class RecorderHandler extends Handler {
	final AudioRecorder recorder;
	
	RecorderHandler(final AudioRecorder recorder) {
		super();
		
		this.recorder = recorder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (recorder.resultListener != null) {
			recorder.resultListener.onRecordFinished(recorder.recordedPath);
		}
	}
}
