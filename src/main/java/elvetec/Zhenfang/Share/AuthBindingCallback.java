/*
 * Handles the server's reply to the binding request sent by WeiboShareHelper.bindWeiboAccount. A
 * reply whose status value is 0 shows a success toast and reports true to the optional callback,
 * with no token. Any other reply or error runs the one-argument d.a and shows a network failure
 * toast.
 */
package elvetec.Zhenfang.Share;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBinding;

class AuthBindingCallback implements VikIntfCallback {
		private final Context context;
		private final ShareResultCallback callback;

		AuthBindingCallback(Context context, ShareResultCallback callback) {
			this.context = context;
			this.callback = callback;
		}

		public void finish(int error, Object obj, Object obj1) {
			if (error == 0) {
				UserBinding binding = (UserBinding) obj;
				if (binding != null && binding.getStatus() != null
						&& binding.getStatus().getV() == 0) {
					AppUtils.showToastText(context, "认证成功");
					 if (callback != null)
					 callback.onShareResult(null, null, true);
					return;
				}
			}
			// The failure path never calls the callback, so a caller waiting on onShareResult gets
			// no false result here.
			com.tencent.weibo.sdk.android.a.a.d.a(context);
			AppUtils.showToastText(context, "认证失败，网络不稳定");

		}

		public void doing(int i, int j, Object obj) {
		}
	}
