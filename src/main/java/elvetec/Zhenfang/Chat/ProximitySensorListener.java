/*
 * Routes voice-clip audio by the proximity sensor. Each proximity reading is stored through
 * Utility. While a clip is playing, a reading at or below Utility's mid value switches to the
 * earpiece in MODE_IN_CALL and reschedules the current audioPath. A reading above it switches back
 * to the speaker in MODE_NORMAL.
 */
package elvetec.Zhenfang.Chat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.util.Utility;

/**
 * 传感器接口监听
 */
class ProximitySensorListener implements SensorEventListener {
    final ChattingActivity activity;

    ProximitySensorListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            Logger.logInfo(".ChattingActivity", "onSensorChanged...TYPE_PROXIMITY,its[0]=" + its[0]);
            Utility.updateSensorProximityValue(its[0]);
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                float proximityValue = Utility.getSensorProximityMid();
                // The comparison uses <=, so a reading exactly equal to the mid value counts as
                // near. For example, with a mid value of 2.5, both 0.0 and 2.5 choose the earpiece
                // and 5.0 chooses the speaker.
                if (its[0] <= proximityValue) {
                    // Near - 听筒模式
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    // audioPath is the resolved local path. Passing 0 rather than 12332113 means
                    // AudioPlayCallback's stop-if-same-source check cannot match on arg1.
                    activity.scheduleImageSend(activity.audioPath, 0);
                } else {
                    // Far - 扬声器模式
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }
        }
    }
}
