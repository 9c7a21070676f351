/*
 * Plans a route from the user's location to one garden when a location result arrives, using the
 * activity's MKSearch. It asks for a driving route when Utility.EarthDistance returns more than
 * 2000 and a walking route otherwise. An invalid fix plans nothing.
 */
package elvetec.Zhenfang.Map;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import elvetec.Zhenfang.Intf.Estate.GardenMA;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.location.LocationHelper;
import elvetec.Zhenfang.util.Utility;

class GardenRouteListener implements ResultCallback {
	

	final MapBaseActivity activity;
	
	private final GardenMA garden;
	
	GardenRouteListener(MapBaseActivity activity, GardenMA garden){
		this.activity = activity;
		this.garden = garden;
	}
	

	@Override
	public void onResult(Object result) {
		BDLocation location = (BDLocation)result;
		
		if(LocationHelper.isValidLocation(location)){
			MKPlanNode start = new MKPlanNode();
			// Degrees become micro-degree ints for GeoPoint, e.g. 31.2304 becomes 31230400.
			start.pt = new GeoPoint((int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6));
			MKPlanNode end = new MKPlanNode();
			end.pt = new GeoPoint((int) (garden.getLat() * 1E6),
					(int) (garden.getLng() * 1E6));
			
			double distance = Utility.EarthDistance(garden.getLat(), garden.getLng(), 
					location.getLatitude(), location.getLongitude());
			
			if(distance > 2000){
				//如果距离较远，则给出驾车信息 
				activity.search.setDrivingPolicy(0);
				activity.search.drivingSearch(null, start, null, end);
			}else{
				activity.search.walkingSearch(null, start, null, end);
			}
		}
	}

}
