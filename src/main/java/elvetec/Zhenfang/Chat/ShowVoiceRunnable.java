/*
 * Opens the voice panel and sets the voice button icon, reaching the activity through the owning
 * UserInfoCallback and its LoadUserInfoRunnable.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Zhenfang.R;

class ShowVoiceRunnable implements Runnable {

	private final UserInfoCallback owner;
	
	ShowVoiceRunnable(UserInfoCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.activity.voiceLayout.setVisibility(View.VISIBLE);
        owner.owner.activity.voiceButton.setImageResource(R.drawable.icon_0005_yuyin);
	}
}
