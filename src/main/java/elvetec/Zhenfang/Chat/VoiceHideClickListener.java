/*
 * Closes the voice panel on click when it is showing and restores the voice button's icon; a click
 * while the panel is hidden does nothing.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Zhenfang.R;

class VoiceHideClickListener implements View.OnClickListener {
	
	private final ChattingActivity activity;
	
	VoiceHideClickListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View view) {
        if (activity.voiceLayout.getVisibility() == View.VISIBLE) {
            activity.voiceButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_0004_yuyinanxia));
            activity.voiceLayout.setVisibility(View.GONE);
        }
    }
}
