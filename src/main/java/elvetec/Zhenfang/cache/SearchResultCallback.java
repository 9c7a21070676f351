/*
 * Wraps a caller's callback around a search request. Progress passes straight through, a
 * successful reply updates NewsCache's shared search state, and finish is then forwarded.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Estate.Search;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

class SearchResultCallback implements VikIntfCallback{
	private final VikIntfCallback callback;

	SearchResultCallback(VikIntfCallback callback) {
		this.callback = callback;
	}

	public void doing(int what, int arg1, Object obj) {
		if (callback != null)
			callback.doing(what, arg1, obj);
	}

	public void finish(int what, Object obj, Object extra) {
		if (what == 0) {
			// When what is 0 the result object is expected to be a Search. A null result, or one
			// without a status, changes nothing.
			Search result = (Search) obj;
			if (result != null && result.getStatus() != null) {
				// Status 0 replaces and saves the search cache and sets lastCacheTime; status 203
				// clears the logged-in flag and starts auto-login.
				if (result.getStatus().getV() == 0) {
					NewsCache.searchCache = result;
					NewsCache.searchCache.saveToFile(NewsCache.recommendFilePath);
					NewsCache.lastCacheTime = System.currentTimeMillis();
				} else if(result.getStatus().getV()==203) {
					AppUtil.putBooleanPref(MainService.getAppContext(), 
							AppUtil.hasLoginKeyName, false);
					Utility.autoLoginIf(MainService.getAppContext());
				}
			}
		}
		// Forwarded for every outcome, after the cache update, so the caller already sees the new
		// searchCache.
		if (callback != null)
			callback.finish(what, obj, extra);
	}
}
