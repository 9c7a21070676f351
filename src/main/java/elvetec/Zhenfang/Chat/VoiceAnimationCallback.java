package elvetec.Zhenfang.Chat;

/**
 * The animation of the voice bubble that is playing. ChatMsgAdapter keeps one at a time.
 */
public interface VoiceAnimationCallback {
	void startPlay();

	void stopPlay();
}
