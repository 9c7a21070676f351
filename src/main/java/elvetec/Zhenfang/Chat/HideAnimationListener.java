/*
 * Ends the hide animation of rejectVoiceHint by removing it from layout, unless hintShown has been
 * set again in the meantime, in which case the hint stays. The start and repeat callbacks do
 * nothing.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	private final ChattingActivity activity;
	
	HideAnimationListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!activity.hintShown) {
			activity.rejectVoiceHint.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
