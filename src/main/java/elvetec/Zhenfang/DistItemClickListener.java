/*
 * Stores the tapped district row's id and name in DiyuSelectorActivity. When the district changes,
 * it clears the area selection, highlights the new district and reloads that district's area list.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

class DistItemClickListener implements AdapterView.OnItemClickListener {

	final DiyuSelectorActivity activity;
	
	DistItemClickListener(DiyuSelectorActivity diyuselectoractivity) {
        activity = diyuselectoractivity;
    }

	@Override
	public void onItemClick(AdapterView<?> objAdapter, View view, int position,
			long id) {
        Map map = (Map)((Adapter)objAdapter.getAdapter()).getItem(position);
        int i = activity.distId;
        activity.distId = Integer.valueOf((new StringBuilder()).append("").append(map.get("id")).toString()).intValue();
        activity.distName = (String)map.get("name");
        if(i != activity.distId)
        {
            // A new district invalidates the old area, so its id is reset to -1 and its name to
            // empty before the area highlight is updated.
            activity.areaId = -1;
            activity.areaName = "";
            HashMap hashmap = new HashMap();
            hashmap.put("id", Integer.valueOf(activity.distId));
            activity.distSelectionBinder.setSelectedItem(hashmap);
            activity.distAdapter.notifyDataSetChanged();
            HashMap hashmap1 = new HashMap();
            hashmap1.put("id", Integer.valueOf(activity.areaId));
            activity.areaSelectionBinder.setSelectedItem(hashmap1);
            // Without a loaded distList the area items become null.
            if(activity.distList != null)
                activity.areaItems = activity.distList.getAreaList(activity.distId);
            else
            {
                activity.areaItems = null;
            }
            activity.populateAreaList(activity.areaItems);
            activity.areaAdapter.notifyDataSetChanged();
        }
	}

}
