/*
 * Keeps the user blacklist in memory, seeded from user_black_list.list, and serves it while its
 * status value is 0. Server requests go through UserBlacklistCallback, which replaces and saves
 * the cache.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserBlacklist;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.List;

import org.apache.http.NameValuePair;

public class UserBlacklistCache {
	static String dataSuffix = ".UserBlackListData";
	public static String listPath = 
			Utility.getPrivateDir() + "/"+ "user_black_list.list";
	static UserBlacklist cache = new UserBlacklist(listPath);

	public static UserBlacklist fetch(List<NameValuePair> params, VikIntfCallback callback) {
		return fetchOrCache(params, true, callback);
	}
	
	/**
	 * When the cache is invalid this returns null, and the result arrives only through the
	 * callback. When it is valid, the callback first gets finish with extra -99, and with
	 * writeback a second finish follows the server reply.
	 */
	public static UserBlacklist fetchOrCache(List<NameValuePair> params, boolean writeback,
			VikIntfCallback callback) {
		UserBlacklist ret = null;
		if (isInvalid()) {
			requestFromServer(params, callback);
		} else {
			if (callback != null)
				callback.finish(0, 0, -99);
			if (writeback)
				requestFromServer(params, callback);
			ret = cache;
		}
		return ret;
	}

	public static boolean isInvalid() {
		return cache == null || cache.getStatus() == null
				|| cache.getStatus().getV() != 0;
	}

	private static void requestFromServer(List<NameValuePair> params, VikIntfCallback callback) {
		UserBlacklist.Do(MainService.getAppContext(), 
				params, 
				new UserBlacklistCallback(callback));
	}

}
