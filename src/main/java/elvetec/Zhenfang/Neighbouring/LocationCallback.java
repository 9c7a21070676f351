/*
 * Takes a location fix and appends its longitude, latitude and a searchNearby flag to the
 * parameter list shared with the caller. It then stores the located city id in the activity and in
 * the CityID preference, marks nearby mode, and reschedules the activity's refresh.
 */
package elvetec.Zhenfang.Neighbouring;

import com.baidu.location.BDLocation;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.account.UserState;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/** Neighbouring api location callback. */
class LocationCallback implements ResultCallback {
  LocationCallback(NeighbouringActivity activityRef, List apiParams) {
    this.activity = activityRef;
    this.params = apiParams;
  }
  @Override
  public void onResult(Object res) {
    // The result is cast to BDLocation; any other type throws ClassCastException.
    BDLocation loc = (BDLocation) res;
    // The pairs go into the list passed to the constructor, so the caller sees them after this
    // returns.
    this.params.add(new BasicNameValuePair("lng", "" + loc.getLongitude()));
    this.params.add(new BasicNameValuePair("lat", "" + loc.getLatitude()));
    this.params.add(new BasicNameValuePair("searchNearby", "1"));
    this.activity.cityId = UserState.getLocCid();
    AppUtil.putIntPref(this.activity.activity, "CityID", this.activity.cityId);
    // Removing a pending refresh first collapses several fixes within a second into one refresh,
    // 1000 ms after the last.
    this.activity.uiHandler.removeCallbacks(this.activity.refreshRunnable);
    this.activity.uiHandler.postDelayed(this.activity.refreshRunnable, 1000L);
    AppUtil.putBooleanPref(this.activity.activity, "Neighborhoodis", true);
    this.activity.nearbyMode = 1;
  }
  private final NeighbouringActivity activity;
  private final List params;
}
