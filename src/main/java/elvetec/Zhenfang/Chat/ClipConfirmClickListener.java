/*
 * On confirm, has the clip view save its crop, then returns result code 1004 to the caller and
 * closes the activity.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class ClipConfirmClickListener implements View.OnClickListener {
    final ClipActivity clipActivity;

    ClipConfirmClickListener(ClipActivity clipActivity) {
        this.clipActivity = clipActivity;
    }

    @Override
    public void onClick(View v) {
        clipActivity.clipView.saveCrop();

        clipActivity.setResult(1004);
        clipActivity.finish();
    }
}
