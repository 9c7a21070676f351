/*
 * Wraps one lazily created Baidu LocationClient and hands its results to callers. getLocation
 * keeps one pending callback, queueLocation keeps a queue of them, and addListener registers
 * callbacks that hear every result. When the last valid fix is under 60 seconds old, the callback
 * runs at once; otherwise a new request is sent. LocationReceiver fills lastLocation and
 * lastLocationTime and then notifies all three groups, which is why those fields are
 * package-private. Every public entry point creates and starts the client on first use.
 */
package elvetec.Zhenfang.location;

import android.content.Context;
import android.telephony.gsm.GsmCellLocation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import elvetec.Zhenfang.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class LocationHelper
{
    private static LocationHelper instance = null;
    private LocationClient client;
    BDLocationListener locationListener; 

    Context context = null;
    BDLocation lastLocation = null;
    long lastLocationTime = 0;
    ResultCallback pendingCallback = null;
    Queue<ResultCallback> pendingCallbacks = new LinkedList<ResultCallback>();
    ArrayList<ResultCallback> listeners = new ArrayList<ResultCallback>();

    private int scanSpan = 3600*1000;
    GsmCellLocation cellLocation =null;

    private LocationHelper(Context context1) 
    {
    	locationListener = new LocationReceiver(this);
        this.context = context1;
    }

    public static BDLocation getLocation(Context context1, ResultCallback callback) 
    {
        //Initial if not initialized
        if (!isInitialized()) {
            init(context1);
        }
        
        LocationHelper instance1 = getInstance(context1);
        
        // lastLocationTime starts at 0 and only moves on a valid fix, so the first call always
        // sends a request. With a fix at t=0, a call at t=45 s answers at once and a call at t=61
        // s requests again.
        if (instance1 == null || System.currentTimeMillis() - instance1.lastLocationTime > 60*1000) 
        {
            //Old request, update the callback
            instance1.pendingCallback = callback;
            
            if(instance1.client == null){
            	instance1.startClient();
            }
            if(instance1.client != null){
            	instance1.client.requestLocation();
            }
        } else {
            //Success, return result immediately
            if (callback != null) {
                callback.onResult(instance1.lastLocation);
            }
        }
        
        // Returns the fix held now, even just after sending a request, so the value may be null or
        // older than 60 seconds; the new result arrives later through the callback.
        return instance1.lastLocation;
    }

    /**
     * Clears the pending callback, replaces the context and restarts the client; startClient stops
     * any existing client first, so repeated init calls do not leave two clients running.
     */
    public static void init(Context context1) 
    {
        LocationHelper instance2 = getInstance(context1);
        instance2.pendingCallback = null;
        instance2.context = context1;
        instance2.startClient();
    }
    
    public static boolean hasLocation()
    {
    	if(instance == null){
    		return false;
    	}
    	
    	return isValidLocation(instance.lastLocation);
    }
    
    /**
     * Accepts the GPS, network and offline result types plus the raw codes 65 and 68; any other
     * type, or null, counts as no fix.
     */
    public static boolean isValidLocation(BDLocation location){
    	if(location == null){
    		return false;
    	}
    	int type = location.getLocType();
    	if(type == BDLocation.TypeGpsLocation || type == 65 ||
    			type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeOffLineLocation ||
    			type == 68){
    		return true;
    	}
    	return false;
    }
    
    public static BDLocation queueLocation(Context context1, ResultCallback callback) 
    {
        //Initial if not initialized
        if (!isInitialized()) {
            init(context1);
        }
        
        LocationHelper instance1 = getInstance(context1);
        
        if (instance1 == null || System.currentTimeMillis() - instance1.lastLocationTime > 60*1000) 
        {
            //Old request, update the callback
        	if (instance1.pendingCallbacks != null && callback != null) {
        		// Null callbacks are not queued; each queued one is polled and called once on the
        		// next result.
        		instance1.pendingCallbacks.offer(callback);
            }
            
            if(instance1.client == null){
            	instance1.startClient();
            }
            if(instance1.client != null){
            	instance1.client.requestLocation();
            }
            
        } else {
            //Success, return result immediately
            if (callback != null) {
                callback.onResult(instance1.lastLocation);
            }
        }
        
        return instance1.lastLocation;
    }
    
    /**
     * The context is used only when the instance is first made and is ignored here afterwards;
     * init is what replaces it.
     */
    private static LocationHelper getInstance(Context context1) 
    {
        if(instance == null){
            instance = new LocationHelper(context1); 
        }
        
        return instance;
    }

    private static boolean isInitialized()
    {
        return instance != null;
    }
    
    private void startClient()
    {
        if(context == null) return;
        
        if(client != null){
            client.stop();
        }
        
        if(scanSpan <= 0){
        	scanSpan = 7200*1000;
        }
        
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption(); // 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        option.setOpenGps(true); // 打开gps
        option.setAddrType("all"); // 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型为bd09ll
        option.setScanSpan(this.scanSpan); // 设置定时定位的时间间隔
        option.disableCache(true); // 是否禁用启用缓存定位
        option.setPoiNumber(1);//最多POI个数
        option.setPoiDistance(1.0f);//poi查询距离
        option.setPoiExtraInfo(false);//是否获取POI详细信息
        client.setLocOption(option);
        // The listener is registered before start so the first result already reaches
        // LocationReceiver; requestLocation has no effect until start has run.
        client.registerLocationListener(locationListener);
        client.start(); //需要先调用start，然后才能调用requestLocation。如果不调用start，调用requestLocation无效。每次request相当于这次触发一个请求，调用完requestLocation后才能取得BDLocation的值，， 然后location servicer调用onReceiveLocation
    }

    /**
     * Listeners stay until removed and are called on every result, including periodic ones; the
     * list allows duplicates, and remove drops only one occurrence.
     */
    public static void addListener(Context context1, ResultCallback callback)
    {
        if (!isInitialized())
        {
            init(context1);
        }
        
        LocationHelper instance1 = getInstance(context1);
        
        if(instance1 != null && instance1.listeners != null)
        {
            instance1.listeners.add(callback);
        }
    }
    
    public static void removeListener(Context context1, ResultCallback callback)
    {
        if (!isInitialized())
        {
            init(context1);
        }
        
        LocationHelper instance1 = getInstance(context1);
        
        if(instance1 != null && instance1.listeners != null)
        {
            instance1.listeners.remove(callback);
        }
    }

}
