/*
 * Tracks scrolling in the favorites list. Each state change is stored in activity.offset, and each
 * scroll event stores the first visible index in activity.position.
 */
package elvetec.Zhenfang.Chat;

import android.widget.AbsListView;

class FavoritesScrollListener implements AbsListView.OnScrollListener {
	final My_Favorites_Activity activity;
	
	FavoritesScrollListener(final My_Favorites_Activity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public void onScroll(AbsListView v, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This check runs before position is updated, so activity.position still holds the
		// previous first visible index.
		if (activity.offset == 1 && firstVisibleItem > activity.position || activity.offset == 2) {
		}

		activity.position = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) {
		// The scroll states are the AbsListView constants: 0 idle, 1 touch scroll, 2 fling.
		activity.offset = scrollState;
	}
}
