// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): the timeline API.
// It answers with the recorded posts (see e), newest first, under the account's nick (see d).
package com.tencent.weibo.sdk.android.a;

import android.content.Context;

import com.tencent.weibo.sdk.android.b.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c {
	public c(a account) {
	}

	public void a(Context context, int pageFlag, int pageTime, int reqNum, int type, int contentType,
			String format, com.tencent.weibo.sdk.android.c.a callback, Class<?> resultType, int requestType) {
		try {
			JSONArray info = new JSONArray();
			synchronized (e.posts) {
				for (int i = e.posts.size() - 1; i >= 0 && info.length() < reqNum; i--) {
					JSONObject post = new JSONObject(e.posts.get(i).toString());
					post.put("nick", d.nick(context));
					info.put(post);
				}
			}
			callback.a(new com.tencent.weibo.sdk.android.b.c(true, "{\"ret\":0,\"data\":{\"info\":" + info + "}}"));
		} catch (JSONException ex) {
			callback.a(new com.tencent.weibo.sdk.android.b.c(false, "{\"ret\":4}"));
		}
	}
}
