/*
 * Runs when a clip finishes. It releases the player and clears the activity's mediaPlayer so that
 * the next AudioPlayCallback run creates a new one, then stops playback state and tells the chat
 * adapter that play has stopped.
 */
package elvetec.Zhenfang.Chat;

import android.media.MediaPlayer;

import elvetec.Zhenfang.Logger;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayCallback audioCallback;

    PlayerCompletionListener(AudioPlayCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        audioCallback.activity.mediaPlayer.release();
        audioCallback.activity.mediaPlayer = null;
        audioCallback.activity.stopPlayer();
        Logger.logInfo(".ChattingActivity", "player...onCompletion...");
        audioCallback.activity.chatAdapter.onPlayStopped();
    }
}
