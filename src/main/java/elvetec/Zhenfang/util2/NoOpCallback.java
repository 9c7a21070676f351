package elvetec.Zhenfang.util2;

import elvetec.Zhenfang.DownloadListener;

/**
 * Ignores every progress report; for callers that need a non-null DownloadListener.
 */
class NoOpCallback implements DownloadListener {
    @Override
    public void onProgress(int progress) {
    }
}
