/*
 * Holds a queue of media-scan requests served through one MediaScannerConnection. ScannerClient
 * takes the next pending request when the connection comes up and scans it. ScanCompleteHandler
 * reports the result, clears the current request and reconnects while requests remain. The
 * scanning flag and currentRequest are shared by those classes.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;

import java.util.LinkedList;

public class MediaScanner
{
    boolean scanning;
    ScanRequest currentRequest;
    MediaScannerConnection connection = null;
    private ScannerClient clientListener = null;
    LinkedList<ScanRequest> pending = new LinkedList<>();
    Handler handler = new Handler(new ScanCompleteHandler(this));
    private Context context;

    public MediaScanner(Context context)
    {
        this.context = context;
        if (this.clientListener == null)
            this.clientListener = new ScannerClient(this);
        if (this.connection == null)
            this.connection = new MediaScannerConnection(context, this.clientListener);
    }
}
