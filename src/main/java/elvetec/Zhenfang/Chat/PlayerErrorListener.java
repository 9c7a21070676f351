/*
 * Handles a playback error the same way completion is handled. It releases and clears the player,
 * stops playback state, logs what and extra, and notifies the chat adapter.
 */
package elvetec.Zhenfang.Chat;

import android.media.MediaPlayer;

import elvetec.Zhenfang.Logger;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayCallback audioCallback;

    PlayerErrorListener(AudioPlayCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        audioCallback.activity.mediaPlayer.release();
        audioCallback.activity.mediaPlayer = null;
        audioCallback.activity.stopPlayer();
        Logger.logInfo(".ChattingActivity", "player...onError...what=" + what + ",extra=" + extra);
        audioCallback.activity.chatAdapter.onPlayStopped();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // OnCompletionListener.
        return true;
    }
}
