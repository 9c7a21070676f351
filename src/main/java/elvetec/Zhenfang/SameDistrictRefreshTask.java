package elvetec.Zhenfang;

class SameDistrictRefreshTask implements Runnable {
	final SameDistrictActivitiy activity;

	SameDistrictRefreshTask(SameDistrictActivitiy sameDistrictActivitiy) {
		activity = sameDistrictActivitiy;
	}

	@Override
	public void run() {
		// Only listView is checked, so listAdapter must already be set whenever listView is
		// non-null.
		if (activity.listView != null) {
			activity.listView.stopRefresh();
			activity.listAdapter.notifyDataSetChanged();
			activity.listView.setRefreshTime(AppUtils
					.formatCurrentTime("MM-dd HH:mm"));
		}
	}
}
