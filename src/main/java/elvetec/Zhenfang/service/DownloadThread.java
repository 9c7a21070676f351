/*
 * Thread whose only job is to call restart, which starts the actual download thread.
 */
package elvetec.Zhenfang.service;

class DownloadThread extends Thread {
    final DownloadBinder binder;

    DownloadThread(DownloadBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.service.restart();
    }
}
