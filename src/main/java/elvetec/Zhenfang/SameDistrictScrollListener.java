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
		if (((activity.pageNumber == 1) && (firstVisibleItem > activity.offset))
				|| (activity.pageNumber == 2));
		// offset keeps the latest first-visible position for the next scroll event.
		activity.offset = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// pageNumber holds the raw scroll state, so the 1 and 2 tested in onScroll are
		// scroll-state values.
		activity.pageNumber = scrollState;
	}
}
