/*
 * Handler callback for the delayed message posted by AudioRecorder.startRecord: it creates an
 * AudioFilePlayer for the path in the message, prepares it and starts it.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.os.Message;

class ProcessRecordCallback implements Handler.Callback {
	final AudioRecorder recorder;
	
	ProcessRecordCallback(final AudioRecorder recorder) {
		super();
		
		this.recorder = recorder;
	}
	
	@Override
	public boolean handleMessage(Message param) {
		// 250 is AudioRecorder's recordMsgId; clearing it drops any duplicate start still queued.
		recorder.handler.removeMessages(250);
		String mp3Path = String.valueOf(param.obj);
		recorder.encodeThread = new AudioFilePlayer(recorder, mp3Path);
		recorder.encodeThread.prepare();
		recorder.encodeThread.start();
		
		return false;
	}
}
