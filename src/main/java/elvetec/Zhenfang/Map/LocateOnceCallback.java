/*
 * Receives the single location requested by LocateRunnable. It passes that location to
 * updateLocation unless the map view is gone, the result is not a BDLocation, or the activity is
 * finishing.
 */
package elvetec.Zhenfang.Map;

import com.baidu.location.BDLocation;

import elvetec.Zhenfang.ResultCallback;

class LocateOnceCallback implements ResultCallback
{
	final LocateRunnable parent;
	
	LocateOnceCallback(LocateRunnable r)
	{
		parent = r;
	}
	
	@Override
	public void onResult(Object aData) {
	    if ( 
	            ( parent.activity.mapView != null )
	            && ( aData != null ) 
	            && ( aData instanceof BDLocation )
	        ) 
	    {
	        if ( !( parent.activity.isFinishing() ) )
	        {
	        	parent.activity.updateLocation((BDLocation) aData);   
	        }
	    }
	}
}
