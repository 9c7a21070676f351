/*
 * Handles the reply to an estate-locate request. A good reply stores the returned latitude and
 * longitude on the activity. When both values are positive and a map controller exists, it also
 * pans the map to that point.
 */
package elvetec.Zhenfang.Map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.EstateLocate;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;

class LocateCallback implements VikIntfCallback
{
    private static final String LOGTAG = ".MapBaseActivity";

	@Override
    public void doing(int aStatusID, int aBytes, Object aExtraObj) {
    }

    @Override
    public void finish(int aStatusID, Object aRetObj, Object aExtraObj) {
        // A non-zero transport status is dropped without any message.
        if (aStatusID == 0) {
            EstateLocate aData = (EstateLocate) aRetObj;
            if ((aData != null) && (aData.getStatus() != null)) {
                Logger.logInfo(LOGTAG, "[20130613]" + aData.toString());
                if (aData.getStatus().getV() == 0) {
                    // These fields are written even when the pan below is skipped, so later reads
                    // see the service's values.
                    activity.lastLatitude = aData.getLat();
                    activity.lastLongitude = aData.getLng();
                    Logger.logInfo(LOGTAG, "[20130613]" + "buildGardenMapArea...");
                    // The positive-only test treats zero or negative coordinates as absent. It
                    // also rules out any point south of the equator or west of the prime meridian.
                    if ( (activity.mapController != null) && (activity.lastLatitude > 0f) && (activity.lastLongitude > 0f) )
                    {
                        // Degrees to microdegrees: 114.25 becomes 114250000.
                        activity.mapController.animateTo( new GeoPoint( (int) ( activity.lastLatitude * 1E6 ), (int) ( activity.lastLongitude * 1E6 ) ) );
                    }
                    
                } else if (aData.getStatus().getV() != 203) {
                    AppUtils.showToastText(activity.activity2, aData.getStatus().getS() + "");
                }
            } else {
                AppUtils.showToastRes(activity.activity2, R.string.error_info);
            }
        }
    }
    
    final MapBaseActivity activity;
    LocateCallback(MapBaseActivity a)
    {
    	activity = a;
    }
}
