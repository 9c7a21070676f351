/*
 * Callback for the garden lookup started by CitySearchHandler. On success it queries
 * GardenListCache again for the same city, district and area, now filtered by the search box text,
 * and offers the matches in the search box's dropdown.
 */
package elvetec.Zhenfang.Neighbouring;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Data.GardenList.Garden;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.GardenListCache;

import java.util.ArrayList;

class SearchResultCallback2 implements VikIntfCallback {
    final CitySearchHandler owner;
    private final int cityId;
    private final int districtId;
    private final int areaId;

    SearchResultCallback2(CitySearchHandler owner, int cityId, int districtId, int areaId) {
        this.owner = owner;
        this.cityId = cityId;
        this.districtId = districtId;
        this.areaId = areaId;
    }

    public void doing(int step, int total, Object data) {
    }

    public void finish(int err, Object result, Object extra) {
        if (err == 0) {
            ArrayList<Garden> gardens = GardenListCache.findGardens(this.cityId, this.districtId, this.areaId, this.owner.activity.searchEdit.getText().toString(), null);
            if (gardens != null) {
                // The dropdown is skipped only when the single match's name equals the typed text
                // exactly, as when a full garden name yields one result. Any other list, including
                // an empty one, replaces the adapter and opens the dropdown.
                if (gardens.size() != 1 || gardens.get(0) == null || gardens.get(0).getName() == null || !gardens.get(0).getName().equals(this.owner.activity.searchEdit.getText().toString())) {
                    GardenAdapter adapter = new GardenAdapter(this.owner.activity.activity, R.layout.search_adapter_item, gardens);
                    this.owner.activity.searchEdit.setAdapter(adapter);
                    this.owner.activity.searchEdit.showDropDown();
                }
            } else {
                AppUtils.showToastText(this.owner.activity.activity, "没有匹配的数据");
            }
        }

    }
}
