/*
 * Map screen for one garden. It turns off location following before the base onCreate runs, zooms
 * closer, hides the locate and region buttons and sets its title. Its loadMapData fetches the
 * garden gardenId through GardenInfo instead of querying the map area.
 */
package elvetec.Zhenfang.Map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Estate.GardenInfo;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MapGardenActivity extends MapBaseActivity {

	final String logTag4 = ".MapGardenActivity";
	
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	// This must come before super.onCreate, which reads followLocation to pick the start
    	// center and the button listener.
    	followLocation = false;//不跟随定位
    	super.onCreate(savedInstanceState);

    	// Zoom 18 replaces the zoom of 16 set by the base class. The null check covers the case
    	// where the base class finished early without a controller.
    	if(mapController != null)
    		mapController.setZoom(18f);
    	
    	ImageButton moveToLoc = (ImageButton) findViewById(R.id.move_to_loc);
    	if(moveToLoc != null)
    		moveToLoc.setVisibility(View.GONE);
    	
    	View gosite = findViewById(R.id.gosite);
    	if(gosite!=null){
    		gosite.setVisibility(View.INVISIBLE);
    		
    	}
    	
    	TextView titleView = (TextView) this.findViewById(R.id.title_text);
    	if(titleView!=null){
    		titleView.setText("小区地图");
    	}
    	
    }
    
    @Override
    protected void loadMapData(){
		Logger.logInfo(logTag4, "[20130613]loadMapData...");
		List<NameValuePair>nameValuePairs=new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lgid", ""+AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
        // gardenId comes from the gid extra, which the base onCreate reads.
        nameValuePairs.add(new BasicNameValuePair("gid", ""+gardenId));
        GardenInfo.Do(this.activity2, nameValuePairs, new GardenInfoCallback(this));
    	
    }
    
    @Override
    public void onMapAnimationFinish() {
    	super.onMapAnimationFinish();
    }
}
