/*
 * Builds and shows the city list once enough entries are present; otherwise it waits for another
 * refresh.
 */
package elvetec.Zhenfang.Register;

import android.view.View;

class CityListLoadRunnable implements Runnable {
    final ListActivity activity;

    CityListLoadRunnable(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Fewer than 5 entries counts as not ready. With 3 cities, a refresh is scheduled, the
        // timeout task is posted 2000 ms later, and the title shows a waiting message, while the
        // list stays unbuilt.
        if (activity.cityList2 == null || activity.cityList2.size() < 5) {
            activity.scheduleRefresh();
            activity.handler.postDelayed(activity.timeoutTask, 2000L);
            activity.titleView.setText("\u83b7\u53d6\u57ce\u5e02\u5217\u8868\u4e2d");
            return;
        }
        activity.populateList();
        activity.bindAdapter();
        activity.progressView.setVisibility(View.GONE);
    }
}
