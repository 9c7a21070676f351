/*
 * Handles the reply to a garden-info request for one gid. Status 0 saves the data to the file for
 * the reply's gid, then reloads the shared GardenInfoCache object from the file for the requested
 * gid. Status 203 clears the stored login flag and calls Utility.autoLoginIf. A failed request is
 * repeated at once while the shared counter stays below 4; otherwise the caller's finish receives
 * the result.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Estate.GardenInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

class GardenInfoFetchCallback implements VikIntfCallback {

	private final VikIntfCallback callback;
	/**
	 * The requested gid, kept so that retries and the reload use the file for this gid whatever
	 * the reply carries.
	 */
	private final int gid;

	GardenInfoFetchCallback(VikIntfCallback callback, int gid) {
		this.callback = callback;
		this.gid = gid;
	}

	@Override
	public void doing(int progress, int total, Object extra) {
		if (callback != null) {
			callback.doing(progress, total, extra);
		}

	}

	@Override
	public void finish(int retcode, Object object, Object extra) {
		if (retcode == 0) {
			GardenInfo retobj = (GardenInfo) object;
			// Do update
			if (retobj != null && retobj.getStatus() != null) {
				if (retobj.getStatus().getV() == 0) {
					retobj.saveToFile(GardenInfoCache.getInfoPath(retobj
							.getData().getGid()));
					if (GardenInfoCache.cachedInfo != null) {
						GardenInfoCache.cachedInfo
								.loadFromFile(GardenInfoCache.getInfoPath(gid));
						GardenInfoCache.lastFetchTime = System
								.currentTimeMillis();
					}
				} else if (retobj.getStatus().getV() == 203) {
					AppUtil.putBooleanPref(MainService.getAppContext(),
							AppUtil.hasLoginKeyName, false);
					Utility.autoLoginIf(MainService.getAppContext());
				}
			}

		} else {
			GardenInfoCache.retryCount++;
			// Retries at once, with no delay, while the static counter is below 4. The retry
			// reports to the caller in place of this call.
			if (GardenInfoCache.retryCount < 4) {
				GardenInfoCache.fetchFromServer(gid, callback);
				return;
			}
		}

		if (callback != null) {
			callback.finish(retcode, object, extra);
		}

	}

}
