/*
 * Requests focus for the WebView on each touch and returns false, so the touch still reaches the
 * WebView's own handling.
 */
package elvetec.Zhenfang.Share;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final WebViewActivity activity;

    WebViewTouchListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.webView.requestFocus();
        return false;
    }
}
