/*
 * Parses the type 3 timeline reply into ShareItem entries on the activity and posts message 7,
 * which shows the list. It reaches the activity through the ShareViewHandler that made the
 * request. A null result, a ret other than 0, a missing data object or a JSON error posts 10
 * instead.
 */
package elvetec.Zhenfang.Share;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TencentTimelineCallback implements com.tencent.weibo.sdk.android.c.a {
    final ShareViewHandler handler;

    TencentTimelineCallback(ShareViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void a(Object o) {
        com.tencent.weibo.sdk.android.b.c tResult = (com.tencent.weibo.sdk.android.b.c) o;
        // Only ret 0 counts as success. A missing ret or any other value falls through to 10.
        if (tResult != null && tResult.a() != null) {
            try {
                JSONObject jsonObj = new JSONObject(String.valueOf(tResult.a()));
                if (jsonObj.has("ret") && jsonObj.getInt("ret") == 0) {
                    if (jsonObj.has("data") && jsonObj.getJSONObject("data") != null) {
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        // Without an info array nothing is added, but 7 is still posted.
                        if (dataObj.has("info") && dataObj.getJSONArray("info") != null) {
                            JSONArray statusesJson = dataObj.getJSONArray("info");
                            for (int i = 0; i < statusesJson.length(); i++) {
                                ShareItem item = new ShareItem(handler.activity);
                                item.type = 3;
                                JSONObject jsonItem = statusesJson.getJSONObject(i);
                                // timestamp is in seconds and Date takes milliseconds, so 60
                                // becomes 60000.
                                Date date = new Date(jsonItem.getLong("timestamp") * 1000L);
                                item.time = handler.activity.dateFormat.format(date);
                                item.nick = jsonItem.getString("nick");
                                item.text = jsonItem.getString("text");

                                // hasField skips an absent image field, and only the first URL of
                                // the image array is kept.
                                if (handler.activity.hasField(jsonItem, "image"))
                                    item.image = jsonItem.getJSONArray("image").getString(0);

                                // A quoted post fills source with its first image, author nick and
                                // text. nick and text are required and throw if absent.
                                if (handler.activity.hasField(jsonItem, "source")) {
                                    item.source = new ShareItem(handler.activity);
                                    JSONObject sourceItem = jsonItem.getJSONObject("source");
                                    if (handler.activity.hasField(sourceItem, "image"))
                                        item.source.image = sourceItem.getJSONArray("image").getString(0);
                                    item.source.nick = sourceItem.getString("nick");
                                    item.source.text = sourceItem.getString("text");
                                }

                                handler.activity.shareItems.add(item);
                            }
                        }
                        // The data object travels as msg.obj, but the handler's case 7 reads only
                        // shareItems.
                        handler.activity.messageHandler.sendMessage(handler.activity.messageHandler.obtainMessage(7, jsonObj.getJSONObject("data")));
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached by every path that does not return above.
        handler.activity.messageHandler.sendEmptyMessage(10);
    }
}
