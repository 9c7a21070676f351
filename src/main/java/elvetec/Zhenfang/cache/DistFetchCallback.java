/*
 * Wraps a caller's callback around a district-list fetch, passing progress straight through and
 * storing a good result before forwarding it. A reply with status 0 is written to its per-cid
 * file, becomes the shared list in DistListCache and gets its update time stored. A failed request
 * schedules a DistRetry instead. The caller's finish runs in every case, so after a failure it may
 * also hear from the retry later.
 */
package elvetec.Zhenfang.cache;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.LastUpdateKeys;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;

class DistFetchCallback implements VikIntfCallback {

	private final VikIntfCallback callback;

	DistFetchCallback(VikIntfCallback callback) {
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
		if (retcode == 0) {
			DistList retobj = (DistList) object;
			// Do update
			if (retobj != null && retobj.getStatus() != null
					&& retobj.getStatus().getV() == 0) {
				// The file name comes from the cid in the reply, not from the cid that was
				// requested.
				retobj.saveToFile(DistListCache.getListPath(retobj.getCid()));
				Logger.logInfo(DistListCache.logTag,
						"saveToFile"
								+ DistListCache.getListPath(retobj.getCid()));

				DistListCache.cachedList = retobj;

				AppUtil.putLongPref(MainService.getAppContext(),
						LastUpdateKeys.lastUpdateDistInfoKey
								+ retobj.getCid(), System.currentTimeMillis());
			}
		} else {
			// The counter is static and shared by every fetch. Starting from 0, failures 1 and 2
			// schedule a retry and failure 3 does not.
			DistListCache.retryCount++;
			if (DistListCache.retryCount < 3) {

				// new Handler() binds to the calling thread's Looper, so finish must run on a
				// thread that has one. The retry then runs on that thread 222 ms later.
				new Handler().postDelayed(new DistRetry(this, callback),
						222L);
			}
		}
		if (callback != null) {
			callback.finish(retcode, object, extra);
		}
	}

}
