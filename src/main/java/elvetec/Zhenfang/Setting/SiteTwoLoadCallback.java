/*
 * Completes the second location label of ChangeRoleActivity once the district list has loaded. It
 * takes the same steps as DistLoadCallback but works on did2, aid2 and site2. On ret 0 it copies
 * the cached list, resolves both ids to names kept in the draft, and writes city, district and
 * area joined by "·" into site2. A nonzero ret changes nothing.
 */
package elvetec.Zhenfang.Setting;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

class SiteTwoLoadCallback implements VikIntfCallback {
    final ChangeRoleActivity activity;

    SiteTwoLoadCallback(ChangeRoleActivity paramChangeRoleActivity) {
        this.activity = paramChangeRoleActivity;
    }

    public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    public void finish(int ret, Object value, Object tag) {
        if (ret == 0) {
            DistList distList = new DistList();
            distList.Assign(DistListCache.getCachedList());
            // An unknown did2 or aid2 leaves distName2 or areaName2 at its earlier value, and that
            // value is still shown below.
            DistList.Dist dist = distList.getDist(this.activity.draft.did2);
            if (dist != null) {
                this.activity.draft.distName2 = dist.getName();
                DistList.Area area = dist.getArea(this.activity.draft.aid2);
                if (area != null)
                    this.activity.draft.areaName2 = area.getName();
            }
            TextView site2 = (TextView) this.activity.findViewById(R.id.site2);
            if (site2 != null) {
                String name = this.activity.draft.cityName2;
                // did2 2 with aid2 0 gives "city·district", and adding aid2 5 gives
                // "city·district·area". The aid2 test does not depend on did2.
                if (this.activity.draft.did2 > 0)
                    name = name + "·" + this.activity.draft.distName2;
                if (this.activity.draft.aid2 > 0)
                    site2.setText(name + "·" + this.activity.draft.areaName2);
                else
                    site2.setText(name);
            }
        }
    }
}
