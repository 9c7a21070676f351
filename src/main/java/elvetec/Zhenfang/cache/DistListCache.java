/*
 * Keeps one district list in memory for the current cid, backed by a per-cid file under the
 * private dir and a last-update time in preferences. Entry points first go through switchCid,
 * which reloads the shared list when the cid changes, and then needsUpdate decides whether the
 * in-memory list can be served. Otherwise fetchFromServer tries bundled encrypted assets when no
 * file exists, and else asks the server, with DistFetchCallback storing the reply. A cid of 0 is
 * replaced by the user's first cid, and if that is also 0 the callback is told success with no
 * data.
 */
package elvetec.Zhenfang.cache;

import elvetec.Crypto.Crypto;
import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.LastUpdateKeys;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;
import elvetec.Zhenfang.util2.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DistListCache {

	static String logTag = ".DistData";
	static DistList cachedList = new DistList();
	static int retryCount = 0;
	/**
	 * Cid of the last server request, read by DistRetry so a retry asks for the same cid.
	 */
	static int pendingCid = 0;
	/**
	 * Cid the shared list was last loaded for. It is changed only by switchCid.
	 */
	private static int currentCid = 0;

	public static DistList getCachedList() {
		return cachedList;
	}

	public static String getListPath(int cid) {
		return Utility.getPrivateDir() + "/distlist_"
				+ String.valueOf(cid) + ".list";
	}

	/**
	 * Returns the cached list only when no fetch is needed, after calling finish(0, 0, 0) at once.
	 * When a fetch starts it returns null and the data arrives through the callback. Here a cid of
	 * 0 is passed to switchCid without first being replaced.
	 */
	public static ArrayList<DistList.Dist> getDistList(int cid,
			VikIntfCallback callback) {
		ArrayList<DistList.Dist> result = null;

		if (cid != currentCid) {
			switchCid(cid);
		}

		if (needsUpdate(cid)) {
			fetchFromServer(cid, callback);
		} else {
			if (callback != null) {
				callback.finish(0, 0, 0);
			}
			result = cachedList.getList();
		}

		return result;
	}

	public static void refreshDistList(int cid, boolean forceflag,
			VikIntfCallback callback) {

		if (cid == 0) {
			cid = UserState.getFirstCid();
		}
		if (cid != currentCid) {
			switchCid(cid);
		}

		if (cid == 0) {
			if (callback != null) {
				callback.finish(0, 0, 0);
			}
		} else {
			long lastupdate = AppUtil.getLongPrefOrNone(
					MainService.getAppContext(),
					LastUpdateKeys.lastUpdateDistInfoKey + cid);
			// refresh from the server at most once a day unless forced
			if (forceflag
					|| (System.currentTimeMillis() - lastupdate) > 86400000L) {
				fetchFromServer(cid, callback);
			} else {
				// Reads the saved file again only when memory does not already hold a good list
				// for this cid. The second check then fetches if the file was missing or bad.
				if (cachedList != null && needsUpdate(cid)) {
					cachedList.loadFromFile(getListPath(cid));
				}

				if (needsUpdate(cid)) {
					fetchFromServer(cid, callback);
				} else {
					if (callback != null) {
						callback.finish(0, 0, 0);
					}
				}
			}
		}
	}

	/**
	 * True when the shared list belongs to another cid, has no status or a non-zero one, or holds
	 * no entries. Example: cid 5 with currentCid 7 gives true even if the list is full.
	 */
	public static boolean needsUpdate(int cid) {
		boolean result = false;
		if (cid == 0) {
			cid = UserState.getFirstCid();
		}
		if (cid != currentCid || cachedList == null
				|| cachedList.getStatus() == null
				|| cachedList.getStatus().getV() != 0
				|| cachedList.getList() == null
				|| cachedList.getList().size() <= 0) {
			result = true;
		}

		return result;
	}

	static void fetchFromServer(int cid, VikIntfCallback callback) {
		if (cid == 0) {
			cid = UserState.getFirstCid();
		}
		if (cid != currentCid) {
			switchCid(cid);
		}

		if (cid == 0) {
			if (callback != null) {
				callback.finish(0, 0, 0);
			}
		} else {
			// No list file means a first load for this cid, so bundled assets are tried first. On
			// success this calls the callback and returns.
			File curf = new File(getListPath(cid));
			if (!curf.exists()) {
				if (loadFromAssets(cid)) {
					if (callback != null) {
						callback.finish(0, 0, 0);
					}
					return;
				}
			} else {
				Logger.logInfo(logTag, "[kipo]updateFromServer...file.exists..."
						+ curf.getAbsolutePath());
			}

			pendingCid = cid;

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// currentCid equals cid here because switchCid ran above.
			params.add(new BasicNameValuePair("cid", String
					.valueOf(currentCid)));
			DistList.Do(MainService.getAppContext(), params,
					new DistFetchCallback(callback));
		}
	}

	private static void switchCid(int cid) {
		currentCid = cid;
		cachedList.loadFromFile(getListPath(currentCid));
	}

	/**
	 * Copies asset egl/estate_dist_list_<cid>.vz to a temp zip, decrypts it in place, unzips the
	 * first entry and parses it straight into the shared list. This counts as success only if the
	 * list then passes needsUpdate for the current cid. In that case it is saved and time-stamped,
	 * so no network request is needed.
	 */
	private static boolean loadFromAssets(int cid) {
		String path = "egl/estate_dist_list_"
				+ String.valueOf(cid) + ".vz";
		boolean result = false;

		String zippath = Utility.getBasePath() + "/tmp/edl.zip";

		File zipf = new File(zippath);
		if (FileUtils.copyAsset(MainService.getAppContext(), path, zipf)) {
			if (Crypto.FileDecrypt(zippath) != null) {
				String datapath = Utility.getBasePath() + "/tmp/edl.content";
				if (Utility.UnzipFirstFile(zippath, datapath)) {
					cachedList.loadFromFile(datapath);
					if (!needsUpdate(cid)) {
						cachedList.saveToFile(getListPath(cachedList.getCid()));

						AppUtil.putLongPref(MainService.getAppContext(),
								LastUpdateKeys.lastUpdateDistInfoKey
										+ cachedList.getCid(),
								System.currentTimeMillis());

						// no network usage.
						result = true;
					}
				}

				// The unzipped content file is removed whether or not parsing succeeded.
				File f = new File(datapath);
				if (f.exists()) {
					f.delete();
				}
			}
		}

		// The zip is removed even when copying or decryption failed.
		if (zipf.exists()) {
			zipf.delete();
		}

		return result;
	}

}
