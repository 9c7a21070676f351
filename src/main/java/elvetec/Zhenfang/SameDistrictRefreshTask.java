package elvetec.Zhenfang;

class SameDistrictRefreshTask implements Runnable {
	final SameDistrictActivitiy activity;

	SameDistrictRefreshTask(SameDistrictActivitiy sameDistrictActivitiy) {
		activity = sameDistrictActivitiy;
	}

	@Override
	public void run() {
		// listAdapter may still be null when listView is non-null (before the first load
		// has completed), so it is checked separately.
		if (activity.listView != null) {
			activity.listView.stopRefresh();
			if (activity.listAdapter != null) {
				activity.listAdapter.notifyDataSetChanged();
			}
			activity.listView.setRefreshTime(AppUtils
					.formatCurrentTime("MM-dd HH:mm"));
		}
	}
}
