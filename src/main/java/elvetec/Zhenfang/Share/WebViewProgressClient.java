/*
 * Maps WebView progress from 0 to 100 onto the window's 0 to 10000 scale, so 45 becomes 4500.
 */
package elvetec.Zhenfang.Share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewProgressClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewProgressClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        activity.setProgress(100 * progress);
    }
}
