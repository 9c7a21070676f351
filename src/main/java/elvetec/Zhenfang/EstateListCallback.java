/*
 * Handles the reply to a listing load for SameDistrictActivitiy. Success rebuilds the list adapter
 * from the cached sell list, and failure schedules the same load again. The constructor arguments
 * are kept only to pass to EstateListRetryTask. The retry count lives in the activity's listCount,
 * which NearbyListCallback also uses.
 */
package elvetec.Zhenfang;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.SellListCache;
import elvetec.Zhenfang.Chat.EstateViewHolder;

import java.util.List;

class EstateListCallback implements VikIntfCallback {
	final SameDistrictActivitiy activity;
	private final List list;
	private final int value1;
	private final int value2;
	private final int value3;
	private final int value4;
	private final boolean flag1;
	private final boolean flag2;

	EstateListCallback(SameDistrictActivitiy sameDistrictActivitiy, List list,
			int value1, int value2, int value3, int value4, boolean flag1,
			boolean flag2) {
		this.activity = sameDistrictActivitiy;
		this.list = list;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.flag1 = flag1;
		this.flag2 = flag2;
	}

	@Override
	public void doing(int progress, int bytesTransferred, Object extraInfo) {
	}

	@Override
	public void finish(int result, Object intfResult, Object extraInfo) {
		if (result == 0) {
			activity.progressLayout.setVisibility(View.GONE);
			activity.nearbyData = SellListCache.loadSellList(list, false, null);
			if (activity.listAdapter != null)
				activity.listAdapter.clearItems();
			// Twenty or more items turns on pull-to-load and shows the footer (0 is View.VISIBLE).
			// Fewer items leave both settings as they were.
			if ((activity.nearbyData != null)
					&& (activity.nearbyData.getList() != null)
					&& (activity.nearbyData.getList().size() >= 20)) {
				activity.listView.setPullLoadEnable(true);
				activity.listView.setFooterViewVisibility(0);
			}
			this.activity.listAdapter = new MyListingsAdapter(this.activity,
					activity.buildItemList(), R.layout.samedistrictactvity_view,
					EstateViewHolder.class);
			activity.listView.setAdapter(activity.listAdapter);
		} else {
			// Retry a few times before reporting a network failure.
			activity.listCount = (1 + activity.listCount);
			// Failures 1 to 3 each post a retry 200 ms later, and the fourth resets the count and
			// shows the toast. new Handler() uses the Looper of the thread that calls finish.
			if (activity.listCount < 4) {
				new Handler().postDelayed(new EstateListRetryTask(this,
						value1, value2, value3, value4, flag1, flag2), 200L);
			} else {
				activity.listCount = 0;
				AppUtils.showToastText(this.activity.activity, "网络故障，请重试");
			}
		}
	}
}
