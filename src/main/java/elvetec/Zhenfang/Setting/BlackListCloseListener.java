/*
 * Closes the blacklist screen when its view is clicked, by finishing the activity it holds.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;

class BlackListCloseListener implements View.OnClickListener {

	final BlackListActivity activity;

	BlackListCloseListener(BlackListActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
