/*
 * Completes the binding started by TencentAuthListener. A reply with status value 0 toasts success
 * and passes the token and tokenInfo to the callback with true. Anything else reports false with
 * nulls, runs the one-argument d.a and shows the network failure toast.
 */
package elvetec.Zhenfang.Share;

import android.app.Activity;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBinding;

class TencentBindingCallback implements VikIntfCallback {
		final TencentAuthListener parent;
		private final Activity activity;
		private final ShareResultCallback callback;
		private final String token;
		private final com.tencent.weibo.sdk.android.component.a.d tokenInfo;

		TencentBindingCallback(TencentAuthListener tencentauthlistener,
				Activity activity, ShareResultCallback shareresultcallback,
				String s, com.tencent.weibo.sdk.android.component.a.d info) {
			parent = tencentauthlistener;
			this.activity = activity;
			callback = shareresultcallback;
			token = s;
			tokenInfo = info;
		}

		public void finish(int error, Object obj, Object obj1) {
			if (error == 0) {
				UserBinding binding = (UserBinding) obj;
				if (binding != null && binding.getStatus() != null
						&& binding.getStatus().getV() == 0) {
					AppUtils.showToastText(activity, "认证成功");
					 if (callback != null)
					 callback.onShareResult(token, tokenInfo, true);
					return;
				}
			}
			// This also covers a zero error whose reply lacks a binding or status; the callback
			// runs before the toast.
			if (callback != null)
				callback.onShareResult(null, null, false);
			com.tencent.weibo.sdk.android.a.a.d.a(activity);
			AppUtils.showToastText(activity, "认证失败，网络不稳定");

		}

		public void doing(int i, int j, Object obj) {
		}
	}
