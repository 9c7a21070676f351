/*
 * Handles the reply to DiyuSelectorActivity's district and area data request. Progress is ignored.
 * finish rebuilds the activity's district and area lists, resolves the names of the current
 * selection, and marks the selected ids in both lists by writing the activity's fields directly.
 */
package elvetec.Zhenfang;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.DistList;
import elvetec.Zhenfang.cache.DistListCache;

import java.util.HashMap;

class AreaDataCallback implements VikIntfCallback {

	final DiyuSelectorActivity activity;
	
	AreaDataCallback(DiyuSelectorActivity diyuselectoractivity) {
        activity = diyuselectoractivity;
    }

	@Override
	public void doing(int step, int total, Object data) {
	}

	@Override
	public void finish(int result, Object resultData, Object intfData) {
        activity.dismissDialogs();
        // Result 0 means success: districts are refreshed from DistListCache for the current city,
        // and areas are loaded only for a positive district id.
        if(result == 0)
        {
            activity.distList.Assign(DistListCache.getCachedList());
            activity.distItems = DistListCache.getDistList(activity.cityId, null);
            if(activity.distId > 0)
                activity.areaItems = activity.distList.getAreaList(activity.distId);
            else
            {
                activity.areaItems = null;
            }
        } else
        {
            // On failure the district items are cleared while previous area items stay as they
            // were.
            activity.distItems = null;
        }
        // Names are resolved even after a failure, from whatever distList already holds; an
        // unknown district clears both names.
        DistList.Dist dist = activity.distList.getDist(activity.distId);
        if(dist != null)
        {
            activity.distName = dist.getName();
            if(dist.getArea(activity.areaId) != null)
                activity.areaName = dist.getArea(activity.areaId).getName();
            else
            {
                activity.areaName = null;
            }
        } else
        {
            activity.distName = null;
            activity.areaName = null;
        }
        activity.populateDistList(activity.distItems);
        activity.populateAreaList(activity.areaItems);
        HashMap hashmap = new HashMap();
        hashmap.put("id", Integer.valueOf(activity.distId));
        activity.distSelectionBinder.setSelectedItem(hashmap);
        activity.distAdapter.notifyDataSetChanged();
        HashMap hashmap1 = new HashMap();
        hashmap1.put("id", Integer.valueOf(activity.areaId));
        activity.areaSelectionBinder.setSelectedItem(hashmap1);
        activity.areaAdapter.notifyDataSetChanged();		
	}

}
