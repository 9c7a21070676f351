/*
 * Drives the recording level meter and the one-minute limit. The background loop polls the
 * recorder's peak amplitude while the static isRecording flag holds and a recorder exists,
 * publishing each reading and updating recordDuration. onProgressUpdate maps a changed reading to
 * one of seven chat_sound images, scaled against the lowest and highest readings seen. It treats
 * the value -1010101 as the signal to stop.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.BackgroundTask;
import elvetec.Zhenfang.UI.ProgressPublisher;

class VoiceLevelTask extends BackgroundTask<Object> {
	
	private final ChattingActivity activity;
	private int lastLevel = 0;
	
	VoiceLevelTask(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground(ProgressPublisher progressPublisher, Object... objects) {

        try {
            // There is no pause between polls, and any exception ends the loop quietly with a null
            // result.
            while (ChattingActivity.isRecording && activity.recorder != null) {
                progressPublisher.publishProgress(activity.recorder.getMaxAmplitude());
                activity.recordDuration = System.currentTimeMillis() - activity.recordStartTime;
                // At 60000 ms the sentinel is published once and polling stops.
                if (activity.recordDuration >= 60000L) {
                    // -1010101 通知已达到录音时长上限
                    progressPublisher.publishProgress(-1010101);
                    break;
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

	@Override
	public void onPostExecute(Object o) {
    }

	@Override
	public void onProgressUpdate(Object... objects) {
		// Values arrive as Objects, so they are parsed back through their string form.
		Integer level = Integer.valueOf(String.valueOf(objects[0]));
        if (level == -1010101) {
            //录音时间超1分钟
            activity.recordingView.setVisibility(View.INVISIBLE);
            activity.soundSendText.setText("按住 说话");
            // This applies the same UI reset as releasing the voice button, then calls
            // stopRecord(true).
            activity.stopRecord(true);
        } else {
            if (level != lastLevel) {
                lastLevel = level;
                if (activity.minLevel > lastLevel) {
                    activity.minLevel = lastLevel;
                }
                if (activity.maxLevel < lastLevel) {
                    activity.maxLevel = lastLevel;
                }

                // Example: min 0, max 1000 and a reading of 250 give absLevel 1000; 250 lies above
                // 200 and at most 300, so chat_sound_3 is shown.
                int absLevel = Math.abs(activity.maxLevel - activity.minLevel);

                // Zero and negative readings leave the image unchanged.
                if (lastLevel > 0) {
                    if (lastLevel <= absLevel * 0.1) {
                        activity.recordingDoingImg.setImageResource(R.drawable.chat_sound_1);
                    } else if (lastLevel > absLevel * 0.1 && lastLevel <= absLevel * 0.2) {
                        activity.recordingDoingImg.setImageResource(R.drawable.chat_sound_2);
                    } else if (lastLevel > absLevel * 0.2 && lastLevel <= absLevel * 0.3) {
                        activity.recordingDoingImg.setImageResource(R.drawable.chat_sound_3);
                    } else if (lastLevel > absLevel * 0.3 && lastLevel <= absLevel * 0.4) {
                        activity.recordingDoingImg.setImageResource(R.drawable.chat_sound_4);
                    } else if (lastLevel > absLevel * 0.4 && lastLevel <= absLevel * 0.5) {
                        activity.recordingDoingImg.setImageResource(R.drawable.chat_sound_5);
                    } else if (lastLevel > absLevel * 0.5 && lastLevel <= absLevel * 0.6) {
                        activity.recordingDoingImg.setImageResource(R.drawable.chat_sound_6);
                    } else if (lastLevel > absLevel * 0.6) {
                        activity.recordingDoingImg.setImageResource(R.drawable.chat_sound_7);
                    }
                }

            }
        }


    }
}
