package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Click listener that removes the given guide frame from the activity's guideLayout, so tapping
 * the bound view dismisses that guide overlay from the page.
 */
class RemoveBannerClickListener implements View.OnClickListener {
    final UserInfoActivity2 activity;
    private final RelativeLayout guideFrame;
    RemoveBannerClickListener(UserInfoActivity2 activity, RelativeLayout guideFrame) {
        this.activity = activity;
        this.guideFrame = guideFrame;
    }

    @Override
    public void onClick(View v) {
        activity.guideLayout.removeView(guideFrame);
    }
}
