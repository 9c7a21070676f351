/*
 * Refresh button handler: shows the progress layout, then requests the blacklist again with no
 * load dialog and persist off, so the result is displayed directly.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

class BlackListRefreshListener implements View.OnClickListener {

	final BlackListActivity activity;

	BlackListRefreshListener(BlackListActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		BlackListActivity.callLoadBlacklist(activity, null, false);
	}
}
