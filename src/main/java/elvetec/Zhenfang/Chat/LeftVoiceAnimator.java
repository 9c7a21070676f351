package elvetec.Zhenfang.Chat;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import elvetec.Zhenfang.R;

/**
 * Blinks the voice bubble of an incoming message while its clip plays. The message keeps autoPlay
 * set while playing, so a rebind of the row starts the blinking again.
 */
class LeftVoiceAnimator implements VoiceAnimationCallback {
	final ChatMsgAdapter adapter;
	private final ChatMessage message;
	private final ImageView imageView;

	LeftVoiceAnimator(ChatMsgAdapter adapter, ChatMessage message, ImageView imageView) {
		this.adapter = adapter;
		this.message = message;
		this.imageView = imageView;
	}

	int getIdleImage() {
		return R.drawable.icon_0001_play;
	}

	@Override
	public void startPlay() {
		message.autoPlay = true;
		if (imageView != null) {
			Animation blink = new AlphaAnimation(1.0f, 0.3f);
			blink.setDuration(400);
			blink.setRepeatMode(Animation.REVERSE);
			blink.setRepeatCount(Animation.INFINITE);
			imageView.startAnimation(blink);
		}
	}

	@Override
	public void stopPlay() {
		message.autoPlay = false;
		if (imageView != null) {
			imageView.clearAnimation();
			imageView.setImageResource(getIdleImage());
		}
	}
}
