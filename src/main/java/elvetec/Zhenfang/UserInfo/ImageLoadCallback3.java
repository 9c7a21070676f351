/*
 * Image-load callback for UserInfoActivity2 with the same steps as ImageLoadCallback22. After a
 * successful load with a non-empty path, it displays the image at 100 by 100 in the ImageView
 * given as the extra object and hides the loading text view.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;

class ImageLoadCallback3 implements VikIntfCallback {

    final UserInfoActivity2 activity;
    private final TextView loadingView;

    ImageLoadCallback3(UserInfoActivity2 owner, TextView loadingView){
        this.activity = owner;
        this.loadingView = loadingView;
    }

    @Override
    public void doing(int step, int totalStep, Object extraObject) {

    }

    @Override
    public void finish(int retcode, Object returnObject, Object extraObject) {
        String normalImagePath = String.valueOf(returnObject);
        if (retcode == 0 && normalImagePath != null
                && !normalImagePath.equals("")) {
            activity.imageDisplayer.display(normalImagePath, 100, 100, true,
                    (ImageView) extraObject);
            // This is the only place the loading view is hidden, so it remains shown whenever the
            // load fails.
            loadingView.setVisibility(View.GONE);
        }
    }
}
