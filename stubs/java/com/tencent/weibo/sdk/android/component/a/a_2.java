// Stand-in for the Tencent Weibo SDK (no registry serves it; shortened names): the authorizer.
// Sign-in is an outside service, not rebuilt: a(Context, String) completes at once, on the main
// thread, for the app's signed-in account (the app's "setting" preference
// "loginid", AppUtil.loginIdKey), whose id becomes the open id.
package com.tencent.weibo.sdk.android.component.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
	/** Lifetime of a token, in seconds. */
	static final long TOKEN_SECONDS = 7 * 24 * 3600;

	private static c listener;

	public static void a(Context context, long appKey, String appSecret, c authListener) {
		listener = authListener;
	}

	public static void a(final Context context, String hint) {
		final c authListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				d token = new d();
				token.d = "" + context.getSharedPreferences("setting", 0).getInt("loginid", -1);
				token.a = "tencent-" + token.d + "-" + Long.toHexString(System.nanoTime());
				token.b = TOKEN_SECONDS;
				authListener.a(token.d, token);
			}
		});
	}
}
