package elvetec.Zhenfang.UI;

/**
 * Handed to BackgroundTask.doInBackground; each value set reaches onProgressUpdate on the UI thread.
 */
public interface ProgressPublisher
{
	public void publishProgress(Object... values);
}
