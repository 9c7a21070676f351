package elvetec.Zhenfang;

/**
 * Told the download's progress in percent, in steps of about 10.
 */
public interface DownloadListener
{
	public void onProgress(int progress);
}
