/*
 * Handler callback that starts a garden lookup for the activity's current city, district and area,
 * and hands the result to SearchResultCallback2. With no city chosen it only shows a toast.
 */
package elvetec.Zhenfang.Neighbouring;

import android.os.Handler;
import android.os.Message;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.GardenListCache;

class CitySearchHandler implements Handler.Callback {
    final NeighbouringActivity activity;

    CitySearchHandler(NeighbouringActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        this.activity.statusHandler.removeMessages(123);
        if (this.activity.cityId > 0) {
            int cid2Load = this.activity.cityId;
            // District and area ids at or below 0 are passed as 0, so districtId -1 becomes 0. The
            // city id must be positive to get here.
            int tmpdid = this.activity.districtId <= 0 ? 0 : this.activity.districtId;
            int tmpaid = this.activity.areaId <= 0 ? 0 : this.activity.areaId;
            GardenListCache.findGardens(cid2Load, tmpdid, tmpaid, null, new SearchResultCallback2(this, cid2Load, tmpdid, tmpaid));
        } else {
            AppUtils.showToastRes(this.activity.activity, R.string.city_not_empty);
        }

        // Returning false lets the Handler's own handleMessage still run after this callback.
        return false;
    }
}
