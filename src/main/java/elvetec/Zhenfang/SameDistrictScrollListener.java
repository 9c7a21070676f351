package elvetec.Zhenfang;

import android.widget.AbsListView;

class SameDistrictScrollListener implements AbsListView.OnScrollListener {
	final SameDistrictActivitiy activity;

	SameDistrictScrollListener(SameDistrictActivitiy sameDistrictActivitiy) {
		activity = sameDistrictActivitiy;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The condition has no effect; only the first visible position is tracked.
		if (((activity.scrollState == 1) && (firstVisibleItem > activity.lastFirstVisibleItem))
				|| (activity.scrollState == 2));
		// lastFirstVisibleItem keeps the latest first-visible position for the next scroll event.
		activity.lastFirstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The 1 and 2 tested in onScroll are scroll-state values.
		activity.scrollState = scrollState;
	}
}
