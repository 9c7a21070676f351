// Stand-in for the Tencent Weibo SDK (no registry serves it; the app uses its shortened names):
// the SDK's settings. a() is the app's registration (APP_KEY, APP_KEY_SEC), which the stand-in
// service does not check; the other methods keep the SDK's saved session values.
package com.tencent.weibo.sdk.android.a.a;

import android.content.Context;

import java.util.Properties;

public class d {
	private static final String PREFS = "ANDROID_SDK";

	public static Properties a() {
		Properties config = new Properties();
		config.setProperty("APP_KEY", "0");
		config.setProperty("APP_KEY_SEC", "");
		return config;
	}

	public static String a(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void a(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void a(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
