/*
 * Binder that lets bound clients start the service's download and register its progress listener.
 */
package elvetec.Zhenfang.service;

import android.os.Binder;

import elvetec.Zhenfang.DownloadListener;

public class DownloadBinder extends Binder {
    final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        // A new download begins only when no download thread exists or the last one has ended;
        // otherwise the call does nothing.
        if (service.downloadThread == null || !service.downloadThread.isAlive()) {
            service.progress = 0;
            service.showNotification();
            new DownloadThread(this).start();
        }
    }

    public void setProgressListener(DownloadListener progressListener) {
        service.progressListener = progressListener;
    }
}
