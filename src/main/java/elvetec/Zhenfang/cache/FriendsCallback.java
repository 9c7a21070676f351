/*
 * Wraps a caller's callback for a friend-list request, forwarding progress and, after acting on
 * it, the final result. A reply with status 0 becomes the owning FriendsCache's list, is saved to
 * that cache's file and stamps lastFetchTime, which throttles later refreshes in getFriends.
 * Status 203 clears the logged-in preference and calls Utility.autoLoginIf.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserFriends;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

class FriendsCallback implements VikIntfCallback {
	private final VikIntfCallback callback;
	final FriendsCache cache;

	FriendsCallback(FriendsCache friendsData, VikIntfCallback callback) {
		this.cache = friendsData;
		this.callback = callback;
	}

	@Override
	public void doing(int current_stage, int total_stage, Object obj) {

		if (callback != null) {
			callback.doing(current_stage, total_stage, obj);
		}
	}

	@Override
	public void finish(int ret_code, Object ret_obj, Object req_obj) {
		Logger.logInfo(FriendsCache.tag, "UserFriendsData...finish...retcode=" + ret_code
				+ ",rela=" + cache.relation);
		if (ret_code == 0) {
			UserFriends friends = (UserFriends) ret_obj;
			if ((friends != null) && (friends.getStatus() != null)) {
				if (0 == friends.getStatus().getV()) {
					cache.friends = friends;
					cache.friends.saveToFile(cache.getFilePath());
					cache.lastFetchTime = System.currentTimeMillis();
				} else if (203 == friends.getStatus().getV()) {
					AppUtil.putBooleanPref(MainService.getAppContext(),
							AppUtil.hasLoginKeyName, false);
					Utility.autoLoginIf(MainService.getAppContext());
				}
			}
		}
		// Forwarded for every outcome, including non-zero return codes and failed statuses.
		if (callback != null) {
			callback.finish(ret_code, ret_obj, req_obj);
		}
	}

}
