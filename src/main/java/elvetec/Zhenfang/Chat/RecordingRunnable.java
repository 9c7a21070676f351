/*
 * Runs AudioRecorder.writeAudioData on the record thread, so reads block that thread and not the
 * UI.
 */
package elvetec.Zhenfang.Chat;

class RecordingRunnable implements Runnable {
	final StartRecordingCallback parent;
		
	RecordingRunnable(final StartRecordingCallback parent) {
		super();
		
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.recorder.writeAudioData();
	}
}
