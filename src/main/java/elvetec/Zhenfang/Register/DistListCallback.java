/*
 * After the district-list request succeeds, looks up the names for distId2 and areaId2 in
 * RegisterActivity's form and writes a "city·district·area" label into the site2 view.
 */
package elvetec.Zhenfang.Register;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

class DistListCallback implements VikIntfCallback {
	final RegisterActivity activity;
	
	DistListCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void doing(int arg0, int arg1, Object arg2) {
		
	}
	
	@Override
	public void finish(int arg0, Object arg1, Object arg2) {
		if (arg0 == 0) {
			// The names are read from DistListCache, not from arg1.
			DistList distList = new DistList();
			distList.Assign(DistListCache.getCachedList());
			DistList.Dist dist = distList.getDist(activity.form.distId2);
			if (dist != null) {
				activity.form.distName2 = dist.getName();
				// If the area id is not found, areaName2 keeps whatever value it already had.
				DistList.Area area = dist.getArea(activity.form.areaId2);
				if (area != null) {
					activity.form.areaName2 = area.getName();
				}
			}
			
			TextView siteView2 = (TextView) activity.findViewById(R.id.site2);
			if (siteView2 != null) {
				String siteText = activity.form.cityName2;
				// Example: city "A" with distId2 3 and areaId2 0 gives "A·" plus the district
				// name. Ids of 0 or less add no segment.
				if (activity.form.distId2 > 0) {
					siteText = siteText + "·" + activity.form.distName2;
				}
				if (activity.form.areaId2 > 0) {
					siteText = siteText + "·" + activity.form.areaName2;
				}
				siteView2.setText(siteText);
			}
		}
		
	}
}
