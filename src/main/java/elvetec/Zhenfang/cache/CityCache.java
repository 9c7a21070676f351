/*
 * Keeps one shared city list in memory, backed by a private file, and maps addresses to city ids
 * and ids to names. Every read goes through getCityList, which first seeds the file from an
 * encrypted bundled asset when the file is absent. It then loads the file whenever the in-memory
 * list has no entries. refreshCityList fetches when forced, when more than three days have passed,
 * or when the loaded list is invalid. fetchCityList uses the bundled asset only when no file
 * exists; otherwise it sends a request whose CityListCallback replaces the shared list.
 */
package elvetec.Zhenfang.cache;

import elvetec.Crypto.Crypto;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Data.CityList;
import elvetec.Zhenfang.LastUpdateKeys;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;
import elvetec.Zhenfang.util2.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class CityCache {
	static String tag = ".CityData";
	public static String cityListPath = Utility.getPrivateDir()
			+ "/citylist.list";
	static CityList cityList = new CityList(cityListPath);

	/**
	 * Returns the id of the city matching the address, or 0 when the city
	 * list is invalid or no city matches.
	 */
	public static int getCityId(String addr) {
		CityList sList = null;
		if (!isCityListInvalid())
			sList = cityList;
		else
			return 0;
		CityList.City item = sList.GetCity(addr);
		int cid = 0;
		if (item != null) {
			cid = item.getCid();
		}
		return cid;
	}

	public static CityList getCityList() {
		File f = new File(cityListPath);
		if (!f.exists())
			loadBundledCityList();
		if (cityList != null) {
			if (cityList.getList() == null)
				cityList.loadFromFile(cityListPath);
		}
		return cityList;
	}

	public static String getCityName(int cid) {
		CityList sList = null;
		if (!isCityListInvalid())
			sList = cityList;
		else
			return "";

		ArrayList<CityList.City> cList = sList.getList();

		if (cList != null) {
			for (CityList.City city : cList) {
				if (city.getCid() == cid) {
					return city.getName();
				}
			}
		}
		return "";
	}

	public static void refreshCityList(boolean forceRefresh) {
		// City Info

		long lastTime = AppUtil.getLongPrefOrNone(
				MainService.getAppContext(),
				LastUpdateKeys.lastUpdateCityInfoKey);
		if (forceRefresh
				|| ((System.currentTimeMillis() - lastTime) > (3 * 24 * 3600 * 1000))) {
			fetchCityList();
		} else {
			cityList.loadFromFile(cityListPath);
			if (isCityListInvalid())
				fetchCityList();
		}
	}

	public static void deleteCityFile() {
		File f = new File(cityListPath);
		if (f.exists())
			f.delete();
	}

	/**
	 * Calls getCityList, so checking validity can copy the bundled asset or read the file as a
	 * side effect.
	 */
	public static boolean isCityListInvalid() {
		CityList cList = getCityList();
		return (cList == null) || (cList.getStatus() == null)
				|| (cList.getStatus().getV() != 0)
				|| (cList.getList() == null) || cList.getList().size() <= 0;
	}

	private static boolean loadBundledCityList() {
		String tmpDir = Utility.getBasePath() + "/tmp";
		String tmpFilePath = tmpDir + "/ecl.zip";
		File tmpFile = new File(tmpFilePath);
		boolean success = false;
		// The copied asset is passed to FileDecrypt at the temp path; a null result counts as
		// failure and skips unzipping.
		if (FileUtils.copyAsset(MainService.getAppContext(), "egl/estate_city_list.vz", tmpFile)
				&& Crypto.FileDecrypt(tmpFilePath) != null) {
			String cityPath = tmpDir + "/ecl.content";
			success = Utility.UnzipFirstFile(tmpFilePath, cityPath);
			if (success) {
				cityList.loadFromFile(cityPath);
				// Tested here, not by isCityListInvalid, which would load the bundled list again.
				if (cityList.getStatus() != null && cityList.getStatus().getV() == 0
						&& cityList.getList() != null && cityList.getList().size() > 0) {
					cityList.saveToFile(cityListPath);
					AppUtil.putLongPref(MainService.getAppContext(),
							LastUpdateKeys.lastUpdateCityInfoKey,
							System.currentTimeMillis());
					// All done...
					success = true;
				} else
					success = false;
			}
			// The unzipped content and the temp copy are both deleted whatever the outcome,
			// leaving only the saved city file.
			File ft = new File(cityPath);
			if (ft.exists())
				ft.delete();
		}
		if (tmpFile.exists())
			tmpFile.delete();
		return success;
	}

	private static void fetchCityList() {
		File f = new File(cityListPath);
		// Stops here only when no file existed and the bundled load succeeded; an existing file or
		// a failed bundled load sends the network request instead.
		if (!f.exists() && loadBundledCityList()) {
			// do nothing.
		} else {
			CityList.Do(MainService.getAppContext(), null,
					new CityListCallback());
		}
	}
}
