/*
 * Plays or stops a chat voice clip when a message reaches this handler callback; msg.obj holds a
 * local path or an http URL. A URL is resolved to a path in StoragePaths.soundDir, and nothing
 * happens if that gives an empty path. A repeat of the source that is already playing, tagged with
 * arg1 12332113, stops playback. Otherwise any current player is stopped and a new MediaPlayer is
 * started, with PlayerCompletionListener and PlayerErrorListener attached. The activity's
 * mediaPlayer, audioPath, isPlaying and lastAudioSource are shared with those listeners and with
 * ProximitySensorListener.
 */
package elvetec.Zhenfang.Chat;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.StoragePaths;

class AudioPlayCallback implements Handler.Callback {
    final ChattingActivity activity;

    AudioPlayCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 移除延迟操作
        activity.delayHandler.removeMessages(123321);
        activity.audioPath = String.valueOf(msg.obj);
        if (AppUtils.isNotEmpty(activity.audioPath)) {
            if (AppUtils.isHttpUrl(activity.audioPath)) {
                activity.audioPath = AppUtils.getImagePath(activity.audioPath, StoragePaths.soundDir);
                if (!AppUtils.isNotEmpty(activity.audioPath)) {
                    return true;
                }
            }
            // lastAudioSource keeps the raw msg.obj, not the resolved path, so a second tap with
            // the same URL matches here.
            if (msg.arg1 == 12332113 && AppUtils.isNotEmpty(String.valueOf(msg.obj)) && String.valueOf(msg.obj).equals(activity.lastAudioSource)
                    && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.stopPlayer();
            } else {
                try {
                    activity.stopPlayer();
                    // MediaPlayer.create returns null when creation fails, so the next call throws
                    // and the catch below stops the player.
                    activity.mediaPlayer = MediaPlayer.create(activity, Uri.parse(activity.audioPath));
                    activity.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
                    activity.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
                    activity.mediaPlayer.start();
                    activity.isPlaying = true;
                    activity.lastAudioSource = String.valueOf(msg.obj);
                    activity.chatAdapter.onPlayStarted();
                } catch (Exception e) {
                    activity.stopPlayer();
                }
            }
        }

        return true;
    }
}
