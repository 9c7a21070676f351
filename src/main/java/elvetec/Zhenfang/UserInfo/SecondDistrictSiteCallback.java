/*
 * When the district list load ends with status 0, it resolves the names for the draft's second
 * location, did2 and aid2, from the cached list and rebuilds the site2 label; progress calls and
 * nonzero statuses are ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

final class SecondDistrictSiteCallback implements VikIntfCallback {
	final BusinessEstateEditActivity activity;

	SecondDistrictSiteCallback(BusinessEstateEditActivity act) {
		this.activity = act;
	}

	@Override
	public void doing(int idx, int total, Object obj) {
	}

	@Override
	public void finish(int status, Object data, Object tag) {
		if (status != 0)
			return;

		DistList list = new DistList();
		list.Assign(DistListCache.getCachedList());

		// When an id is missing from the list, the names already in the draft stay as they are.
		DistList.Dist dist = list.getDist(activity.draft.did2);
		if (dist != null) {
			activity.draft.districtName2 = dist.getName();
			DistList.Area area = dist.getArea(activity.draft.aid2);
			if (area != null)
				activity.draft.areaName2 = area.getName();
		}

		TextView t = (TextView) activity.findViewById(R.id.site2);
		if (t != null) {
			String txt = activity.draft.cityName2;
			// Only positive ids add a segment, so did2 3 with aid2 7 gives "city·district·area".
			if (activity.draft.did2 > 0)
				txt += "·" + activity.draft.districtName2;
			if (activity.draft.aid2 > 0)
				txt += "·" + activity.draft.areaName2;
			t.setText(txt);
		}
	}
}
