// Stand-in for the Sina Weibo SDK (no registry serves it; shortened names): the authorizer.
// Sign-in is an outside service, not rebuilt: authorizing completes at once, on the main thread,
// for the app's signed-in account (the app's "setting" preference
// "loginid", AppUtil.loginIdKey), whose id becomes the Weibo uid.
package com.a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class e {
	/** Lifetime of a token, in seconds. */
	static final long TOKEN_SECONDS = 7 * 24 * 3600;

	public static e a(String appKey, String redirectUrl) {
		return new e();
	}

	public void a(final Context context, final g listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String uid = "" + context.getSharedPreferences("setting", 0).getInt("loginid", -1);
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", "sina-" + uid + "-" + Long.toHexString(System.nanoTime()));
				values.putString("expires_in", "" + TOKEN_SECONDS);
				listener.a(values);
			}
		});
	}
}
