/*
 * Handles the city-list network reply. On return code 0 with a status value of 0, it replaces
 * CityCache's shared list, saves it to the city file and stamps the last-update preference. It
 * then requests the device location, so the user's location city id is recomputed against the new
 * list. Failures are dropped.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Data.CityList;
import elvetec.Zhenfang.LastUpdateKeys;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.location.LocationHelper;

class CityListCallback implements VikIntfCallback {

	@Override
	public void doing(int current_stage, int total_stage, Object obj) {
	}

	@Override
	public void finish(int ret_code, Object ret_obj, Object req_obj) {
		if (ret_code == 0) {
			CityList cList = (CityList) ret_obj;
			if ((cList != null) && (cList.getStatus() != null)) {
				if (0 == cList.getStatus().getV()) {
					CityCache.cityList = cList;
					CityCache.cityList.saveToFile(CityCache.cityListPath);
					AppUtil.putLongPref(MainService.getAppContext(),
							LastUpdateKeys.lastUpdateCityInfoKey,
							System.currentTimeMillis());
					LocationHelper.getLocation(
							MainService.getAppContext(),
							new CityLocationCallback(this));
				} // else fail silently.
			} // else fail silently.
		} // else fail silently.
	}

}
