/*
 * Handles the result of a blacklist request. It hides the progress layout, and on status 0 builds
 * the blacklist manager from the returned list through UserBlacklistCache. With persist set, the
 * fetched entries go through the merge call and the activity's list is written to the cache file;
 * otherwise the fetched list is shown directly.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.cache.UserBlacklistCache;

import java.util.List;

/**
 * Callback for loading the user blacklist
 */
class BlackListLoadCallback implements VikIntfCallback {

	final BlackListActivity activity;
	private final LoadCallback dialog;
	private final List blackList;
	private final boolean persist;

	BlackListLoadCallback(BlackListActivity activity, LoadCallback dialog,
			List blackList, boolean persist) {

		this.activity = activity;
		this.dialog = dialog;
		this.blackList = blackList;
		this.persist = persist;
	}

	@Override
	public void doing(int status, int value, Object tag) {

	}

	@Override
	public void finish(int status, Object rendering, Object tag) {
		// A tag of -99 skips notifying the optional load dialog; any other non-null tag calls
		// onLoaded on it.
		if (tag != null && !tag.equals(-99)) {
			if (dialog != null) {
				dialog.onLoaded(null);
			}
		}
		activity.progressLayout.setVisibility(View.INVISIBLE);
		if (status == 0) {
			activity.blacklistManager = UserBlacklistCache
					.fetchOrCache(blackList, false, null);
			if (activity.blacklistManager != null) {
				if (persist) {
					BlackListActivity.callMergeBlacklist(activity, activity.blacklistManager.getList());
					// The manager's list is replaced with activity.blacklist before saving, and
					// any exception from the write is swallowed so the callback still completes.
					try {
						if (AppUtils
								.isNotEmpty(UserBlacklistCache.listPath)) {
							activity.blacklistManager
									.setList(activity.blacklist);
							activity.blacklistManager
									.saveToFile(UserBlacklistCache.listPath);
						}
					} catch (Exception e) {
					}
				} else {
					BlackListActivity.callShowBlacklist(activity, activity.blacklistManager.getList());
				}
			}
		}
	}
}
