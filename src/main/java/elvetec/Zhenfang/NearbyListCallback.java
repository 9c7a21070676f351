/*
 * Handles the reply to a listing load for SameDistrictActivitiy, either refreshing the current
 * adapter or replacing it. A transport success still needs status 0 in the Nearby3 reply before
 * the cached sell list is used. Failures are retried through NearbyListRetryTask, sharing the
 * activity's listCount with EstateListCallback.
 */
package elvetec.Zhenfang;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Estate.Nearby3;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.SellListCache;
import elvetec.Zhenfang.Chat.EstateViewHolder;

import java.util.List;

class NearbyListCallback implements VikIntfCallback {
	final SameDistrictActivitiy activity;
	private final List list;
	private final boolean refresh;
	private final int value1;
	private final int value2;
	private final int value3;
	private final int value4;
	private final boolean flag;

	NearbyListCallback(SameDistrictActivitiy sameDistrictActivitiy, List list,
			boolean refresh, int value1, int value2, int value3, int value4,
			boolean flag) {
		this.activity = sameDistrictActivitiy;
		this.list = list;
		this.refresh = refresh;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.flag = flag;
	}

	@Override
	public void doing(int progress, int bytesTransferred, Object extraInfo) {
	}

	@Override
	public void finish(int result, Object intfResult, Object extraInfo) {
		// The null check below lets a null reply through without effect.
		Nearby3 nearby = (Nearby3) intfResult;
		if (result == 0) {
			if ((nearby != null) && (nearby.getStatus() != null)) {
				// Status 203 is dropped silently, and any other nonzero status shows the server
				// text from getS().
				if (nearby.getStatus().getV() == 0) {
					activity.nearbyData = SellListCache.loadSellList(list,
							false, null);
					// With refresh set, the existing adapter gets the rebuilt items. Fewer than 20
					// items then shows the no-more-data toast and turns pull-loading off. If there
					// is no adapter, nothing changes on screen.
					if (refresh) {
						if (activity.listAdapter != null) {
							activity.listAdapter
									.setItems(activity.buildItemList());
							activity.listAdapter.notifyDataSetChanged();
							if (activity.nearbyData.getList().size() < 20) {
								AppUtils.showToastText(activity.activity, "已经没有数据");
								activity.listView.setPullLoadEnable(false);
							}
						}
					} else {
						if (activity.listAdapter != null)
							activity.listAdapter.clearItems();
						this.activity.listAdapter = new MyListingsAdapter(
								activity, activity.buildItemList(),
								R.layout.samedistrictactvity_view,
								EstateViewHolder.class);
						activity.listView.setAdapter(activity.listAdapter);
					}
				} else if (nearby.getStatus().getV() != 203) {
					AppUtils.showToastText(activity.activity, nearby
							.getStatus().getS());
				}
			}
		} else {
			// Retry a few times before reporting a network failure.
			activity.listCount++;
			// Failures 1 to 3 retry after 200 ms. The fourth resets the count, turns pull-loading
			// back on and shows the toast.
			if (activity.listCount < 4) {
				new Handler().postDelayed(new NearbyListRetryTask(this,
						value1, value2, value3, value4, refresh, flag), 200L);
			} else {
				activity.listCount = 0;
				activity.listView.setPullLoadEnable(true);
				AppUtils.showToastText(this.activity.activity, "网络故障，请重试");
			}
		}
	}
}
