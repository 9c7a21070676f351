/*
 * Handles the reply to a garden map-area request. A good reply with a non-empty list replaces
 * every garden marker on the activity's center overlay with the returned gardens, then redraws the
 * map.
 */
package elvetec.Zhenfang.Map;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.GardenMA;
import elvetec.Zhenfang.Intf.Estate.GardenMapArea;
import elvetec.Zhenfang.R;

class GardenAreaCallback implements VikIntfCallback
{
	final MapBaseActivity activity;
	
	GardenAreaCallback(MapBaseActivity a)
	{
		activity = a;
	}
	
	@Override
	public void doing(int aStatusID, int aBytes,
			Object aExtraObj) {
		
	}
	@Override
	public void finish(int aStatusID, Object aRetObj,
			Object aExtraObj) {
		// A non-zero transport status is ignored without any message. Only a zero status is looked
		// at further.
		if (aStatusID == 0) {
			GardenMapArea aMapArea = (GardenMapArea) aRetObj;
			if ((aMapArea != null) && (aMapArea.getStatus() != null)) {
				if (aMapArea.getStatus().getV() == 0) {
					// An empty list, a missing map view or a finishing activity leaves the
					// existing markers as they were.
					if (
							(aMapArea.getList() != null)
							&& (aMapArea.getList().size() > 0)
							&& (activity.mapView != null)
							&& !(activity.isFinishing())
						) 
					{
						activity.centerOverlay.clearGardens();
						for (GardenMA gardenMA : aMapArea.getList()) {
							activity.centerOverlay.addGarden(gardenMA);
						}
						activity.mapView.refresh();
					}
				} else if (aMapArea.getStatus().getV() != 203) {
					// Service status 203 gets no toast. Any other non-zero status shows the
					// service's own text.
					AppUtils.showToastText(activity.activity2, aMapArea.getStatus().getS() + "");
				}
			} 
			else 
			{
				AppUtils.showToastRes(activity.activity2, R.string.error_info);
			}	
		}
	}
	
}
