/*
 * Handles the end of the purpose-info load for the activity held by PhotoLoadRunnable. On success
 * it hands the cached purpose info to the activity's purposeInfo and reads the user name from the
 * detail at detailIndex. It then refreshes or rebuilds the page, saves the name to preferences and
 * calls onLayoutBound. On failure it counts the attempt and schedules a delayed retry through
 * RetryRunnable.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class LoadDataCallback implements VikIntfCallback {
	final PhotoLoadRunnable holder;

	LoadDataCallback(PhotoLoadRunnable activity) {
		this.holder = activity;
	}
	@Override
	public void doing(int step, int total, Object current) {

	}

	@Override
	public void finish(int result, Object outCome, Object param) {
		// Once the activity is finishing, a late reply touches nothing.
		if (!holder.activity.isFinishing()) {
			if (result == 0) {
				holder.activity.purposeInfo.Assign(UserPurposeInfoCache
						.getUserPurposeInfo(false, holder.activity.userId,
								holder.activity.tabIndex, null));
				if (holder.activity.purposeInfo != null) {
					if (holder.activity.purposeInfo
							.getDetail() != null
							&& holder.activity.purposeInfo
									.getDetail().size() > 0) {
						if (holder.activity.detailIndex < holder.activity.purposeInfo
								.getDetail().size()) {
							holder.activity.userName = holder.activity.purposeInfo
									.getDetail()
									.get(holder.activity.detailIndex)
									.getUname();
							Logger.logInfo(
									MyInfoActivity3_1.logTag11,
									"[MyInfo]loadData..finish...uid:"
											+ holder.activity.purposeInfo
													.getDetail()
													.get(holder.activity.detailIndex)
													.getUid()
											+ ",uname:" + holder.activity.userName +
											",urole:"+holder.activity.purposeInfo
											.getDetail()
											.get(holder.activity.detailIndex)
											.getRole());
							// When the detail's role and state already match userRole and
							// pageMode, only refreshPage runs; otherwise pageMode takes the
							// detail's state and initView rebuilds the page.
							if (holder.activity.purposeInfo
									.getDetail()
									.get(holder.activity.detailIndex).getRole() == holder.activity.userRole
									&& holder.activity.purposeInfo.getDetail()
											.get(holder.activity.detailIndex)
											.getState() == holder.activity.pageMode) {
								holder.activity.pageMode = holder.activity.purposeInfo
										.getDetail()
										.get(holder.activity.detailIndex)
										.getState();
								holder.activity.refreshPage();
							} else {
								holder.activity.pageMode = holder.activity.purposeInfo
										.getDetail()
										.get(holder.activity.detailIndex)
										.getState();
								holder.activity.initView();
							}
							AppUtil.putStringPref(
									holder.activity.activity,
									AppUtil.unameKey,
									holder.activity.purposeInfo
											.getDetail()
											.get(holder.activity.detailIndex).getUname());
							holder.activity.onLayoutBound();
						}
					}
				}
			} else {
				// retry loading a limited number of times
				holder.activity.pendingCount++;
				// pendingCount is raised before the check, so failures 1 to 3 each schedule a
				// retry 222 ms later and the fourth stops; new Handler() posts to the calling
				// thread's Looper.
				if (holder.activity.pendingCount < 4) {
					Handler handler = new Handler();
					handler.postDelayed(new RetryRunnable(this), 222);
				}
			}
		}
	}
}
