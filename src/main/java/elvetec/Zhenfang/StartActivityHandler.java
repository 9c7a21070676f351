/*
 * Routes StartActivity's messages by comparing what with the activity's message-code fields. The
 * login message opens MainActivity and the default-start message opens LoginGuideActivity. Each
 * launch sets needcheckver to true, and StartActivity then finishes.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class StartActivityHandler extends Handler {
	final StartActivity activity;

	StartActivityHandler(StartActivity startActivity) {
		activity = startActivity;
	}

	@Override
	public void handleMessage(Message message) {
		if ((message != null) && (message.what == activity.msgLogin)) {
			Logger.logInfo(".StartActivity", "start MainActivity...");
			Intent mainIntent = new Intent(activity, MainActivity.class);
			mainIntent.putExtra("needcheckver", true);
			activity.startActivity(mainIntent);
			// finish follows startActivity, so the start screen leaves the back stack once the
			// next screen is launched.
			activity.finish();
		} else if ((message != null)
				&& (message.what == activity.msgStartDefault)) {
			Logger.logInfo(".StartActivity", "start LoginGuideActivity...");
			Intent guideIntent = new Intent(activity,
					LoginGuideActivity.class);
			guideIntent.putExtra("needcheckver", true);
			activity.startActivity(guideIntent);
			activity.finish();
		} else if ((message != null) && (message.what == activity.msgGuide)) {
			// Guide and retry messages are consumed without further action.
		} else if ((message == null) || (message.what != activity.msgRetry)) {
			// Any other message, including null, goes to Handler's default handling.
			super.handleMessage(message);
		}
	}
}
