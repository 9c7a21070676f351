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
            DistList.Dist dist = distList.getDist(this.activity.draft.distId1);
            if (dist != null) {
                this.activity.draft.distName1 = dist.getName();
                DistList.Area area = dist.getArea(this.activity.draft.areaId1);
                if (area != null)
                    this.activity.draft.areaName1 = area.getName();
            }
            TextView site1 = (TextView) this.activity.findViewById(R.id.site1);
            if (site1 != null) {
                String name = this.activity.draft.baseSite1;
                if (this.activity.draft.distId1 > 0)
                    name = name + "·" + this.activity.draft.distName1;
                if (this.activity.draft.areaId1 > 0)
                    site1.setText(name + "·" + this.activity.draft.areaName1);
                else
                    site1.setText(name);
            }
        }
    }
}
