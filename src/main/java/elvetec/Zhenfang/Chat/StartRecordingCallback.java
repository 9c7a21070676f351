/*
 * Handler callback that starts capture: it opens a mono 16-bit 8000 Hz microphone AudioRecord with
 * the recorder's buffer size, starts recording, and launches the thread that writes the samples to
 * disk.
 */
package elvetec.Zhenfang.Chat;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

class StartRecordingCallback implements Handler.Callback {
	final AudioRecorder recorder;
	
	
	StartRecordingCallback(final AudioRecorder recorder) {
		super();
		
		this.recorder = recorder;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// 123123 is AudioRecorder's startHandlerMsgId; clearing it drops repeated start requests
		// still queued.
		recorder.startHandler.removeMessages(123123);
		recorder.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, recorder.sampleRate, recorder.channelConfig, recorder.audioFormat, recorder.bufferSize);
		recorder.audioRecord.startRecording();
		// The flag must be true before the thread starts, or the write loop would see false and
		// exit at once.
		recorder.isRecording = true;
		recorder.recordThread = new Thread(new RecordingRunnable(this));
		recorder.recordThread.start();
		return false;
	}
}
