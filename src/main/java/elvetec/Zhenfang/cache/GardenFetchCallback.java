/*
 * Wraps a caller's callback around a garden-list fetch, logging each result and forwarding
 * progress unchanged. A reply with status 0 is saved to its per-cid file, becomes
 * GardenListCache's shared list and gets its update time stored. A failed request schedules a
 * GardenRetry on this thread's Handler after 222 ms while the shared counter stays below 4;
 * starting from 0, that allows at most three retries. The caller's finish is called every time,
 * including after a failure that was scheduled for retry.
 */
package elvetec.Zhenfang.cache;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.GardenList;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.LastUpdateKeys;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;

class GardenFetchCallback implements VikIntfCallback {
	private final VikIntfCallback callback;

	GardenFetchCallback(VikIntfCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doing(int progress, int total, Object extra) {
		if (callback != null) {
			callback.doing(progress, total, extra);
		}
	}

	@Override
	public void finish(int retcode, Object object, Object extra) {
		Logger.logInfo(GardenListCache.logTag,
				"[kipo]updateFromServer.GardenList.finish...retcode=" + retcode
						+ ",object=" + object);
		if (retcode == 0) {
			GardenList retobj = (GardenList) object;
			if (retobj != null) {
				Logger.logInfo(GardenListCache.logTag,
						"[kipo]updateFromServer.GardenList.finish...retobj="
								+ retobj.toString());
			}
			// Do update
			if (retobj != null && retobj.getStatus() != null
					&& retobj.getStatus().getV() == 0) {
				retobj.saveToFile(GardenListCache.getListPath(retobj.getCid()));
				Logger.logInfo(GardenListCache.logTag,
						"[kipo]saveToFile"
								+ GardenListCache.getListPath(retobj.getCid()));

				GardenListCache.cachedList = retobj;

				AppUtil.putLongPref(MainService.getAppContext(),
						LastUpdateKeys.lastUpdateGardenInfoKey + retobj.getCid(),
						System.currentTimeMillis());
			}
		} else {
			GardenListCache.retryCount++;
			if (GardenListCache.retryCount < 4) {

				new Handler().postDelayed(new GardenRetry(this, callback),
						222L);
			}
		}
		if (callback != null) {
			callback.finish(retcode, object, extra);
		}
	}

}
