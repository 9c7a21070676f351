package elvetec.Zhenfang.Chat;

import android.widget.ImageView;

import elvetec.Zhenfang.R;

/**
 * The same blinking for the voice bubble of an outgoing message, which rests on its own image.
 */
class RightVoiceAnimator extends LeftVoiceAnimator {

	RightVoiceAnimator(ChatMsgAdapter adapter, ChatMessage message, ImageView imageView) {
		super(adapter, message, imageView);
	}

	@Override
	int getIdleImage() {
		return R.drawable.chatto_voice_playing;
	}
}
