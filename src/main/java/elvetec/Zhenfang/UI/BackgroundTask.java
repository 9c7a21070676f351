package elvetec.Zhenfang.UI;

/**
 * Work run off the UI thread by ShareTask. onProgressUpdate and onPostExecute run on the UI thread.
 */
public abstract class BackgroundTask<T>
{
	public abstract T doInBackground(ProgressPublisher publisher, Object... params);

	public void onPostExecute(T result)
	{
	}

	public void onProgressUpdate(Object... values)
	{
	}
}
