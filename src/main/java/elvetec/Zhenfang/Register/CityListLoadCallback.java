/*
 * After a successful load, reads the districts for the stored city id, adds them to the screen's
 * list and rebinds the adapter.
 */
package elvetec.Zhenfang.Register;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.cache.DistListCache;

class CityListLoadCallback implements VikIntfCallback {
    final ListActivity activity;
    private final int cityId;

    CityListLoadCallback(ListActivity activity, int cityId) {
        this.activity = activity;
        this.cityId = cityId;
    }

    @Override
    public void doing(int progress, int max, Object data) {
    }

    @Override
    public void finish(int status, Object result, Object extra) {
        if (status == 0) {
            // The result argument is not read; the districts are taken from DistListCache for
            // cityId.
            activity.cityList2 = DistListCache.getDistList(cityId, null);
            activity.addDistricts(activity.cityList2);
            activity.bindAdapter();
        }
    }
}
