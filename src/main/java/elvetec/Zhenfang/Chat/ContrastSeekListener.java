/*
 * Passes each seek bar progress value to the clip view's contrast. This happens on every change,
 * whether or not the user made it, because fromUser is ignored.
 */
package elvetec.Zhenfang.Chat;

import android.widget.SeekBar;

class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ClipActivity clipActivity;

    ContrastSeekListener(ClipActivity clipActivity) {
        this.clipActivity = clipActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        clipActivity.clipView.setContrast(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
