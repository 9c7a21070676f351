/*
 * When the district list load ends with status 0, it looks up the draft's district and area names
 * in the cached list and rebuilds the site1 label from them; progress calls and nonzero statuses
 * are ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

final class DistrictSiteCallback implements VikIntfCallback {
	final BusinessEstateEditActivity activity;

	DistrictSiteCallback(BusinessEstateEditActivity act) {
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

		// If the id is not in the list, the names already held in the draft are kept.
		DistList.Dist dist = list.getDist(activity.draft.did);
		if (dist != null) {
			activity.draft.districtName = dist.getName();
			DistList.Area area = dist.getArea(activity.draft.aid);
			if (area != null)
				activity.draft.areaName = area.getName();
		}

		TextView t = (TextView) activity.findViewById(R.id.site1);
		if (t != null) {
			String txt = activity.draft.cityName;
			// Segments are added only for positive ids, so did 5 with aid 0 gives "city·district".
			if (activity.draft.did > 0)
				txt += "·" + activity.draft.districtName;
			if (activity.draft.aid > 0)
				txt += "·" + activity.draft.areaName;
			t.setText(txt);
		}
	}
}
