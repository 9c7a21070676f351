/*
 * Removes the activity's standing location callback, then asks once for a location whose result
 * goes to LocateOnceCallback.
 */
package elvetec.Zhenfang.Map;

import elvetec.Zhenfang.location.LocationHelper;

class LocateRunnable implements Runnable {
	
	final MapBaseActivity activity;
	
	LocateRunnable(MapBaseActivity a)
	{
		activity = a;
	}
	
	@Override
    public void run() {
        LocationHelper.removeListener(activity, activity.locationCallback);
        LocationHelper.getLocation(activity, new LocateOnceCallback(this));
    }
}
