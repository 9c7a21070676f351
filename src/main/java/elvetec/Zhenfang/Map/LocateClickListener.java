/*
 * On click, requests a fresh location for the activity. LocateResultCallback receives the answer
 * and reaches the activity through this listener.
 */
package elvetec.Zhenfang.Map;

import android.view.View;

import elvetec.Zhenfang.location.LocationHelper;

class LocateClickListener implements View.OnClickListener
{
	final MapBaseActivity activity;
	
	LocateClickListener(MapBaseActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		LocationHelper.getLocation(activity, new LocateResultCallback(this));
	}
}
