/*
 * Runs on MediaScanner's handler after ScannerClient reports a finished scan. It clears the
 * scanning flag, passes the scanned path to the request's callback with code 0, drops the current
 * request, and reconnects if more requests are queued.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.os.Message;

class ScanCompleteHandler implements Handler.Callback
{
    final MediaScanner scanner;

    ScanCompleteHandler(MediaScanner paramMediaScanner)
    {
        this.scanner = paramMediaScanner;
    }

    @Override
	public boolean handleMessage(Message paramMessage)
    {
        this.scanner.scanning = false;
        // currentRequest is null when the queue was empty at connect time, and in that case no
        // callback fires.
        if (this.scanner.currentRequest != null)
            this.scanner.currentRequest.callback.finish(0, this.scanner.currentRequest.path, 0);
        this.scanner.currentRequest = null;
        // scan the next queued request, if any
        if (this.scanner.pending.size() > 0)
            this.scanner.connection.connect();
        return false;
    }
}
