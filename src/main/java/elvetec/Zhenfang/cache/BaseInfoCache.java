/*
 * Keeps one shared BaseInfo in memory, backed by a list file in the private directory. getBaseInfo
 * rebuilds that file from an encrypted, zipped asset when it is missing. refresh either reloads
 * the file or asks the server, and getUnit answers lookups only while the cached status value is
 * 0. fetchFromServer tries the asset before any network request.
 */
package elvetec.Zhenfang.cache;

import android.content.Context;

import elvetec.Crypto.Crypto;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.LastUpdateKeys;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.Data.BaseInfo.Unit;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;
import elvetec.Zhenfang.util2.FileUtils;

import java.io.File;

public class BaseInfoCache {
	static String dataSuffix = ".BaseData";
	static String listPath = Utility.getPrivateDir() + "/" + "baseinfo.list";
	static BaseInfo baseInfo = new BaseInfo(listPath);

	/**
	 * Returns null whenever isInvalid holds, and isInvalid may itself trigger an asset load
	 * through getBaseInfo.
	 */
	public static Unit getUnit(int id) {
		if (isInvalid())
			return null;

		return baseInfo.getUnit(id);
	}

	public static BaseInfo getBaseInfo() {
		File f = new File(listPath);
		if (!f.exists()) {
			loadFromAsset();
		}
		return baseInfo;
	}

	// Fetches from the server when forced or when the last update is older than three days
	public static void refresh(boolean force) {
		Context c = MainService.getAppContext();
		long lastUpdate = AppUtil.getLongPrefOrNone(c,
				LastUpdateKeys.lastUpdateBaseInfoKey);
		// The threshold is 1000*3600*24*3 = 259,200,000 ms, which still fits in int arithmetic
		// before it is compared with the long difference.
		if (force || (System.currentTimeMillis() - lastUpdate > 1000 * 3600 * 24 * 3)) {
			fetchFromServer();
		} else {
			baseInfo.loadFromFile(listPath);
			if (isInvalid())
				fetchFromServer();
		}
	}

	public static boolean isInvalid() {
		// This local variable shadows the static field. Going through getBaseInfo instead of
		// reading the field lets a missing list file be rebuilt from the asset first.
		BaseInfo baseInfo = getBaseInfo();
		return baseInfo == null
				|| baseInfo.getStatus() == null
				|| baseInfo.getStatus().getV() != 0;
	}

	private static boolean loadFromAsset() {
		boolean ret = false;
		String destFile = Utility.getBasePath() + "/tmp/ebi.zip";
		File tmp = new File(destFile);
		// The asset is copied, decrypted in place and its first zip entry extracted. Only a status
		// of 0 is saved to listPath and timestamped, and the temporary zip and content files are
		// deleted on success and on failure.
		if(FileUtils.copyAsset(MainService.getAppContext(), "egl/estate_base_info.vz", tmp)
				&&Crypto.FileDecrypt(destFile)!=null) {
			String contentFile = Utility.getBasePath() + "/tmp/ebi.content";
			if(Utility.UnzipFirstFile(destFile, contentFile)) {
				baseInfo.loadFromFile(contentFile);
				if(baseInfo.getStatus() != null && baseInfo.getStatus().getV() == 0) {
					baseInfo.saveToFile(listPath);
					AppUtil.putLongPref(MainService.getAppContext(), 
							LastUpdateKeys.lastUpdateBaseInfoKey,
							System.currentTimeMillis());
					ret = true;
				}
			}
			File t = new File(contentFile);
			if(t.exists()) t.delete();
		}
		if(tmp.exists()) tmp.delete();
		return ret;
	}

	private static void fetchFromServer() {
		boolean ret = false;
		File f = new File(listPath);
		// The asset is tried only when no list file exists. Otherwise, or when the asset load
		// fails, the request goes to the server through BaseInfoCallback.
		if (f.exists()==false) {
			ret = loadFromAsset();
		}
		if (ret==false) {
			BaseInfo.Do(MainService.getAppContext(), null,
					new BaseInfoCallback());
		}
	}

}
