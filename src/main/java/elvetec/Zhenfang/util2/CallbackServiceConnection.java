/*
 * Connection that casts the bound IBinder to DownloadBinder, installs the given listener and then
 * starts the download, so the listener is in place before the first progress report; disconnection
 * is ignored.
 */
package elvetec.Zhenfang.util2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import elvetec.Zhenfang.DownloadListener;
import elvetec.Zhenfang.service.DownloadBinder;

class CallbackServiceConnection implements ServiceConnection {
    private final DownloadListener callback;

    CallbackServiceConnection(DownloadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadBinder binder = (DownloadBinder) service;
        binder.setProgressListener(callback);
        binder.startDownload();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
