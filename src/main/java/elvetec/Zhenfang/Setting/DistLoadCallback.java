/*
 * Completes the first location label of ChangeRoleActivity once the district list has loaded. On
 * ret 0 it copies the cached list, resolves draft.did and draft.aid to names stored back in the
 * draft, and writes city, district and area joined by "·" into site1. A nonzero ret leaves both
 * the draft and the label untouched.
 */
package elvetec.Zhenfang.Setting;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

class DistLoadCallback implements VikIntfCallback {
    final ChangeRoleActivity activity;

    DistLoadCallback(ChangeRoleActivity paramChangeRoleActivity) {
        this.activity = paramChangeRoleActivity;
    }

    public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    public void finish(int ret, Object value, Object tag) {
        if (ret == 0) {
            DistList distList = new DistList();
            distList.Assign(DistListCache.getCachedList());
            // An unknown did or aid leaves distName or areaName at its earlier value, and the
            // label below still uses it.
            DistList.Dist dist = distList.getDist(this.activity.draft.did);
            if (dist != null) {
                this.activity.draft.distName = dist.getName();
                DistList.Area area = dist.getArea(this.activity.draft.aid);
                if (area != null)
                    this.activity.draft.areaName = area.getName();
            }
            TextView site1 = (TextView) this.activity.findViewById(R.id.site1);
            if (site1 != null) {
                String name = this.activity.draft.cityName;
                // Each part is appended only when its id is positive: did 3 with aid 0 gives
                // "city·district", and did 3 with aid 7 gives "city·district·area". The aid test
                // does not depend on did.
                if (this.activity.draft.did > 0)
                    name = name + "·" + this.activity.draft.distName;
                if (this.activity.draft.aid > 0)
                    site1.setText(name + "·" + this.activity.draft.areaName);
                else
                    site1.setText(name);
            }
        }
    }
}
