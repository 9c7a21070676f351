/*
 * Runnable that reloads the saved city id from preferences and resolves its name through
 * CityCache. It stores both in the activity's cityId and cityName fields before choosing the
 * title.
 */
package elvetec.Zhenfang.Neighbouring;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.CityCache;

class CityNameRefresher implements Runnable {
    final NeighbouringActivity activity;

    CityNameRefresher(NeighbouringActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.cityId = AppUtil.getIntPref(this.activity.activity, "CityID", 0);
        activity.cityName = CityCache.getCityName(this.activity.cityId);
        // A city counts as chosen only with a non-blank name and an id above 0. Otherwise FIRST is
        // set to 1 and the R.id.shenfeng filter is opened so a city can be picked.
        if (this.activity.cityName != null && this.activity.cityName.trim() != null && !this.activity.cityName.trim().equals("") && this.activity.cityId > 0) {
            this.activity.titleText.setText(this.activity.cityName.trim());
        } else {
            AppUtil.putIntPref(this.activity.activity, "FIRST", 1);
            this.activity.onFilterClick(R.id.shenfeng);
            this.activity.titleText.setText("请选择城市");
        }
    }
}
