/*
 * Sits between a blacklist request and the caller's callback. It logs under the dataSuffix tag,
 * updates UserBlacklistCache on success, and then forwards both progress and finish.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserBlacklist;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;
import elvetec.Zhenfang.AppUtil;

class UserBlacklistCallback implements VikIntfCallback {
	private final VikIntfCallback callback;

	UserBlacklistCallback(VikIntfCallback callback) {
		this.callback = callback;
	}

	public void doing(int what, int arg1, Object obj) {
		Logger.logInfo(UserBlacklistCache.dataSuffix, "doing..." + String.valueOf(arg1) + "/"
				+ String.valueOf(what));
		if (callback != null)
			callback.doing(what, arg1, obj);
	}

	public void finish(int what, Object obj, Object extra) {
		Logger.logInfo(UserBlacklistCache.dataSuffix, "finish..." + String.valueOf(what));
		if (what == 0) {
			UserBlacklist newDat = (UserBlacklist) obj;
			if (newDat != null && newDat.getStatus() != null) {
				// Status 0 replaces the shared cache and writes it to listPath, so the next
				// isInvalid check passes. Status 203 clears the logged-in flag and starts
				// auto-login.
				if (newDat.getStatus().getV() == 0) {
					UserBlacklistCache.cache = newDat;
					UserBlacklistCache.cache.saveToFile(UserBlacklistCache.listPath);
				} else if(newDat.getStatus().getV()==203) {
					AppUtil.putBooleanPref(MainService.getAppContext(), 
							AppUtil.hasLoginKeyName, false);
					Utility.autoLoginIf(MainService.getAppContext());
				}
			}
		}
		// The caller's finish runs for every reply, including failures and non-zero statuses.
		if (callback != null)
			callback.finish(what, obj, extra);
	}
}
