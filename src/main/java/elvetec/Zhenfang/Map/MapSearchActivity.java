/*
 * Map search screen that turns off location following before the base onCreate runs and sets its
 * title. After each finished map animation it also sends handler message 1 with a 500 ms delay.
 */
package elvetec.Zhenfang.Map;

import android.os.Bundle;
import android.widget.TextView;

import elvetec.Zhenfang.R;

public class MapSearchActivity extends MapBaseActivity {

	final String logTag6 = ".MapSearchActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	followLocation = false;//不跟随定位
    	super.onCreate(savedInstanceState);
    	
    	TextView gotLocView = (TextView) this.findViewById(R.id.title_text);
    	if(gotLocView!=null){
    		gotLocView.setText("地图找房");
    	}
    	
    }
    
    
    @Override
    public void onMapAnimationFinish() {
    	super.onMapAnimationFinish();
    	if(handler!=null){
    		handler.sendEmptyMessageDelayed(1, 500);
    	}
    }
}
