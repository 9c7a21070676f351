/*
 * Posts message parameters to the msg_send.php endpoint and routes the asynchronous result to the
 * caller's callback through SendMsgResponseHandler.
 */
package elvetec.Zhenfang.message;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import elvetec.Zhenfang.bean.SendMsgResp;
import elvetec.Zhenfang.http.HttpHelper;
import elvetec.Zhenfang.http.ResultCallback;

public class SendMsgApi {

    public static void send(Context context, RequestParams params,
                            ResultCallback<SendMsgResp> callback) {
        HttpHelper.post("msg_send.php", params,
                new SendMsgResponseHandler(callback));
    }
}
