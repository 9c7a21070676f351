// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): the user API.
// The account is the one the stand-in authorizer signed in; its nick and name are its open id,
// and its post count is that of the recorded posts (see e).
package com.tencent.weibo.sdk.android.a;

import android.content.Context;

import com.tencent.weibo.sdk.android.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public class d {
	public d(a account) {
	}

	public void a(Context context, String format, String name, String openId,
			com.tencent.weibo.sdk.android.c.a callback, Class<?> resultType, int requestType) {
		try {
			JSONObject user = new JSONObject();
			user.put("nick", nick(context));
			user.put("name", nick(context));
			user.put("tweetnum", e.posts.size());
			callback.a(new com.tencent.weibo.sdk.android.b.c(true, "{\"ret\":0,\"data\":" + user + "}"));
		} catch (JSONException ex) {
			callback.a(new com.tencent.weibo.sdk.android.b.c(false, "{\"ret\":4}"));
		}
	}

	static String nick(Context context) {
		return com.tencent.weibo.sdk.android.a.a.d.a(context, "OPEN_ID");
	}
}
