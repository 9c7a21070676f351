/*
 * Stores the tapped area row's id and name in DiyuSelectorActivity and moves the highlight only
 * when the id actually changed.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

class AreaItemClickListener implements AdapterView.OnItemClickListener {

	final DiyuSelectorActivity activity;
	
	AreaItemClickListener(DiyuSelectorActivity diyuselectoractivity) {
        activity = diyuselectoractivity;
    }

	@Override
	public void onItemClick(AdapterView<?> objAdapter, View view, int position,
			long id) {
		Map map = (Map)((Adapter)objAdapter.getAdapter()).getItem(position);
        int i = activity.areaId;
        // The id is turned into text and parsed back, so an Integer or a numeric String in the row
        // map both work.
        activity.areaId = Integer.valueOf((new StringBuilder()).append("").append(map.get("id")).toString()).intValue();
        activity.areaName = (String)map.get("name");
        if(i != activity.areaId)
        {
            HashMap hashmap = new HashMap();
            hashmap.put("id", Integer.valueOf(activity.areaId));
            activity.areaSelectionBinder.setSelectedItem(hashmap);
            activity.areaAdapter.notifyDataSetChanged();
        }
	}

}
