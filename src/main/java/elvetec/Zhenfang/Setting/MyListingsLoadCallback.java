/*
 * Handles the result of loading the user's listings. On success it reloads purposeInfo from the
 * cached list file for the current cid setting and asks the activity to refresh. On failure it
 * schedules a MyListingsRetryRunnable 200 ms later and counts attempts in the activity's shared
 * refreshCount.
 */
package elvetec.Zhenfang.Setting;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;
import elvetec.Zhenfang.account.UserState;

class MyListingsLoadCallback implements VikIntfCallback {
	final MyListingsLoadRunnable loader;

	MyListingsLoadCallback(MyListingsLoadRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void doing(int progressMax, int progressval, Object obj) {
	}

	@Override
	public void finish(int retCode, Object data, Object extra) {
		// The progress view is hidden for success and failure alike.
		loader.activity.progressLayout.setVisibility(View.GONE);
		if (retCode == 0) {
			loader.activity.purposeInfo
					.loadFromFile(UserPurposeInfoCache.getListPath(
							UserPurposeInfoCache.estatePathPrefix,
							UserState.getCidSetting()));

			loader.activity.refreshDelayed();
		} else {
			loader.activity.refreshCount++;
			// refreshCount is incremented before this test, so the first three failures retry and
			// the fourth shows a network-error toast instead; the counter is never reset here.
			if (loader.activity.refreshCount < 4)
				new Handler()
						.postDelayed(new MyListingsRetryRunnable(this), 200L);
			else
				AppUtils.showToastText(loader.activity.activity, "网络出现故障");
		}
	}
}
