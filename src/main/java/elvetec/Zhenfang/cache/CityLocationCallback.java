/*
 * Turns a location result into the user's location city. A BDLocation with an address is matched
 * through CityCache.getCityId, and the resulting id, 0 when nothing matches, is stored in
 * UserState.
 */
package elvetec.Zhenfang.cache;

import com.baidu.location.BDLocation;

import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.account.UserState;

class CityLocationCallback implements ResultCallback{
	final CityListCallback callback;
	CityLocationCallback(CityListCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResult(Object ret) {
		if(ret != null && ret instanceof BDLocation) {
			BDLocation loc = (BDLocation)ret;
			if(loc != null && loc.getAddrStr() != null) {
				UserState.setLocCid(CityCache.getCityId(loc.getAddrStr()));
			}
		}
	}
}
