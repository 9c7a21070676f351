/*
 * Starts the city list request with the application context and a null second argument, and sends
 * the reply to a CityListFetchCallback tied to this runnable's screen.
 */
package elvetec.Zhenfang.Register;

import android.content.Context;

import elvetec.Zhenfang.Intf.Data.CityList;
import elvetec.Zhenfang.MainService;

class CityListFetchRunnable implements Runnable {
    final ListActivity activity;

    CityListFetchRunnable(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = MainService.getAppContext();
        CityList.Do(context, null, new CityListFetchCallback(this));
    }
}
