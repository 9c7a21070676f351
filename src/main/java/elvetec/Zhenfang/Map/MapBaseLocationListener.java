/*
 * Forwards location results to the activity's updateLocation. It ignores nulls, values that are
 * not a BDLocation, and results that arrive after the map is destroyed or while the activity is
 * finishing.
 */
package elvetec.Zhenfang.Map;

import com.baidu.location.BDLocation;

import elvetec.Zhenfang.ResultCallback;

class MapBaseLocationListener implements ResultCallback {
	final MapBaseActivity activity;
	MapBaseLocationListener(MapBaseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		if(activity.mapView!=null && result!=null && result instanceof BDLocation && (!activity.isFinishing())){
			activity.updateLocation((BDLocation)result);
		}
	}
}
