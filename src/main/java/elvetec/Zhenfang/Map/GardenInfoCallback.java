/*
 * Handles the reply to a single-garden info request for MapGardenActivity. On success it marks the
 * activity as located and shows that garden as the only marker. It then centers the map on the
 * garden, shows its summary and requests its house list.
 */
package elvetec.Zhenfang.Map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.GardenInfo;
import elvetec.Zhenfang.Intf.Estate.GardenMA;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;

class GardenInfoCallback implements VikIntfCallback
{
	private static final String LOGTAG = ".MapGardenActivity";

	final MapGardenActivity activity;
    @Override
    public void doing(int aStatusID, int aBytes, Object aExtraObj) {
    }

    @Override
    public void finish(int aStatusID, Object aRetObj, Object aExtraObj) {
        if (aStatusID == 0) {
            GardenInfo aData = (GardenInfo) aRetObj;
            if ((aData != null) && (aData.getStatus() != null)) {
                if (aData.getStatus().getV() == 0) {
                	GardenMA aInfo = aData.getData();
                    if (aInfo != null) {
                        Logger.logInfo(LOGTAG, "[kipo]sell_gname=" + aInfo.getName());
                        // locatedOnce is set before the view checks, so it is set even when the
                        // activity is finishing.
                        activity.locatedOnce = true;
                        
                        
                        // Skipped when the map view is gone or the activity is finishing, so no
                        // map or list work starts for a closing screen.
                        if ( (activity.mapView != null)&& !(activity.isFinishing())  ) {
                        	activity.centerOverlay.clearGardens();
                        	activity.centerOverlay.addGarden(aInfo);
        		                    activity.mapView.refresh();
        		                    // GeoPoint takes integer microdegrees, so 30.5 becomes
        		                    // 30500000. The cast truncates toward zero.
        		                    int latInt = (int)(aInfo.getLat() * 1E6);
        		                    int lngInt = (int)(aInfo.getLng() * 1E6);
                        			activity.mapController.animateTo(new GeoPoint(latInt, lngInt));
        			                    activity.showGardenSummary(aInfo);
        			                    activity.loadGardenHouses(aInfo);
                        }
                    }

                } else if (aData.getStatus().getV() != 203) {
                    // 203 is left silent here, as in the other estate callbacks.
                    AppUtils.showToastText(activity.activity2, aData.getStatus().getS() + "");
                }
            } else {
                AppUtils.showToastRes(activity.activity2, R.string.error_info);
            }
        }
    }
    
    GardenInfoCallback(MapGardenActivity a)
    {
    	activity = a;
    }
}
