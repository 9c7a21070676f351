/*
 * Caches one garden's info in memory, backed by a per-gid file, and fetches it from the server
 * when neither memory nor file holds a good copy for the gid. isCacheValid reloads from the file
 * when needed and returns true when a fetch is still required. getGardenInfo acts on that answer,
 * and GardenInfoFetchCallback stores the reply and reloads the shared object from the file.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Estate.GardenInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GardenInfoCache {

	static String logTag = ".GardenInfoData";
	static GardenInfo cachedInfo = new GardenInfo();
	/**
	 * Set by GardenInfoFetchCallback after a good reply. It is used to skip forced refreshes
	 * within 3000 ms of the last good fetch.
	 */
	static long lastFetchTime = 0;
	static int retryCount = 0;

	/**
	 * Returns null when a fetch had to start. Otherwise it calls finish(0, 0, 0) first and returns
	 * the shared object. With forefresh set and more than 3 s since the last good fetch, it also
	 * fetches, so the callback finishes a second time and the returned object is reloaded in place
	 * later.
	 */
	public static GardenInfo getGardenInfo(boolean forefresh, int gid,
			VikIntfCallback callback) {
		GardenInfo result = null;
		if (isCacheValid(gid)) {
			fetchFromServer(gid, callback);
		} else {
			if (callback != null) {
				callback.finish(0, 0, 0);
			}
			if (forefresh
					&& System.currentTimeMillis() - lastFetchTime > 3000L) {
				fetchFromServer(gid, callback);
			}
			result = cachedInfo;
		}
		return result;
	}

	public static String getInfoPath(int gid) {
		return Utility.getPrivateDir() + "/GardenInfo_"
				+ String.valueOf(gid) + ".list";
	}

	public static void fetchFromServer(int gid, VikIntfCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The login id comes from preferences and is sent as lgid alongside the gid.
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("gid", "" + gid));

		GardenInfo.Do(MainService.getAppContext(), params,
				new GardenInfoFetchCallback(callback, gid));
	}

	public static GardenInfo refreshGardenInfo(int gid, VikIntfCallback callback) {
		return getGardenInfo(true, gid, callback);
	}

	/**
	 * The file is read only when memory has no good status or holds another gid. A result of true
	 * means a fetch is still needed.
	 */
	public static boolean isCacheValid(int gid) {
		boolean result = false;

		if (cachedInfo == null) {
			cachedInfo = new GardenInfo();
		}

		if (cachedInfo.getStatus() == null
				|| cachedInfo.getStatus().getV() != 0
				|| (cachedInfo.getData() != null && cachedInfo.getData()
						.getGid() != gid)) {
			cachedInfo.loadFromFile(getInfoPath(gid));
		}

		if (cachedInfo.getStatus() == null
				|| cachedInfo.getStatus().getV() != 0
				|| cachedInfo.getData() == null
				|| cachedInfo.getData().getGid() != gid) {
			result = true;
		}

		return result;
	}

}
