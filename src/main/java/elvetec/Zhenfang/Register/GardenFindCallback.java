/*
 * Completes a garden search started by SearchListActivity.loadGardens. It re-queries
 * GardenListCache with the same ids and text, then rebuilds the activity's gardenList maps and
 * refreshes the adapter. A bad result clears the cached files and, only while retryCount is 0,
 * reloads once. A bad result is an empty list, or a list whose first garden has a gid of 0 or
 * less.
 */
package elvetec.Zhenfang.Register;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.GardenList;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.GardenListCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class GardenFindCallback implements VikIntfCallback {
	private final String str;
	final SearchListActivity activity;
	
	GardenFindCallback(SearchListActivity searchListActivity, String searchStr) {
		activity = searchListActivity;
		str = searchStr;
	}

	@Override
	public void doing(int arg0, int arg1, Object arg2) {
		
	}
	
	@Override
	public void finish(int arg0, Object arg1, Object arg2) {
		activity.dismissDialogs();
		
		Logger.logInfo(".SearchListActivity", "[dev]reflash.GardenData.find.finish..."+ "arg0=" + arg0);
		
		@SuppressWarnings("unchecked")
		ArrayList<GardenList.Garden> list = GardenListCache.findGardens(activity.cityId, activity.districtId, activity.areaId, str, null);
		if (list != null) {
			// Empty or invalid cached result: clear the cache and reload once
			if (list.size() == 0) {
				// The empty case returns early with a cleared list, so the no-limit row is not
				// added.
				GardenListCache.clearCachedFiles();
				if (activity.retryCount == 0) {
					activity.retryCount++;
					activity.loadGardens(str);
				}							
				activity.gardenList.clear();
				activity.gardenAdapter.notifyDataSetChanged();
				return;
			} else if (list.get(0) != null && list.get(0).getGid() <= 0) {
				// A first gid of 0 or less clears the cache and may reload, but execution still
				// falls through to show the list as returned.
				GardenListCache.clearCachedFiles();
				if (activity.retryCount == 0) {
					activity.retryCount++;
					activity.loadGardens(str);
				}							
			}
		}
		
		activity.gardenList.clear();
		if (list != null) {
			Logger.logInfo(".SearchListActivity", "[dev]reflash.GardenData.find.finish..."+ "list=" + list.size());
			// When fromSource is 0, a leading row with id 0 and the no_limit label is added. It
			// carries the current area and district ids.
			if (activity.fromSource == 0) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", 0);
				item.put("name", activity.getText(R.string.no_limit));
				item.put("aid", activity.areaId);
				item.put("did", activity.districtId);
				activity.gardenList.add(item);
			}
			for (GardenList.Garden g : list) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", g.getGid());
				item.put("name", g.getName());
				item.put("aid", g.getAid());
				item.put("did", g.getDid());
				activity.gardenList.add(item);
			}
			// emptyText is hidden only when a list came back. With a null list it keeps its
			// visibility, and the list shows empty.
			activity.emptyText.setVisibility(View.INVISIBLE);
		}
		activity.gardenAdapter.notifyDataSetChanged();
	}
}
