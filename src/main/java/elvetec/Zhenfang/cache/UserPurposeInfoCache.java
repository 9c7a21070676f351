/*
 * Caches a user's purpose or estate info in one shared UserPurposeInfo. Data source 0 uses the
 * UserPurposeInfo_ file for the uid and source 1 the UserEstateInfo_ file. sourceIndex, set by
 * UserPurposeInfoCallback, picks which file tryLoadLocal reads. Requests are posted as
 * UserPurposeInfoFetchTask on a Handler and answered through UserPurposeInfoCallback.
 */
package elvetec.Zhenfang.cache;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo.UserDetail;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserPurposeInfoCache {
	static String dataSuffix = ".UserPurposeInfoData";
	static UserPurposeInfo cache = new UserPurposeInfo();
	static long lastUpdate = 0;
	static int retryCount = 0;
	static int sourceIndex = 0;
	public static String purposePathPrefix = "/" + "UserPurposeInfo_";
	public static String estatePathPrefix = "/" + "UserEstateInfo_";
	/**
	 * tryLoadLocal returns true when no usable local data exists, and then this fetches and
	 * returns null. Otherwise the callback gets finish(0, 0, 0) at once, and when loadFromLocal is
	 * true a fetch is scheduled whatever the elapsed time.
	 */
	public static UserPurposeInfo getUserPurposeInfo(boolean loadFromLocal,
			int uid, int dataSource, VikIntfCallback callback) {
		UserPurposeInfo ret = null;
		if (tryLoadLocal(uid)) {
			fetch(uid, dataSource, callback);
		} else {
			if (callback != null) {
				callback.finish(0, 0, 0);
			}
			if (loadFromLocal) {
				if (System.currentTimeMillis() - lastUpdate > 3 * 1000)
					fetch(uid, dataSource, callback);
				else {
					fetch(uid, dataSource, callback);
				}
			}
			ret = cache;
		}
		return ret;
	}

	/**
	 * The prefix carries its own slash: purposePathPrefix with uid 7 gives <private
	 * dir>/UserPurposeInfo_7.list.
	 */
	public static String getListPath(String suffix, int uid) {
		return Utility.getPrivateDir() + suffix
				+ String.valueOf(uid) + ".list";
	}

	public static void fetch(int uid, int dataSource, VikIntfCallback callback) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("uid", "" + uid));
		// Posting on a new Handler needs the calling thread to have a Looper. The request itself
		// starts 10 ms later, when the task runs.
		new Handler().postDelayed(new UserPurposeInfoFetchTask(params, 
				dataSource, callback,uid), 
				10);
	}

	public static boolean loadFromCache(int uid) {
		boolean ret = false;
		if (cache == null) {
			cache = new UserPurposeInfo();
		}
		// Because && binds tighter than ||, a cached status of 0 is needed before any file is
		// read. The estate file is then tried only when the purpose file fails to load or holds
		// another uid. True means the cache is unusable.
		ret = cache.getStatus() == null
				|| cache.getStatus().getV() != 0
				|| (!cache.loadFromFile(getListPath(purposePathPrefix, uid)) || 
						UserPurposeInfoCache.isInvalidFor(uid))
				&& (!cache.loadFromFile(getListPath(estatePathPrefix, uid)) || 
						UserPurposeInfoCache.isInvalidFor(uid));
		return ret;
	}

	public static UserPurposeInfo loadUserPurposeInfo(int uid, int dataSource,
			VikIntfCallback callback) {
		return getUserPurposeInfo(true, uid, dataSource, callback);
	}

	public static boolean isInvalidFor(int uid) {
		boolean ret = false;
		// A status-0 entry must carry at least one detail, because only the first detail's uid is
		// compared.
		ret =  (cache.getStatus() == null
				||cache.getStatus().getV()!=0
				||cache.getDetail().get(0).getUid()!=uid);
		return ret;
	}
	private static boolean tryLoadLocal(int uid) {
		boolean ret = true;
		if(cache==null) {
			cache = new UserPurposeInfo();
		}
		boolean ok = true;
		// If sourceIndex is neither 0 nor 1, no file is read and ok stays true, so the result
		// depends only on the current cache.
		if(isInvalidFor(uid)) {
			if(sourceIndex==0)
				ok = cache.loadFromFile(getListPath(purposePathPrefix, uid));
			else if(sourceIndex==1)
				ok = cache.loadFromFile(getListPath(estatePathPrefix, uid));
		}
		ret = (!ok||isInvalidFor(uid));
		return ret;
	}
}
