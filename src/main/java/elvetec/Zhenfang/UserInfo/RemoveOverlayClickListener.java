package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Click listener that removes the given guide frame from the activity's guideLayout when the bound
 * view is tapped, taking that overlay off the screen.
 */
class RemoveOverlayClickListener implements View.OnClickListener {
    final UserInfoActivity2 activity;
    private final RelativeLayout guideFrame;
    RemoveOverlayClickListener(UserInfoActivity2 activity, RelativeLayout guideFrame) {
        this.activity = activity;
        this.guideFrame = guideFrame;
    }

    @Override
    public void onClick(View v) {
        activity.guideLayout.removeView(guideFrame);
    }
}
