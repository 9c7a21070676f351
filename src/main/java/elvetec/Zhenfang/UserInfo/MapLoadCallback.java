/*
 * Handles the end of a garden map data request for UserInfoActivity2. It hides the map progress
 * view first, whatever the result. On success it reloads gardenInfo from its cache file, builds a
 * Baidu static map image URL centred and marked at the garden's coordinates and sized to the
 * layout, loads it into mapWebView, and scrolls mainLayout back to the top. On failure it posts a
 * delayed retry through MapLoadRetryRunnable, counting attempts in the activity's mapRetryCount.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.GardenMA;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.cache.GardenInfoCache;

class MapLoadCallback implements VikIntfCallback {

    final UserInfoActivity2 activity;

    MapLoadCallback(UserInfoActivity2 owner) {
        this.activity = owner;
    }

    @Override
    public void doing(int step, int totalStep, Object extraObject) {

    }

    @Override
    public void finish(int retcode, Object returnObject, Object extraObject) {
        if (activity.mapProgress != null) {
            activity.mapProgress.setVisibility(View.GONE);
        }
        if (retcode == 0) {
            // load from file
            activity.gardenInfo.loadFromFile(GardenInfoCache
                    .getInfoPath(activity.gardenId));

            if (activity.gardenInfo != null
                    && activity.gardenInfo.getData() != null) {
                GardenMA ma = activity.gardenInfo.getData();
                if (ma != null) {

                    float googleLat = ma.getLat();
                    float googleLng = ma.getLng();

                    // The height starts at 175 and is replaced by the web view layout's configured
                    // pixel height converted to dp when both the context and the layout exist.
                    int height = 175;
                    if (activity.activity != null
                            && activity.webViewLayout != null) {
                        height = AppUtils.pxToDp(activity.activity,
                                (float) activity.webViewLayout.getLayoutParams().height);
                    }

                    // The width starts at 480 and becomes the screen width in dp whenever the
                    // context field is set.
                    int width = 480;

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay()
                            .getMetrics(displayMetrics);
                    if (activity.activity != null) {
                        width = AppUtils.pxToDp(activity.activity,
                                (float) displayMetrics.widthPixels);
                    }

                    // The URL puts longitude before latitude, in both center and markers.
                    String url = "http://api.map.baidu.com/staticimage?center="
                            + googleLng + "," + googleLat + "&width=" + width
                            + "" + "&height=" + height
                            + "&zoom=14&markers="
                            + googleLng + "," + googleLat;

                    if (activity.mapWebView != null) {
                        activity.mapWebView.loadUrl(url);
                    }
                }

                if (activity.mainLayout != null) {
                    activity.mainLayout.scrollTo(0, 0);
                }
            }

        } else {
            // The counter is only incremented here, so once three retries have been scheduled,
            // later failures give up without retrying.
            activity.mapRetryCount++;
            if (activity.mapRetryCount < 4) {
                Logger.logInfo(UserInfoActivity2.TAG,
                        "[20130613]loadMapData...fail, retcode=" + retcode
                                + ",getMapRepeat:" + activity.mapRetryCount);
                // The no-argument Handler binds to the calling thread's Looper, so finish has to
                // run on a thread that has one, such as the main thread.
                Handler h = new Handler();
                h.postDelayed(new MapLoadRetryRunnable(this), 222);
            }
        }
    }
}
