/*
 * Handles the reply to removing one user from the blacklist. After dismissing dialogs, a status-0
 * reply with value 0 shows a success toast and marks the cached user info's relation as -1, saving
 * it. It then removes the entry from the activity's list, rebuilds the adapter's row maps, saves
 * the blacklist manager to the cache file and refreshes the adapter. Value 203 shows nothing,
 * other values show the server's message, and a missing reply shows a generic error.
 */
package elvetec.Zhenfang.Setting;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserBlacklist.Black;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserRelationMgr;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.UserBlacklistCache;
import elvetec.Zhenfang.cache.UserInfoCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback for removing user from blacklist
 */
class ReleaseBlackCallback implements VikIntfCallback {

	final BlackListActivity activity;
	private final Black blackItem;

	ReleaseBlackCallback(BlackListActivity activity, Black blackItem) {

		this.activity = activity;
		this.blackItem = blackItem;
	}

	@Override
	public void doing(int status, int value, Object tag) {

	}

	@Override
	public void finish(int status, Object rendering, Object tag) {
		activity.dismissDialogs();
		if (status == 0) {
			UserRelationMgr userInfo = (UserRelationMgr) rendering;
			if (userInfo != null && userInfo.getStatus() != null) {
				if (userInfo.getStatus().getV() == 0) {
					AppUtils.showToastRes(activity.activity,
							R.string.release_black_list_success);
					UserInfo userinfo1 = UserInfoCache.getUserInfo(false,
							blackItem.getUid(), null);
					if (userinfo1 != null) {
						userinfo1.getDetail().setRelation(-1);
						userinfo1.saveToFile(UserInfoCache.getListPath(userinfo1
								.getDetail().getUid()));
					}
					activity.blacklist.remove(blackItem);
					// Rows are rebuilt from the list rather than removed one by one, each wrapping
					// an entry under the "object" key that BlackListItemHolder reads.
					activity.dataList.clear();
					for (Black item : activity.blacklist) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("object", item);
						activity.dataList.add(map);
					}
					if (activity.blacklistManager != null) {
						activity.blacklistManager.saveToFile(UserBlacklistCache.listPath);
					}
					activity.adapter.notifyDataSetChanged();
					return;
				} else if (userInfo.getStatus().getV() != 203) {
					AppUtils.showToastText(activity.activity,
							userInfo.getStatus().getS() + "");
				}

			} else {
				AppUtils.showToastRes(activity.activity, R.string.error_info);
			}

		}
	}
}
