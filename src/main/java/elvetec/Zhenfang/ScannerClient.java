/*
 * Connection client for MediaScanner. When the scanner service connects, it sets the scanning
 * flag, takes the next queued request and scans its file. When the scan completes, it disconnects
 * and signals the scanner's handler, so completion is handled on that handler's thread.
 */
package elvetec.Zhenfang;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScannerClient implements MediaScannerConnection.MediaScannerConnectionClient
{
    final MediaScanner scanner;

    ScannerClient(MediaScanner paramMediaScanner)
    {
        this.scanner = paramMediaScanner;
    }

    @Override
	public void onMediaScannerConnected()
    {
        this.scanner.scanning = true;
        this.scanner.currentRequest = this.scanner.pending.poll();
        if (this.scanner.currentRequest != null)
            this.scanner.connection.scanFile(this.scanner.currentRequest.path, this.scanner.currentRequest.mimeType);
    }

    @Override
    public void onScanCompleted(String paramString, Uri paramUri)
    {
        // Disconnecting before signalling lets ScanCompleteHandler call connect again for the next
        // request.
        this.scanner.connection.disconnect();
        this.scanner.handler.sendEmptyMessage(123);
    }
}
