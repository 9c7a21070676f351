/*
 * Rebuilds the listings screen from cached data. It reloads purposeInfo from the estate cache file
 * for the current cid setting and empties the old adapter. It then creates a new MyListingsAdapter
 * over freshly built items with ListingHolder rows, attaches it to the list view and hides
 * progress. Because it touches views, it has to run on the UI thread.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

import elvetec.Zhenfang.Chat.ListingHolder;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;
import elvetec.Zhenfang.account.UserState;

/**
 * Runnable for refreshing the listing state from file
 */
class RefreshListingsRunnable implements Runnable {

	final MyListingsActivity activity;

	RefreshListingsRunnable(MyListingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public void run() {

		activity.purposeInfo
				.loadFromFile(UserPurposeInfoCache
						.getListPath(
								UserPurposeInfoCache.estatePathPrefix,
								UserState
										.getCidSetting()));
		if (activity.listAdapter != null) {
			activity.listAdapter.clearItems();
		}
		activity.listAdapter = new MyListingsAdapter(
				activity, activity
						.buildListItems(),
				R.layout.activity_mylistings_item,
				ListingHolder.class);
		activity.listView
				.setAdapter(activity.listAdapter);
		activity.progressLayout
				.setVisibility(View.GONE);

	}
}
