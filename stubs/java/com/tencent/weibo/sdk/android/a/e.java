// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): the posting API.
// Posting is an outside service, not rebuilt: with a token a post is recorded in posts (read
// back there, newest last) and the callback gets success; without one it gets a failure.
package com.tencent.weibo.sdk.android.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.b.a;
import com.tencent.weibo.sdk.android.b.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class e {
	public static final List<JSONObject> posts = Collections.synchronizedList(new ArrayList<JSONObject>());

	private final a account;

	public e(a account) {
		this.account = account;
	}

	public void a(Context context, String text, String format, double lon, double lat, Bitmap pic,
			int syncFlag, int compatibleFlag, com.tencent.weibo.sdk.android.c.a callback, Class<?> type,
			int requestType) {
		if (account.a() == null || account.a().length() == 0) {
			callback.a(new c(false, "{\"ret\":3,\"msg\":\"access token invalid\"}"));
			return;
		}
		try {
			JSONObject post = new JSONObject();
			post.put("id", "" + (posts.size() + 1));
			post.put("timestamp", System.currentTimeMillis() / 1000L);
			post.put("text", text);
			post.put("longitude", lon);
			post.put("latitude", lat);
			post.put("haspic", pic != null);
			posts.add(post);
			callback.a(new c(true, "{\"ret\":0,\"msg\":\"ok\",\"data\":" + post + "}"));
		} catch (JSONException ex) {
			callback.a(new c(false, "{\"ret\":4,\"msg\":" + JSONObject.quote(ex.getMessage()) + "}"));
		}
	}
}
