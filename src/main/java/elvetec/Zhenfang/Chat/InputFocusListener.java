/*
 * When the message field gains focus, collapses the face grid and button bar, and if the voice
 * panel is open, closes it and restores the voice button's icon. Losing focus changes nothing.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Zhenfang.R;

class InputFocusListener implements View.OnFocusChangeListener {

	private final ChattingActivity activity;
	
	InputFocusListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            activity.faceGridView.setVisibility(View.GONE);
            activity.btnBar.setVisibility(View.GONE);
            if (activity.voiceLayout.getVisibility() == View.VISIBLE) {
                activity.voiceButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_0004_yuyinanxia));
                activity.voiceLayout.setVisibility(View.GONE);
            }

        }
    }
}
