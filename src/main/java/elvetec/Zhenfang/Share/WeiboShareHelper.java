/*
 * Static entry points for two authorization flows and a token check. shareToWeibo starts Tencent
 * authorization with TencentAuthListener. bindWeiboAccount resends a stored, unexpired Tencent
 * token as a binding request that AuthBindingCallback handles. authorizeSina opens the com.a.a.a
 * dialog with SinaAuthListener. isWeiboAuthValid tests the stored token's expiry. Each expiry test
 * compares the current time with EXPIRES_IN plus AUTHORIZETIME.
 */
package elvetec.Zhenfang.Share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.tencent.weibo.sdk.android.component.a.a_2;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBinding;
import elvetec.Zhenfang.MainService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeiboShareHelper {

	private static Handler handler = new Handler();

	/**
	 * APP_KEY must be a numeric string; otherwise Long.valueOf throws NumberFormatException before
	 * the first a_2.a call.
	 */
	public static void shareToWeibo(Activity activity,
			final ShareResultCallback callback) {
		// Tencent Weibo authorization
		a_2.a(
				activity,
				Long.valueOf(
						com.tencent.weibo.sdk.android.a.a.d.a().getProperty("APP_KEY")).longValue(),
				com.tencent.weibo.sdk.android.a.a.d.a().getProperty("APP_KEY_SEC"),
				new TencentAuthListener(activity, callback));
		a_2.a(activity, "");

	}

	public static void bindWeiboAccount(final Context context, int code,
			final ShareResultCallback callback) {
		// Only code 111 does anything; any other code returns without calling the callback.
		if (code == 111) {
			ShareItem2 item = new ShareItem2();
			item.a = 3;
			item.b = com.tencent.weibo.sdk.android.a.a.d.a(context, "OPEN_ID");
			item.c = com.tencent.weibo.sdk.android.a.a.d.a(context, "ACCESS_TOKEN");

			String expire_in = com.tencent.weibo.sdk.android.a.a.d.a(context, "EXPIRES_IN");
			String authorizetime = com.tencent.weibo.sdk.android.a.a.d.a(context, "AUTHORIZETIME");
			try {
				// A missing value, an unparseable number or an expired token falls through to the
				// failure path. For example, AUTHORIZETIME 1,000,000 plus EXPIRES_IN 3,600,000
				// stays valid until 4,600,000.
				if (item.b != null && item.c != null
						&& expire_in != null
						&& authorizetime != null
						&& System.currentTimeMillis() < Long
								.parseLong(expire_in)
								+ Long.parseLong(authorizetime)) {
					long longexpires = Long.parseLong(expire_in);
					long authorize_time = Long.parseLong(authorizetime);
					long realexpire = longexpires + authorize_time;
					item.d = realexpire;
					Gson gson = new Gson();
					List<NameValuePair> list = new ArrayList();
					list.add(new BasicNameValuePair("lgid", "" + AppUtil
							.getIntPrefOrNone(MainService.getAppContext(),
									AppUtil.loginIdKey)));
					// This builds the same btype 3 request as TencentAuthListener, but from the
					// stored values instead of a fresh token.
					list.add(new BasicNameValuePair("btype", "3"));
					list.add(new BasicNameValuePair("type", "1"));
					list.add(new BasicNameValuePair("title", ""));
					list.add(new BasicNameValuePair("params", gson.toJson(item)));
					UserBinding.Do(context, list,
							new AuthBindingCallback(context, callback));
					return;
				}
			} catch (Exception e) {
			}
			if (callback != null)
				callback.onShareResult(null, null, false);
			com.tencent.weibo.sdk.android.a.a.d.a(context);
			AppUtils.showToastText(context, "认证失败，网络不稳定");
		}
	}

	public static void authorizeSina(final Context context,
			final ShareAuthCallback callback) {
		// A null context returns without calling the callback, and so does a null object from
		// com.a.a.a.e.a.
		if (context == null) {
			return;
		}
		com.a.a.a.e outh = com.a.a.a.e.a(
				"YOUR_SINA_APP_KEY",
				"http://www.sina.com");
		if (outh != null) {
			outh.a(context, new SinaAuthListener(context, callback));
		}
	}

	/**
	 * Returns false when ACCESS_TOKEN, EXPIRES_IN or AUTHORIZETIME is null or a number cannot be
	 * parsed. Otherwise it returns true only while the current time is below EXPIRES_IN plus
	 * AUTHORIZETIME.
	 */
	public static boolean isWeiboAuthValid(Context context) {
		String acccessKey = com.tencent.weibo.sdk.android.a.a.d.a(context, "ACCESS_TOKEN");
		String expireInStr = com.tencent.weibo.sdk.android.a.a.d.a(context, "EXPIRES_IN");
		String authorizeTimeStr = com.tencent.weibo.sdk.android.a.a.d.a(
				context, "AUTHORIZETIME");
		boolean expireValid = false;
		if (acccessKey == null || expireInStr == null
				|| authorizeTimeStr == null) {
			return false;
		}
		try {
			expireValid = System.currentTimeMillis() < Long
					.parseLong(expireInStr) + Long.parseLong(authorizeTimeStr);
		} catch (Exception excp) {
			expireValid = false;
		}
		return expireValid;
	}
}
