/*
 * Adapts AsyncHttpResponseHandler events to a ResultCallback and parses a successful body into
 * SendMsgResp with Gson.
 */
package elvetec.Zhenfang.message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import elvetec.Zhenfang.bean.SendMsgResp;
import elvetec.Zhenfang.http.ResultCallback;
import elvetec.Zhenfang.util.GsonUtils;

import org.apache.http.Header;

class SendMsgResponseHandler extends AsyncHttpResponseHandler {
    /**
     * This is a raw type, so onSuccess passes SendMsgResp to any ResultCallback without a
     * compile-time type check.
     */
    private final ResultCallback callback;

    SendMsgResponseHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Only the status code is forwarded; response headers, body and throwable are dropped.
        callback.onFailure(i);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        callback.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The body is decoded with the platform default charset before parsing.
        SendMsgResp msg = GsonUtils.parse(new String(bytes), SendMsgResp.class);
        callback.onSuccess(msg);
    }
}
