/*
 * Logs the user out, finishes the settings screen, opens LoginGuideActivity, and broadcasts the
 * ACT_FINISH_MAIN action with a true self_Finish extra.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.LoginGuideActivity;
import elvetec.Zhenfang.util.Utility;

/**
 * Click listener for logout button
 */
class LogoutClickListener implements View.OnClickListener {

	final SettingActivity activity;

	LogoutClickListener(SettingActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utility.logout(activity, false, false);
		// startActivity and sendBroadcast still work after finish(), because finish() only
		// schedules the activity to close.
		activity.finish();
		activity.startActivity(new Intent(activity.getApplicationContext(),
				LoginGuideActivity.class));
		Intent intent = new Intent();
		intent.putExtra("self_Finish", true);
		intent.setAction("elvetec.Zhenfang.BC.ACT_FINISH_MAIN");
		activity.sendBroadcast(intent);
	}
}
