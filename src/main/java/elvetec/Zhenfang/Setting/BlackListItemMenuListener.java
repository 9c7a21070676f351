/*
 * Handles a choice in the menu shown for one blacklist row, using the row position captured at
 * construction. Menu index 0 shows that user's info, 1 opens the report dialog, and 2 removes the
 * user from the blacklist.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click listener for blacklist item menu
 */
class BlackListItemMenuListener implements AdapterView.OnItemClickListener {

	final BlackListActivity activity;
	private final int position;

	BlackListItemMenuListener(BlackListActivity activity, int position) {

		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location,
			long id) {

		switch (location) {
		case 0:
			BlackListActivity.callShowUserInfo(activity, position);
			break;
		case 1:
			activity.showReportDialog(position);
			break;
		case 2:
			activity.removeFromBlacklist(position);
			break;
		}

	}
}
