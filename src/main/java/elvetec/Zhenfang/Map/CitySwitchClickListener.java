/*
 * Shows a confirm dialog that offers to switch to the user's first stored city, naming that city
 * when it is known. The confirm and cancel listeners reach the activity back through this object.
 */
package elvetec.Zhenfang.Map;

import android.view.View;

import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.CityCache;

class CitySwitchClickListener implements View.OnClickListener
{
	final MapBaseActivity activity;
	
	CitySwitchClickListener(MapBaseActivity a)
	{
	activity = a;	
	}
	
	@Override
    public void onClick(View arg0) {
        
        int city_id = UserState.getFirstCid();
        String city_name = null;
        // An id of zero or less means no city is stored, so the name stays null and the
        // still-locating text is shown.
        if ( city_id > 0 )
        {
            city_name = CityCache.getCityName(city_id);
        }
        String message = null;
        // An empty name is handled the same way as a null one.
        if ( city_name != null && !city_name.equals( "" ) )
        {
            message = "定位显示您当前的城市是\"" + city_name + "\"是否选择切换城市？";
        }
        else
        {
            message = "定位显示您当前的城市是'正在定位中'是否选择切换城市？";
        }
        
        activity.showFullDialog (
                message,
                "切换",
                "取消",
                new ConfirmSwitchListener(this),
                new CancelSwitchListener(this)
                );
    }
}
