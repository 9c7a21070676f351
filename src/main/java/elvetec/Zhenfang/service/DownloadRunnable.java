/*
 * Makes sure the cache directory exists, then downloads the service's URL into filePath. Any
 * exception becomes a message 2 so that the notification is removed.
 */
package elvetec.Zhenfang.service;

import elvetec.Zhenfang.util.StorageUtils;

import java.io.File;

class DownloadRunnable implements Runnable {
    final DownloadService service;

    DownloadRunnable(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        File file = new File("" + StorageUtils.getCacheDirectory(service));
        if (!file.exists()) {
            file.mkdirs();
        }
        final String name = service.filePath;
        File path = new File(name);

        try {
            service.downloadFile(service.downloadUrl, path);
        } catch (Exception e) {
            e.printStackTrace();
            service.handler.sendEmptyMessage(2);
        }
    }
}
