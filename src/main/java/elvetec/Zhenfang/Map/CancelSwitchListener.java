/*
 * Handles the cancel button of the city-switch dialog by dismissing every dialog the activity
 * shows.
 */
package elvetec.Zhenfang.Map;

import android.view.View;

class CancelSwitchListener implements View.OnClickListener
{
	CancelSwitchListener(CitySwitchClickListener l)
	{
		parent = l;
	}
	
	final CitySwitchClickListener parent;
	
	@Override
	public void onClick(View arg0) {
		parent.activity.dismissDialogs();
	}
	
}
