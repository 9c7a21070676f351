/*
 * Completes the binding started by SinaAuthListener. A reply with status value 0 saves the token
 * and uid through WeiboAuthPrefs and toasts success. It then reports true to the callback along
 * with the original Bundle. Every other outcome ends with onAuthResult(null, false).
 */
package elvetec.Zhenfang.Share;

import android.content.Context;
import android.os.Bundle;

import com.a.a.a.a_2;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBinding;

class SinaBindingCallback implements VikIntfCallback {
	final SinaAuthListener parent;
	private final Context context;
	private final a_2 authorization;
	private final String uid;
	private final elvetec.Zhenfang.Share.ShareAuthCallback callback;
	private final Bundle bundle;

	SinaBindingCallback(SinaAuthListener sinaauthlistener, Context context,
			a_2 accessToken, String string,
			elvetec.Zhenfang.Share.ShareAuthCallback wauthlistener, Bundle bundle) {
		parent = sinaauthlistener;
		this.context = context;
		authorization = accessToken;
		uid = string;
		this.callback = wauthlistener;
		this.bundle = bundle;
	}

	public void finish(int error, Object retobj, Object obj) {
		// error is nonzero when the request itself failed; only a zero error has a reply to
		// inspect.
		if (error == 0) {
			UserBinding binding = (UserBinding) retobj;
			if (binding != null && binding.getStatus() != null
					&& binding.getStatus().getV() == 0) {
				WeiboAuthPrefs.saveWeiboToken(context, authorization, uid);
				AppUtils.showToastText(context, "认证成功");
				if (callback != null)
					callback.onAuthResult(bundle, true);
				return;
			}
			// the server's own status message explains the refusal
			if (binding != null && binding.getStatus() != null) {
				AppUtils.showToastText(context, binding.getStatus().getS());
			}
		} else {
			AppUtils.showToastText(context, "认证失败，网络不稳定");
		}
		// Reached for server refusals, request errors and a reply with no binding or status; that
		// last case shows no toast.
		if (callback != null)
			callback.onAuthResult(null, false);
	}

	public void doing(int i, int j, Object obj) {
	}
}
