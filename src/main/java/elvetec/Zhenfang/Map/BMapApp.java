/*
 * Application that stores itself in a static instance and owns one BMapManager, which the map
 * screens use for search and map-view listeners. It creates and initializes the manager in
 * onCreate and destroys and clears it in onTerminate. initMapManager reuses an existing manager
 * but calls init on it again each time.
 */
package elvetec.Zhenfang.Map;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.BMapManager;

public class BMapApp extends Application {

	
	public static BMapApp instance = null;
	public boolean ready = true;
	public BMapManager mapManager = null;
	
	public void initMapManager(Context context){
		if(mapManager == null){
	        mapManager = new BMapManager(context);
		}
        mapManager.init(new MapGeneralListener());
	}
	

	
	@Override
	public void onCreate(){
		super.onCreate();
    	Log.v("BMapApiDemoApp", "onCreate");
        instance = this;
        this.initMapManager(this);
	}
	
	 @Override
	 public void onTerminate(){
		 if(mapManager != null){
			 mapManager.destroy();
			 mapManager = null;
		 }
		 super.onTerminate();
	 }
}
