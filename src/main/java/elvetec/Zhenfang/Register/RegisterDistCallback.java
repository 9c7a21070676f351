/*
 * After a successful district list load, looks up the form's district and area ids in the cached
 * list to fill in their names. It then writes city, district and area to the site1 label, joined
 * by a middle dot.
 */
package elvetec.Zhenfang.Register;

import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.DistListCache;

class RegisterDistCallback implements VikIntfCallback {
    final RegisterActivity activity;

    RegisterDistCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int progress, int max, Object data) {
    }

    @Override
    public void finish(int status, Object result, Object extra) {
        if (status == 0) {
            DistList distList = new DistList();
            // A new DistList is filled from DistListCache's cached list; the result argument is
            // not read.
            distList.Assign(DistListCache.getCachedList());
            DistList.Dist dist = distList.getDist(activity.form.distId);
            // An unknown district id leaves both the district and area names as they were.
            if (dist != null) {
                activity.form.distName = dist.getName();
                DistList.Area area = dist.getArea(activity.form.areaId);
                if (area != null) {
                    activity.form.areaName = area.getName();
                }
            }
            TextView textView = (TextView) activity.findViewById(R.id.site1);
            if (textView != null) {
                String str = activity.form.cityName;
                // A part is added only when its id is above 0. With distId 3 and areaId 0, the
                // label reads city, dot, district. A positive id whose lookup failed still adds
                // whatever name the form already held.
                if (activity.form.distId > 0) {
                    str = new StringBuilder(String.valueOf(str)).append("\u00b7").append(activity.form.distName)
                            .toString();
                }
                if (activity.form.areaId > 0) {
                    str = new StringBuilder(String.valueOf(str)).append("\u00b7").append(activity.form.areaName)
                            .toString();
                }
                textView.setText(str);
            }
        }
    }
}
