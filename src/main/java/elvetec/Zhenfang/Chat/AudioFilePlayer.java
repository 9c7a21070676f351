/*
 * Plays a raw audio file through an AudioTrack on its own thread, using the sample rate, channel,
 * format and fields of the AudioRecorder it is given. prepare() must run before start(): it opens
 * the file, sizes a buffer from AudioTrack.getMinBufferSize, creates the track on the recorder and
 * sets isStopped to true. run() then writes chunks to the track while isStopped stays true. It
 * stops at end of file or when isStopped is cleared, then releases the track, nulls the recorder's
 * audioTrack and encodeThread and closes the stream.
 */
package elvetec.Zhenfang.Chat;

import android.media.AudioTrack;

import elvetec.Zhenfang.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class AudioFilePlayer extends Thread {
    public AudioFilePlayer(AudioRecorder r, String path) {
        this.player = r;
        this.path = path;
    }

    final AudioRecorder player;
    private String path;
    FileInputStream stream;
    File file;
    byte[] buffer;

    /**
     * When the path is empty or names no existing file, nothing is opened or created, so run()
     * plays only if the recorder already holds a track.
     */
    public void prepare() {
        if (AppUtils.isNotEmpty(this.path) && new File(this.path).exists()) {
            this.file = new File(this.path);
            try {
                this.file.createNewFile();
                this.stream = new FileInputStream(this.file);
                this.player.isStopped = true;
                this.player.minBufferSize = AudioTrack.getMinBufferSize(this.player.sampleRate, this.player.channelConfig, this.player.audioFormat);
                this.player.audioTrack = new AudioTrack(3, this.player.sampleRate, this.player.channelConfig, this.player.audioFormat, this.player.minBufferSize, 1);
                this.buffer = new byte[this.player.minBufferSize];
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        if (this.player.audioTrack != null) {
            this.player.audioTrack.play();
            while (this.player.isStopped) {
                try {
                    // Each chunk is copied into an array sized to the bytes actually read, so a
                    // short final read of, say, 300 bytes writes exactly 300 bytes.
                    int i = this.stream.read(this.buffer, 0, this.player.bufferSize);
                    if (i == -1) {
                        // End of file clears the shared flag before leaving the loop, so the
                        // recorder no longer reports playback as running.
                        this.player.isStopped = false;
                        break;
                    }
                    byte[] temp = new byte[i];
                    System.arraycopy(this.buffer, 0, temp, 0, i);
                    this.player.audioTrack.write(temp, 0, temp.length);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // The track is stopped and released before its reference is dropped, so the native
            // player is freed even though the recorder forgets it.
            this.player.audioTrack.stop();
            this.player.audioTrack.release();
            this.player.audioTrack = null;
            this.player.encodeThread = null;
        }
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }
}
