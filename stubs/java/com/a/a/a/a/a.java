// Stand-in for the Sina Weibo SDK (no registry serves it; shortened names): the status API.
// Posting is an outside service, not rebuilt: with a usable token a post is recorded in posts
// (read back there, newest last) and the listener gets the new status; otherwise it gets an
// error. The timeline answers with the recorded posts, newest first.
package com.a.a.a.a;

import com.a.a.a.a_2;
import com.a.a.a.b.h;
import com.a.a.a.l;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a {
	public static final List<JSONObject> posts = Collections.synchronizedList(new ArrayList<JSONObject>());

	private final a_2 token;

	public a(a_2 token) {
		this.token = token;
	}

	public void a(String text, String picPath, String lat, String lon, h listener) {
		post(text, picPath, lat, lon, listener);
	}

	public void a(String text, String lat, String lon, h listener) {
		post(text, null, lat, lon, listener);
	}

	public void a(long uid, long sinceId, long maxId, int count, int page, boolean baseApp, d feature,
			boolean trimUser, h listener) {
		if (!token.a()) {
			listener.a(new l("invalid_access_token"));
			return;
		}
		JSONArray statuses = new JSONArray();
		synchronized (posts) {
			for (int i = posts.size() - 1; i >= 0 && statuses.length() < count; i--) {
				statuses.put(posts.get(i));
			}
		}
		listener.a("{\"statuses\":" + statuses + "}");
	}

	private void post(String text, String picPath, String lat, String lon, h listener) {
		if (!token.a()) {
			listener.a(new l("invalid_access_token"));
			return;
		}
		JSONObject status = new JSONObject();
		try {
			status.put("id", posts.size() + 1);
			status.put("text", text);
			status.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
			status.put("lat", lat);
			status.put("long", lon);
			if (picPath != null) {
				status.put("original_pic", picPath);
			}
		} catch (JSONException e) {
			listener.a(new l(e.getMessage()));
			return;
		}
		posts.add(status);
		listener.a(status.toString());
	}
}
