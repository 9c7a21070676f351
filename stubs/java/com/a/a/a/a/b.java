// Stand-in for the Sina Weibo SDK (no registry serves it; shortened names): the user API. The
// account is the one the stand-in authorizer signs in, with no picture, place or followers of
// its own; its status count is that of the recorded posts.
package com.a.a.a.a;

import com.a.a.a.a_2;
import com.a.a.a.b.h;
import com.a.a.a.l;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
	private final a_2 token;

	public b(a_2 token) {
		this.token = token;
	}

	public void a(long uid, h listener) {
		if (!token.a()) {
			listener.a(new l("invalid_access_token"));
			return;
		}
		try {
			JSONObject user = new JSONObject();
			user.put("name", "" + uid);
			user.put("profile_image_url", "");
			user.put("avatar_large", "");
			user.put("location", "");
			user.put("description", "");
			user.put("gender", "n");
			user.put("followers_count", 0);
			user.put("friends_count", 0);
			user.put("statuses_count", a.posts.size());
			listener.a(user.toString());
		} catch (JSONException e) {
			listener.a(new l(e.getMessage()));
		}
	}
}
