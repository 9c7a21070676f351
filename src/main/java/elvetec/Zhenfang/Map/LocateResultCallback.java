/*
 * Receives the location from a locate-button click and hands it to the activity's updateLocation.
 */
package elvetec.Zhenfang.Map;

import com.baidu.location.BDLocation;

import elvetec.Zhenfang.ResultCallback;

class LocateResultCallback implements ResultCallback
{
	final LocateClickListener listener;
	LocateResultCallback(LocateClickListener l)
	{
		listener = l;
	}
	
	@Override
	public void onResult(Object locObj) {
		
		if (
				(listener.activity.mapView != null)
				&& (locObj != null)
				&& (locObj instanceof BDLocation)
			)
		{
				// locatedOnce is cleared before updateLocation runs. Unlike LocateOnceCallback,
				// there is no isFinishing check here.
				listener.activity.locatedOnce = false;
				listener.activity.updateLocation((BDLocation) locObj);
		}
		
	}
}
