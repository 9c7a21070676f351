/*
 * Handles the reply to a house-list request for one garden and passes a non-empty list to the
 * activity's updateListView. Transport failures are retried through RetryHousesRunnable, which
 * calls loadGardenHouses again with the same garden. Each retry therefore arrives in a fresh
 * callback, and the failure count has to live on the activity rather than here.
 */
package elvetec.Zhenfang.Map;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.GardenHouses;
import elvetec.Zhenfang.Intf.Estate.GardenMA;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;

class GardenHousesCallback implements VikIntfCallback
{
    private static final String LOGTAG = ".MapBaseActivity";

	final MapBaseActivity activity;
	
    @Override
    public void doing(int aStatusID, int aBytes, Object aExtraObj) {
    }

    @Override
    public void finish(int aStatusID, Object aRetObj, Object aExtraObj) {
        Logger.logInfo(LOGTAG, "[kipo]retcode=" + aStatusID);
        if (aStatusID == 0) {
        	// Any successful transport reply resets the failure count, even when the service
        	// status then reports an error.
        	activity.gardenHousesRetryCount = 0;
            GardenHouses aData = (GardenHouses) aRetObj;
            if ((aData != null) && (aData.getStatus() != null)) {
                Logger.logInfo(LOGTAG, "[kipo]getStatus=" + aData.getStatus().getV());
                if (aData.getStatus().getV() == 0) {
                    Logger.logInfo(LOGTAG, "[kipo]retobj=" + aData.toString());
                    // A missing or empty list leaves the current list view unchanged.
                    if ( ( aData.getList() != null ) && ( aData.getList().size() > 0 ) )
                    {
                    	activity.updateListView(garden, aData);
                    }

                } else if (aData.getStatus().getV() != 203) {
                    // Status 203 is skipped without a message. Other non-zero statuses show the
                    // service's text.
                    AppUtils.showToastText(activity.activity2, aData.getStatus().getS() + "");
                }
            } else {
              // A null reply or a reply without a status shows the generic error resource.
              AppUtils.showToastRes(activity.activity2, R.string.error_info);
            }
        } else {
        	// gardenHousesRetryCount lives on the activity and counts consecutive failures: failures 1 to 3
        	// schedule a retry after 300 ms, and the fourth resets the counter and stops.
        	activity.gardenHousesRetryCount += 1;
        	// retry up to three more times
        	if (activity.gardenHousesRetryCount < 4)
        	{
        		// The no-argument Handler binds to the calling thread's Looper. The retry
        		// therefore runs on the thread that delivered this failure, and that thread must
        		// have a Looper.
        		Handler mHandler = new Handler();
				mHandler.postDelayed(new RetryHousesRunnable(this, garden), 300);
        	}
        	else
        	{
        		activity.gardenHousesRetryCount = 0;
        	}
            
        }
    }
    
    GardenHousesCallback(MapBaseActivity a, GardenMA ga)
    {
    	activity = a;
    	garden = ga;
    }
    
    /**
     * The garden the request was made for. It is passed unchanged to updateListView and to each
     * retry.
     */
    private final GardenMA garden;
}
