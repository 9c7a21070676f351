/*
 * Handles the completion of a request for the second site. On status 0 it looks up the names of
 * the pending second district and region in the cached district list, then builds the second site
 * label from the city, district and region names. Progress reports are ignored.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.Intf.Data.DistList.Area;
import elvetec.Zhenfang.Intf.Data.DistList.Dist;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

class SecondSiteCallback implements VikIntfCallback {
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
            Dist city = distList.getDist(activity.pendingInfo.districtId2);
            if (city != null) {
                activity.pendingInfo.districtName2 = city.getName();
                Area area = city.getArea(activity.pendingInfo.regionId2);
                if (area != null)
                    activity.pendingInfo.regionName2 = area.getName();
            }

            TextView tvSite = (TextView) activity.findViewById(R.id.site2);
            if (tvSite != null) {
                String site = activity.pendingInfo.cityName2;
                // An id of 0 or less leaves that part out, e.g. district 5 with region 0 gives
                // "city·district".
                if (activity.pendingInfo.districtId2 > 0)
                    site = site + "·" + activity.pendingInfo.districtName2;
                if (activity.pendingInfo.regionId2 > 0)
                    site = site + "·" + activity.pendingInfo.regionName2;
                tvSite.setText(site);
            }
        }
    }

    SecondSiteCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;
}
