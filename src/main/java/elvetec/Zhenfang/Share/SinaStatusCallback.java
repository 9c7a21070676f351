/*
 * Turns the type 2 timeline reply into ShareItem entries appended to the activity's shareItems,
 * then posts message 2 so the list is built. A JSON error or a failed request posts 10 instead.
 */
package elvetec.Zhenfang.Share;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SinaStatusCallback implements com.a.a.a.b.h {
    final ShareViewActivity activity;

    SinaStatusCallback(ShareViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // getJSONArray throws when statuses is missing, so that case posts 10. An empty array
            // still posts 2, and showSinaItems then shows nothing.
            JSONArray statusesJson = jsonObj.getJSONArray("statuses");
            if (statusesJson != null && statusesJson.length() > 0) {
                for (int i = 0; i < statusesJson.length(); i++) {
                    JSONObject item = statusesJson.getJSONObject(i);
                    ShareItem it = new ShareItem(activity);
                    it.type = 2;
                    it.text = item.getString("text");
                    // created_at is parsed by the Date(String) constructor and then rewritten with
                    // the activity's shared pattern.
                    Date date = new Date(item.getString("created_at"));
                    it.time = activity.dateFormat.format(date);

                    // Images are optional, so a post without thumbnail_pic keeps image null.
                    if (item.has("thumbnail_pic"))
                        it.image = item.getString("thumbnail_pic");

                    if (item.has("bmiddle_pic"))
                        it.largeImage = item.getString("bmiddle_pic");

                    // A repost gets a source item holding the original text, author name and
                    // images where present. Fields it lacks stay null.
                    if (item.has("retweeted_status")) {
                        JSONObject forwardItem = item.getJSONObject("retweeted_status");
                        it.source = new ShareItem(activity);
                        if (forwardItem != null) {
                            if (forwardItem.has("text"))
                                it.source.text = forwardItem.getString("text");
                            if (forwardItem.has("user") &&
                                    forwardItem.getJSONObject("user").has("name"))
                                it.source.nick = forwardItem.getJSONObject("user").getString("name");

                            if (forwardItem.has("thumbnail_pic"))
                                it.source.image = forwardItem.getString("thumbnail_pic");
                            if (forwardItem.has("bmiddle_pic"))
                                it.source.largeImage = forwardItem.getString("bmiddle_pic");
                        }
                    }

                    // If a later post throws, items added earlier stay in shareItems, but the
                    // message is then 10 and the list is not built.
                    activity.shareItems.add(it);
                }
            }

            activity.messageHandler.sendEmptyMessage(2);
        } catch (JSONException e) {
            activity.messageHandler.sendEmptyMessage(10);
            e.printStackTrace();
        }
    }

    @Override
    public void a(com.a.a.a.l error) {
        activity.messageHandler.sendEmptyMessage(10);
    }
}
