/*
 * Keeps one garden list in memory for the current cid, backed by a per-cid file and a last-update
 * time in preferences, with a weekly rather than daily refresh. findGardens and refreshGardenList
 * switch the shared list to the requested cid, then serve it, reload it from the file or call
 * fetchFromServer. fetchFromServer records the cid for GardenRetry, tries bundled encrypted assets
 * when no file exists, and otherwise sends the request handled by GardenFetchCallback. A cid of 0
 * becomes the user's first cid, and if that is also 0 the callback is told success with no data.
 */
package elvetec.Zhenfang.cache;

import elvetec.Crypto.Crypto;
import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Data.GardenList;
import elvetec.Zhenfang.LastUpdateKeys;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;
import elvetec.Zhenfang.util2.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GardenListCache {
	static String logTag = ".GardenData";
	static int retryCount = 0;
	static int pendingCid = 0;
	static GardenList cachedList = new GardenList();
	/**
	 * Cid the shared list was last loaded for. It is set only in switchCid.
	 */
	private static int currentCid = 0;

	public static String getListPath(int cid) {
		return Utility.getPrivateDir() + "/gardenlist_"
				+ String.valueOf(cid) + ".list";
	}

	/**
	 * Returns the filtered gardens only when no fetch is needed and no callback is given. With a
	 * callback it reports finish(0, 0, 0) and returns null. When a fetch starts it also returns
	 * null, and the callback hears the outcome.
	 */
	public static ArrayList<GardenList.Garden> findGardens(int cid, int did,
			int aid, String content, VikIntfCallback callback) {
		ArrayList<GardenList.Garden> result = null;

		Logger.logInfo(logTag, "[kipo]cid=" + cid + ",did=" + did + ",aid="
				+ aid);

		if (cid == 0) {
			cid = UserState.getFirstCid();
		}

		if (cid != currentCid) {
			switchCid(cid);
		}

		if (needsUpdate(cid)) {
			fetchFromServer(cid, callback);
		} else {
			if (callback != null) {
				callback.finish(0, 0, 0);
			} else {
				result = cachedList.FindGarden(cid, did, aid, content);
			}
		}
		return result;
	}

	/**
	 * Deletes every file in the private dir whose path contains the gardenlist_ prefix, which
	 * clears the files for all cids. The in-memory list is left as it is.
	 */
	public static void clearCachedFiles() {
		File dir = new File(Utility.getPrivateDir());
		File[] allfiles = dir.listFiles();
		if (allfiles != null) {
			for (File f : allfiles) {
				if (f.toString().indexOf(
						Utility.getPrivateDir() + "/gardenlist_") > -1) {
					if (f.exists()) {
						f.delete();
					}
				}
			}
		}
	}

	public static void refreshGardenList(int cid, boolean forceflag,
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
					LastUpdateKeys.lastUpdateGardenInfoKey + cid);
			// refresh from the server at most once a week unless forced
			if (forceflag
					|| (System.currentTimeMillis() - lastupdate) > 604800000L) {
				fetchFromServer(cid, callback);
			} else {
				// Reads the saved file again only when memory lacks a good list for this cid. The
				// second check fetches if the file was missing or bad.
				if (cachedList != null && needsUpdate(cid)) {
					cachedList.loadFromListFile(getListPath(cid));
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

	static void fetchFromServer(int cid, VikIntfCallback callback) {
		Logger.logInfo(logTag, "[kipo]updateFromServer:" + String.valueOf(cid));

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
			// Recorded so that a GardenRetry after a failed request asks for this same cid.
			pendingCid = cid;

			File curf = new File(getListPath(cid));
			// Assets are tried only when no list file exists. On success this calls the
			// callback and returns.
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

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("cid", String
					.valueOf(currentCid)));
			GardenList.Do(MainService.getAppContext(), params,
					new GardenFetchCallback(callback));
		}
	}

	/**
	 * Same test as in the district cache. Example: after switchCid(7), needsUpdate(0) with a first
	 * cid of 7 checks only the list's status and size.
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

	/**
	 * Also maps 0 to the first cid, so this method leaves currentCid at 0 only when the user has
	 * no first cid. It then reloads the shared list from that cid's file.
	 */
	private static void switchCid(int cid) {
		if (cid == 0) {
			cid = UserState.getFirstCid();
		}
		currentCid = cid;
		cachedList.loadFromListFile(getListPath(currentCid));
	}

	/**
	 * Copies asset egl/estate_garden_list_<cid>.vz to a temp zip, decrypts it in place and parses
	 * it from a stream into a new GardenList. The shared list is replaced and the update time
	 * stored only if parsing and saving to the file for the parsed cid both succeed. The result
	 * reports that outcome.
	 */
	private static boolean loadFromAssets(int cid) {
		boolean result = false;
		try {
			String path = "egl/estate_garden_list_"
					+ String.valueOf(cid) + ".vz";

			String zippath = Utility.getBasePath() + "/tmp/egl.zip";

			File zipf = new File(zippath);
			if (FileUtils.copyAsset(MainService.getAppContext(), path, zipf)) {
				if (Crypto.FileDecrypt(zippath) != null) {
					FileInputStream fis = new FileInputStream(zippath);
					GardenList globj = new GardenList();
					// The stream is closed even when parsing throws.
					try {
						result = globj.loadFromZipStream(fis);
					} finally {
						fis.close();
					}
					if (result) {
						Logger.logInfo(logTag,
								"[kipo]updateFromServer...saveToFile"
										+ getListPath(globj.getCid()));
						result = globj.saveToFile(getListPath(globj.getCid()));
						if (result) {
							Logger.logInfo(logTag,
									"[kipo]updateFromServer...globj.saveToFile OK!");
							cachedList = globj;
							AppUtil.putLongPref(
									MainService.getAppContext(),
									LastUpdateKeys.lastUpdateGardenInfoKey
											+ globj.getCid(),
									System.currentTimeMillis());
						}
					}
				}
			}
			// The temp zip is removed on every path that reaches here. An IOException is logged
			// and the current result is returned.
			File zf = new File(zippath);
			if (zf.exists()) {
				zf.delete();
			}
		} catch (IOException e) {
			Logger.logInfo(logTag, "[kipo]updateFromServer...IOException..."
					+ e.getMessage());
			Logger.logException(e);
		}

		return result;
	}

}
