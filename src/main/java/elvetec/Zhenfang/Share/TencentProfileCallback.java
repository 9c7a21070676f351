package elvetec.Zhenfang.Share;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards the "data" object of a type 3 profile reply as message 6 when ret is 0. Every other
 * outcome, including a null result or a parse error, sends 6 with no data, so the handler still
 * requests the timeline that closes the loading dialog.
 */
class TencentProfileCallback implements com.tencent.weibo.sdk.android.c.a {
    final ShareViewActivity activity;

    TencentProfileCallback(ShareViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        com.tencent.weibo.sdk.android.b.c response = (com.tencent.weibo.sdk.android.b.c) o;
        if (response != null && response.a() != null) {
            try {
                JSONObject json = new JSONObject(String.valueOf(response.a()));
                if (json.has("ret") && json.getInt("ret") == 0) {
                    if (json.has("data") && json.getJSONObject("data") != null) {
                        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(6, json.getJSONObject("data")));
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        activity.messageHandler.sendEmptyMessage(6);
    }
}
