/*
 * Handles a page of favorites from the server. A fresh load caches the reply to a file, replaces
 * the adapter and decides whether pulling for more is allowed; a load-more rebuilds the existing
 * adapter's items. A page with fewer than 20 entries counts as the last one. On failure it retries
 * through LoadFavoritesRunnable with the same loadMore flag.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.VisitItemHolder;

class FavoritesListCallback implements VikIntfCallback {
	final My_Favorites_Activity activity;
	private final boolean loadMore;
	
	FavoritesListCallback(final My_Favorites_Activity parent, final boolean loadMore) {
		super();
		
		this.activity = parent;
		this.loadMore = loadMore;
	}
	
	@Override
	public void doing(int what, int so_far, Object msg) {

	}

	@Override
	public void finish(int error_code, Object result, Object hint) {
		activity.progressLayout.setVisibility(View.GONE);
		
		if(error_code == 0) {
			activity.visitData = (Who_Visit_Interface)result;
			// The reply is stored on the activity first, because buildItems reads
			// activity.visitData.
			if(activity.visitData != null && activity.visitData.getStatus() != null) {
				if(activity.visitData.getStatus().getV() == 0) {
					if(loadMore) {
						if(activity.adapter != null) {
							activity.adapter.setItems(activity.buildItems());
							activity.adapter.notifyDataSetChanged();
							
							// A short page means the end: 13 entries, for example, shows the
							// no-more-data toast and disables pull-to-load.
							if(activity.visitData.getList().size() < 20) {
								AppUtils.showToastText(activity.activity, "已经没有数据");
								activity.listView.setPullLoadEnable(false);
							}
						}
					}else{
						// Only a first-page reply is written to the Favorites cache file.
						activity.visitData.saveToFile(Who_Visit_Interface.fileName("Favorites"));
						
						if(activity.adapter != null) {
							activity.adapter.clearItems();
						}
						
						if(activity.visitData.getList().size() < 20)
						{
							activity.listView.setPullLoadEnable(false);
						}else {
							activity.listView.setPullLoadEnable(true);
							activity.listView.setFooterViewVisibility(View.VISIBLE);
						}
						
						// The adapter is rebuilt from scratch each time, with VisitItemHolder as
						// the row type, and set on the list view.
						activity.adapter = new MyListingsAdapter(
								activity,
								activity.buildItems(),
								R.layout.visit_list_view,
								VisitItemHolder.class);
						
						activity.listView.setAdapter(activity.adapter);
					}
				}else if(activity.visitData.getStatus().getV() != 203) {
					AppUtils.showToastText(activity.activity, activity.visitData.getStatus().getS());
				}
			}
		}else{
			// Failures retry after 200 ms, up to three retries; loadRetryCount is not reset here.
			activity.loadRetryCount++;

			if(activity.loadRetryCount < 4) {
				Handler handler = new Handler();
				handler.postDelayed(new LoadFavoritesRunnable(this, loadMore), 200);
			}else{
				// Once the retries are used up, the footer and pull-to-load come back only if at
				// least 20 rows are already shown.
				if(activity.adapter != null && activity.adapter.getCount() >= 20) {
					activity.listView.setPullLoadEnable(true);
					activity.listView.setFooterViewVisibility(View.VISIBLE);
					
					AppUtils.showToastText(activity.activity, "网络出现故障");
				}
			}
		}
	}
}
