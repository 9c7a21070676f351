/*
 * Handles the completion of a request for the first site. On status 0 it looks up the names of the
 * pending district and region in the cached district list, then builds the site label from the
 * city, district and region names. Progress reports are ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.Intf.Data.DistList.Area;
import elvetec.Zhenfang.Intf.Data.DistList.Dist;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

class SiteCallback implements VikIntfCallback {
    @Override
    public void doing(int curstep, int total, Object extra) {
    }

    @Override
    public void finish(int status, Object data, Object extra) {
        // Only status 0 updates the names and the label.
        if (status == 0) {
            DistList distList = new DistList();
            distList.Assign(DistListCache.getCachedList());

            // Names are only overwritten when a matching entry is found; otherwise the earlier
            // names stay in the pending info.
            Dist city = distList.getDist(activity.pendingInfo.districtId);
            if (city != null) {
                activity.pendingInfo.districtName = city.getName();
                Area area = city.getArea(activity.pendingInfo.regionId);
                if (area != null)
                    activity.pendingInfo.regionName = area.getName();
            }

            TextView tvSite = (TextView) activity.findViewById(R.id.site1);
            if (tvSite != null) {
                String site = activity.pendingInfo.cityName;
                // An id of 0 or less leaves that part out, e.g. district 5 with region 0 gives
                // "city·district".
                if (activity.pendingInfo.districtId > 0)
                    site = site + "·" + activity.pendingInfo.districtName;
                if (activity.pendingInfo.regionId > 0)
                    site = site + "·" + activity.pendingInfo.regionName;
                tvSite.setText(site);
            }
        }
    }

    SiteCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;
}
