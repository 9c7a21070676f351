/*
 * Handles the reply to one user-info request. A good reply is saved under its uid and
 * UserInfoCache.cache is reloaded from the requested uid's file. A failed request is retried after
 * a delay.
 */
package elvetec.Zhenfang.cache;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

class UserInfoCallback implements VikIntfCallback {
	private final VikIntfCallback callback;
	private final int uid;

	UserInfoCallback(VikIntfCallback callback, int uid) {
		this.callback = callback;
		this.uid = uid;
	}

	public void doing(int what, int arg1, Object obj) {
		if (callback != null)
			callback.doing(what, arg1, obj);
	}

	public void finish(int what, Object obj, Object extra) {
		if (what == 0) {
			UserInfo newDat = (UserInfo) obj;
			if (newDat != null && newDat.getStatus() != null) {
				if (newDat.getStatus().getV() == 0) {
					// The file is named after the uid in the reply, while the reload uses the
					// requested uid. The two paths match when the server returns the requested
					// user.
					newDat.saveToFile(UserInfoCache
							.getListPath(newDat.getDetail().getUid()));
					if (UserInfoCache.cache != null) {
						UserInfoCache.cache.loadFromFile(UserInfoCache.getListPath(uid));
						UserInfoCache.lastUpdate = System.currentTimeMillis();
					}
				} else if (newDat.getStatus().getV() == 203) {
					AppUtil.putBooleanPref(MainService.getAppContext(),
							AppUtil.hasLoginKeyName, false);
					Utility.autoLoginIf(MainService.getAppContext());
				}
			}
		} else {
			// retryCount is static and shared by all requests. A retry is scheduled only while the
			// incremented count is below 4, so counts 1 to 3 retry, each posted 2000 ms later on
			// the current thread's Looper.
			UserInfoCache.retryCount++;
			if (UserInfoCache.retryCount < 4)
				new Handler().postDelayed(new UserInfoRetryTask(this, uid,
						callback), 2000);
		}

		// The caller's finish also runs on failure, so a retried request can reach it several
		// times.
		if (callback != null)
			callback.finish(what, obj, extra);
	}
}
