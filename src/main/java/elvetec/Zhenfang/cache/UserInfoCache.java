/*
 * Caches one user's info at a time in a shared UserInfo, backed by a file per uid. getUserInfo
 * checks the cache against the requested uid, reads that uid's file if needed, and otherwise asks
 * the server. UserInfoCallback saves the reply, reloads the cache and stamps lastUpdate.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserInfoCache {
	static String dataSuffix = ".UserInfoData";
	static UserInfo cache = new UserInfo();
	static long lastUpdate = 0;
	static int retryCount = 0;

	/**
	 * When the cache is invalid this returns null and waits for the server. Otherwise the callback
	 * gets finish(0, 0, 0) at once, and with refresh a new fetch runs only after more than 3000
	 * ms: lastUpdate 10,000 and now 12,500 gives 2,500, so no fetch.
	 */
	public static UserInfo getUserInfo(boolean refresh, int uid,
			VikIntfCallback callback) {
		UserInfo ret = null;
		if (isInvalidFor(uid)) {
			fetch(uid, callback);
		} else {
			if (callback != null) {
				callback.finish(0, 0, 0);
			}
			if (refresh) {
				if (System.currentTimeMillis() - lastUpdate > 3 * 1000)
					fetch(uid, callback);
			}
			ret = cache;
		}
		return ret;
	}

	/**
	 * For uid 42 this gives <private dir>/userinfo_42.list.
	 */
	public static String getListPath(int uid) {
		return Utility.getPrivateDir() + "/" + "userinfo_" + String.valueOf(uid)
				+ ".list";
	}

	public static void fetch(int uid, VikIntfCallback callback) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("uid", "" + uid));
		UserInfo.Do(MainService.getAppContext(), params,
				new UserInfoCallback(callback, uid));

	}

	public static UserInfo loadUserInfo(int uid, VikIntfCallback callback) {
		return getUserInfo(true, uid, callback);
	}

	public static boolean isInvalidFor(int uid) {
		boolean ret = false;
		if(cache==null) {
			cache = new UserInfo();
		}
		// A status-0 entry without detail is not reloaded here, yet the check below still counts
		// it as invalid.
		if(cache.getStatus()==null
				||cache.getStatus().getV()!=0
				||(cache.getDetail()!=null&&cache.getDetail().getUid()!=uid)) {
			cache.loadFromFile(getListPath(uid));
		}
		ret = cache.getStatus() == null
				|| cache.getStatus().getV() != 0
				|| cache.getDetail() == null
				|| cache.getDetail().getUid() != uid;
		return ret;
	}
}
