/*
 * Receives the reply for one uid and data source. A good reply is stored in the matching
 * per-source file and the shared cache is reloaded from it. A reply with a non-zero status or no
 * detail writes an empty object to that file instead. Failed requests are retried through
 * UserPurposeInfoRetryTask, and the caller's callback sees every progress and finish call.
 */
package elvetec.Zhenfang.cache;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

class UserPurposeInfoCallback implements VikIntfCallback {
	final UserPurposeInfoFetchTask owner;
	private final VikIntfCallback callback;
	private final int dataSource;
	private final int uid;

	UserPurposeInfoCallback(UserPurposeInfoFetchTask owner, 
			VikIntfCallback callback,
			int dataSource, int uid) {
		this.owner = owner;
		this.callback = callback;
		this.dataSource = dataSource;
		this.uid = uid;
	}

	public void doing(int what, int arg1, Object obj) {
		if (callback != null)
			callback.doing(what, arg1, obj);
	}

	public void finish(int what, Object obj, Object extra) {
		if (what == 0) {
			UserPurposeInfo newDat = (UserPurposeInfo) obj;
			if (newDat != null && newDat.getStatus() != null) {
				// Set for any reply that has a status, before the branch, so a later tryLoadLocal
				// reads this data source's file even when that file now holds the empty object.
				UserPurposeInfoCache.sourceIndex = dataSource;
				if (newDat.getStatus().getV() == 0
						&&(newDat.getDetail()!=null && newDat.getDetail().size()!=0)) {
					if(dataSource==0)
						newDat.saveToFile(
							UserPurposeInfoCache.getListPath(
								UserPurposeInfoCache.purposePathPrefix, 
								uid));
					else if(dataSource==1)
						newDat.saveToFile(
								UserPurposeInfoCache.getListPath(
									UserPurposeInfoCache.estatePathPrefix, 
									uid));
					if (UserPurposeInfoCache.cache != null) {
						// sourceIndex was just set to dataSource, so this reload reads the same
						// file that was saved above.
						if(UserPurposeInfoCache.sourceIndex==0)
							UserPurposeInfoCache.cache
							.loadFromFile(UserPurposeInfoCache.getListPath(
									UserPurposeInfoCache.purposePathPrefix,
									uid));
						else if(UserPurposeInfoCache.sourceIndex==1)
							UserPurposeInfoCache.cache
							.loadFromFile(UserPurposeInfoCache.getListPath(
									UserPurposeInfoCache.estatePathPrefix,
									uid));
						UserPurposeInfoCache.lastUpdate 
							= System.currentTimeMillis();
					}
				} else {
					// Replaces any earlier data in the file for this source and uid.
					UserPurposeInfo empty = new UserPurposeInfo();
					if(dataSource==0) {
						empty.saveToFile(
								UserPurposeInfoCache.getListPath(
									UserPurposeInfoCache.purposePathPrefix,
									uid
									));
					} else if(dataSource==1) {
						empty.saveToFile(
								UserPurposeInfoCache.getListPath(
									UserPurposeInfoCache.estatePathPrefix,
									uid
									));
					}
					if(newDat.getStatus().getV()==203) {
						AppUtil.putBooleanPref(MainService.getAppContext(),
								AppUtil.hasLoginKeyName, false);
						Utility.autoLoginIf(MainService.getAppContext());
					}
				}
			}
		} else {
			// A shared static counter checked after incrementing: a retry is posted, 200 ms later
			// on the current thread's Looper, only while the count is below 4.
			UserPurposeInfoCache.retryCount++;
			if (UserPurposeInfoCache.retryCount < 4)
				new Handler().postDelayed(new UserPurposeInfoRetryTask(this, 
						uid, dataSource,
						callback), 
						200);
		}

		if (callback != null)
			callback.finish(what, obj, extra);
	}
}
