/*
 * Data for one message send: context, server path, form parameters, the attempt count that
 * MsgSendHandler increments, and the caller's callback.
 */
package elvetec.Zhenfang;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;

import java.util.List;

import org.apache.http.NameValuePair;

public class SendRequest {
    Context context;
    String path;
    List<NameValuePair> params;
    int sendCount;
    VikIntfCallback callback;
}
