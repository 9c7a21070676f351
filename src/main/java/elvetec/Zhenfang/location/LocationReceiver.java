/*
 * Receives Baidu results for one LocationHelper. A valid fix updates its last location, time and
 * cell location and the user's city id, and then the pending callback, the queued callbacks and
 * the listeners are called in that order. All of them are handed owner.lastLocation, so after a
 * null or invalid result they get the previous fix, which may be null.
 */
package elvetec.Zhenfang.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.account.UserState;

class LocationReceiver implements BDLocationListener
{
    final LocationHelper owner;

	LocationReceiver(LocationHelper owner1) {
		owner = owner1;
	}

	@Override
    public void onReceiveLocation(final BDLocation location)
    {
		if(location != null)
        {
            if(LocationHelper.isValidLocation(location)){
                owner.lastLocation = location;
                owner.lastLocationTime = System.currentTimeMillis();
                owner.cellLocation = AppUtils.getGsmCellLocation(owner.context);
                
                UserState.updateLocCid(location.getAddrStr());
                Logger.logInfo(".MyLocation", "[20130624]onReceiveLocation...city="+location.getCity()+
                        	",CityCode="+location.getCityCode()+
                        	",addr="+location.getAddrStr()+
                        	",LocType="+location.getLocType());                
                
            }
        }
         
        if (owner.pendingCallback != null)
        {
            owner.pendingCallback.onResult(owner.lastLocation);
        }
        // Cleared after the call so that a single callback runs only once.
        owner.pendingCallback = null;
        
        if (owner.pendingCallbacks != null)
        {
            ResultCallback callback = null;
            while( (callback = owner.pendingCallbacks.poll()) != null){
            	callback.onResult(owner.lastLocation);
            }
            
        }
        
        if (owner.listeners != null) 
        {
            // Listeners must not be added or removed from inside these callbacks, since
            // ArrayList's iterator fails fast on such changes.
            for (ResultCallback callback1 : owner.listeners) 
            {
                if(callback1 != null)
                {
                    callback1.onResult(owner.lastLocation);
                }
            }
        }
    }
    
	@Override
    public void onReceivePoi(BDLocation poiLocation)
    {
    }
	
}
