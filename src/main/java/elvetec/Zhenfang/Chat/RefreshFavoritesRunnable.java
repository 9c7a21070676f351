/*
 * Ends the pull-to-refresh animation, refreshes the adapter if there is one, and stamps the
 * refresh time as month-day hour:minute.
 */
package elvetec.Zhenfang.Chat;

import elvetec.Zhenfang.AppUtils;

class RefreshFavoritesRunnable implements Runnable {
	final My_Favorites_Activity activity;
	
	RefreshFavoritesRunnable(final My_Favorites_Activity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public void run() {	
		if (activity.listView != null) {
			activity.listView.stopRefresh();
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			activity.listView.setRefreshTime(AppUtils
					.formatCurrentTime("MM-dd HH:mm"));
		}
	}
}
