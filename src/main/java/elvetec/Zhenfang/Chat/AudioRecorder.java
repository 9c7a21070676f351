/*
 * Holds the microphone recording state that several handler callbacks read and write. startRecord
 * waits 500 ms, then hands the target path to ProcessRecordCallback, which builds and starts an
 * AudioFilePlayer as encodeThread. StartRecordingCallback opens an AudioRecord and starts a thread
 * that runs writeAudioData, which streams raw PCM into a temp file while isRecording stays true.
 * RecorderHandler later passes recordedPath to resultListener.
 */
package elvetec.Zhenfang.Chat;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {

	AudioRecord audioRecord;
	Thread recordThread;
	AudioTrack audioTrack;
	Handler startHandler = new Handler(new StartRecordingCallback(this));
	public Handler handler = new Handler(new ProcessRecordCallback(this));
	Handler recorderHandler = new RecorderHandler(this);
	/**
	 * Used both as the AudioRecord buffer size and as the chunk size of each read; the constructor
	 * sets it from getMinBufferSize for 8000 Hz mono 16-bit.
	 */
	int bufferSize = 0;
	int minBufferSize = 0;
	int readCount = 0;
	//音频采样率
	int sampleRate = 8000;
	//设置音频的录制的声道:单声道
	int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;

	//音频数据格式:PCM 16位每个样本
	int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	RecordResultListener resultListener;
		
	private final int startHandlerMsgId = 123123;
	private final int recordMsgId = 250;
	/**
	 * Set on the main thread by StartRecordingCallback and polled by the record thread; the write
	 * loop ends on the first check after it turns false.
	 */
	boolean isRecording = false;
	String recordedPath;
	boolean isStopped = false;
	private boolean started = false;

	public AudioRecorder() {
		bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
	}

	/**
	 * Runs on the record thread until isRecording is false; the bytes returned by each successful
	 * read are written.
	 */
	final void writeAudioData() {
		byte[] buffer = new byte[bufferSize];

		FileOutputStream os = null;
		String path = getTempFilePath();
		try {
			// If the file cannot be opened, os stays null, so the method returns without reading
			// any audio.
			os = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (os != null) {
			while (isRecording) {
				int read = audioRecord.read(buffer, 0, bufferSize);
				// read can return 0 or a negative error code, so only positive counts are written.
				if (read > 0) {
					try {
						os.write(buffer, 0, read);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String getTempFilePath() {
		String filePath = null;
		File tmpDir = null;

		filePath = Environment.getExternalStorageDirectory().getPath();

		tmpDir = new File(filePath, "audioRecorder");
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}

		File tmpFile = new File(filePath, "record_temp.raw");
		if (tmpFile.exists()) tmpFile.delete();

		// The path is always record_temp.raw inside the audioRecorder directory, and
		// FileOutputStream truncates it, so each recording replaces the previous one.
		return tmpDir.getPath() + "/" + "record_temp.raw";
	}
	AudioFilePlayer encodeThread;

	public void startRecord(final String mp3Path) {
		isStopped = false;
		Message message = Message.obtain();
		message.obj = mp3Path;
		message.what = recordMsgId;
		// Removing pending messages first keeps only the latest request; calls at 0 ms and 300 ms
		// start a single encode at about 800 ms, using the second path.
		handler.removeMessages(recordMsgId);
		handler.sendMessageDelayed(message, 500);
	}
}
