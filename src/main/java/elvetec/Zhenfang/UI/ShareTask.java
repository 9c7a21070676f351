package elvetec.Zhenfang.UI;

import android.os.Handler;
import android.os.Looper;

/**
 * Starts a BackgroundTask on its own thread as soon as it is made, and hands progress and the
 * result back to the UI thread.
 */
public class ShareTask implements ProgressPublisher, Runnable
{
	private final BackgroundTask<Object> task;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@SuppressWarnings("unchecked")
	public ShareTask(BackgroundTask<?> task)
	{
		this.task = (BackgroundTask<Object>) task;
		new Thread(this).start();
	}

	@Override
	public void run()
	{
		final Object result = task.doInBackground(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.onPostExecute(result);
			}
		});
	}

	@Override
	public void publishProgress(final Object... values)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.onProgressUpdate(values);
			}
		});
	}
}
