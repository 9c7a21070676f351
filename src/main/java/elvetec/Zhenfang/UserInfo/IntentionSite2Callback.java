/*
 * Once a district list request succeeds, resolves the second location's district id and area id
 * (did2, aid2) to names from DistListCache. It then shows a city·district·area label in the site2
 * view. Names are stored only when found, and a nonzero err leaves everything untouched.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.Intf.Data.DistList.Area;
import elvetec.Zhenfang.Intf.Data.DistList.Dist;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

class IntentionSite2Callback implements VikIntfCallback {
    private final BusinessIntentionEditActivity owner;

    IntentionSite2Callback(BusinessIntentionEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void doing(int i, int i2, Object o) {

    }

    @Override
    public void finish(int err, Object object, Object o1) {
        if (err == 0) {
            // Lookups use a DistList filled from the list DistListCache holds at this moment.
            DistList list = new DistList();
            list.Assign(DistListCache.getCachedList());
            Dist dist = list.getDist(owner.purpose.did2);
            if (dist != null) {
                owner.purpose.distName2 = dist.getName();
                Area area = dist.getArea(owner.purpose.aid2);
                if (area != null) {
                    owner.purpose.areaName2 = area.getName();
                }
            }
            TextView siteTextView = (TextView) owner.findViewById(R.id.site2);
            if (siteTextView != null) {
                String areaName = owner.purpose.cityName2;
                // A part is added only for an id above 0: did2 4 with aid2 0 yields city·district,
                // and did2 0 with aid2 7 yields city·area.
                if (owner.purpose.did2 > 0) {
                    areaName += ("·" + owner.purpose.distName2);
                }
                if (owner.purpose.aid2 > 0) {
                    areaName += ("·" + owner.purpose.areaName2);
                }
                siteTextView.setText(areaName);
            }
        }
    }
}
