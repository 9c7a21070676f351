/*
 * Handles the reply of the city list request started by CityListFetchRunnable. A reply is accepted
 * only when the transport status and the server's status value are both 0. It then becomes the
 * shared static city list and is saved to the cache file. When the screen's type is 1, it also
 * fills the screen's second list.
 */
package elvetec.Zhenfang.Register;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.CityList;
import elvetec.Zhenfang.cache.CityCache;

class CityListFetchCallback implements VikIntfCallback {
    final CityListFetchRunnable runner;

    CityListFetchCallback(CityListFetchRunnable runner) {
        this.runner = runner;
    }

    @Override
    public void doing(int progress, int max, Object data) {
    }

    @Override
    public void finish(int status, Object result, Object extra) {
        if (status == 0) {
            CityList cityList = (CityList) result;
            if (cityList != null && cityList.getStatus() != null && cityList.getStatus().getV() == 0) {
                ListActivity.cityList = cityList;
                if (ListActivity.cityList != null) {
                    ListActivity.cityList.saveToFile(CityCache.cityListPath);
                    if (runner.activity.type == 1)
                        runner.activity.cityList2 = ListActivity.cityList.getList();
                }
            }
        }
    }
}
