/*
 * Receives the result of an asynchronous image fetch and hides the activity's progress bar. When
 * the fetch succeeded, it passes the returned local file path to the activity's image displayer,
 * using the width and height given at construction.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ImageLoadCallback2 implements VikIntfCallback {
    final MyInfoActivity activity;
    private final int width;
    private final int height;

    ImageLoadCallback2(MyInfoActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void doing(int percent, int newmsg, Object ref) {

    }

    @Override
    public void finish(int result, Object msg, Object ref) {
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        String filePath = String.valueOf(msg);
        // A result of 0 is taken as success, and only a non-empty path is displayed.
        if (result == 0 && filePath != null && !filePath.equals("")) {
            // The ref carried with the request must be the target ImageView, or the cast fails.
            this.activity.imageDisplayer.display(filePath, this.width, this.height, true, (ImageView) ref);
        }
    }
}
