/*
 * Receives Tencent Weibo SDK authorization events. On success it hands each token field to d.a
 * under keys such as ACCESS_TOKEN and EXPIRES_IN. It then checks that the token has not expired
 * and sends a binding request through UserBinding.Do, which TencentBindingCallback answers. If the
 * check fails, the callback gets false, the one-argument d.a runs and a failure toast appears. The
 * remaining events open the Authorize activity with request code 1 or show a toast.
 */
package elvetec.Zhenfang.Share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.weibo.sdk.android.component.Authorize;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBinding;
import elvetec.Zhenfang.MainService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class TencentAuthListener implements com.tencent.weibo.sdk.android.component.a.c {
	private final Activity activity;
	private final ShareResultCallback callback;

	TencentAuthListener(Activity activity,
			final ShareResultCallback callback2) {
		this.activity = activity;
		this.callback = callback2;
	}

	public void a() {
		Intent intent = new Intent(activity, Authorize.class);
		// Request code 1 identifies the Authorize result when it returns to the activity.
		activity.startActivityForResult(intent, 1);
	}

	public void a(int code, String s) {
		Toast.makeText(activity, "result : " + code, 1000).show();
	}

	public void a(String token,
			com.tencent.weibo.sdk.android.component.a.d tokenInfo) {

		com.tencent.weibo.sdk.android.a.a.d.a(activity, "ACCESS_TOKEN",
				tokenInfo.a);
		// tokenInfo.b is multiplied by 1000 before being handed on, so 3600 becomes "3600000".
		// AUTHORIZETIME holds the current time in milliseconds, so the two can be added directly.
		com.tencent.weibo.sdk.android.a.a.d.a(activity, "EXPIRES_IN",
				String.valueOf(tokenInfo.b * 1000L));
		com.tencent.weibo.sdk.android.a.a.d.a(activity, "OPEN_ID", tokenInfo.d);
		// REFRESH_TOKEN is always set to an empty string here.
		com.tencent.weibo.sdk.android.a.a.d.a(activity, "REFRESH_TOKEN", "");
		com.tencent.weibo.sdk.android.a.a.d.a(activity, "CLIENT_ID",
				com.tencent.weibo.sdk.android.a.a.d.a().getProperty("APP_KEY"));
		com.tencent.weibo.sdk.android.a.a.d.a(activity, "AUTHORIZETIME",
				String.valueOf(System.currentTimeMillis()));

		ShareItem2 item = new ShareItem2();
		item.a = 2;
		item.b = tokenInfo.d;
		item.c = tokenInfo.a;
		// The values just written are fetched back as strings so the same expiry test as
		// WeiboShareHelper can be applied.
		String expireInStr = com.tencent.weibo.sdk.android.a.a.d.a(activity, "EXPIRES_IN");
		String authorizeTimeStr = com.tencent.weibo.sdk.android.a.a.d.a(
				activity, "AUTHORIZETIME");
		try {
			// Example: AUTHORIZETIME 1,000,000 with EXPIRES_IN 3,600,000 passes while the current
			// time is below 4,600,000. A parse failure is caught and falls through to the failure
			// path.
			if (item.b != null && tokenInfo != null
					&& expireInStr != null && authorizeTimeStr != null
					&& System.currentTimeMillis() < Long
							.parseLong(expireInStr)
							+ Long.parseLong(authorizeTimeStr)) {
				long longexpires = Long.parseLong(expireInStr);
				long authorize_time = Long.parseLong(authorizeTimeStr);
				long realexpire = longexpires + authorize_time;
				// item.d holds the absolute expiry time in milliseconds that is sent to the
				// server.
				item.d = realexpire;
				Gson gson = new Gson();
				List<NameValuePair> list = new ArrayList();
				list.add(new BasicNameValuePair("lgid", ""
						+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
								AppUtil.loginIdKey)));
				// btype 3 and type 1 mark this binding request; params carries the JSON of item.
				list.add(new BasicNameValuePair("btype", "3"));
				list.add(new BasicNameValuePair("type", "1"));
				list.add(new BasicNameValuePair("title", ""));
				list.add(new BasicNameValuePair("params", gson.toJson(item)));
				UserBinding.Do(activity, list, new TencentBindingCallback(this,
						activity, callback, token, tokenInfo));
				return;
			}
		} catch (Exception excp) {
		}
		if (callback != null)
			callback.onShareResult(null, null, false);
		com.tencent.weibo.sdk.android.a.a.d.a(activity);
		AppUtils.showToastText(activity, "认证失败，网络不稳定");
	}

	public void b() {
		Toast.makeText(activity, "onWeiboVersionMisMatch", 1000).show();
		Intent intent = new Intent(activity, Authorize.class);
		activity.startActivityForResult(intent, 1);
	}
}
