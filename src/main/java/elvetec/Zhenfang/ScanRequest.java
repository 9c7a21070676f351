/*
 * One queued media-scan job: the file path, its MIME type, and the callback told when the scan
 * ends.
 */
package elvetec.Zhenfang;

import elvetec.Http.Intf.VikIntfCallback;

public class ScanRequest
{
    VikIntfCallback callback;
    String mimeType;
    String path;
}
