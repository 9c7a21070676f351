/*
 * Handles the reply to a house recommendation search. It first closes the activity's dialogs and
 * notifies the optional load callback. It then shows a storage error for code 104, or on success
 * reads the cached recommendation for the given list and passes it to showContent.
 */
package elvetec.Zhenfang.Chat;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.Search;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.cache.NewsCache;

import java.util.List;

class HouseSearchCallback implements VikIntfCallback {
	final HouseRecommendActivity activity;
	private final LoadCallback loadCallback;
	private final List list;
	
	HouseSearchCallback(final HouseRecommendActivity parent, final LoadCallback callback, final List list) {
		super();
		
		activity = parent;
		this.loadCallback = callback;
		this.list = list;
	}
	
	@Override
	public void doing(int what, int so_far, Object msg) {
	}

	@Override
	public void finish(int error_code, Object result, Object hint) {
		activity.dismissDialogs();
		
		// A hint equal to -99 skips the onLoaded(null) notification; any other non-null hint sends
		// it.
		if (hint != null && !hint.equals(-99) && loadCallback != null) {
			loadCallback.onLoaded(null);
		}

		if (error_code == 104) {
			AppUtils.showToastRes(activity.activity, R.string.sd_is_not);
		} else if (error_code == 0) {
			// The reply object itself is not used: the content comes from NewsCache, looked up
			// with the list passed at construction.
			Search searchResult = NewsCache.fetchRecommendCached(list, false, null);
			if (searchResult != null) {
				activity.showContent(searchResult.getList());
			}
		}
	}
}
