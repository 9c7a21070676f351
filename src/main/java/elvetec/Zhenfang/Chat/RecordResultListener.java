/*
 * Callback that receives the file path when a recording is finished.
 */
package elvetec.Zhenfang.Chat;

public interface RecordResultListener {
	void onRecordFinished(String recordFilePath);
}
