/*
 * Chrome client that dismisses WebViewActivity's dialogs once page-load progress passes 80, so at
 * values from 81 up.
 */
package elvetec.Zhenfang;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress > 80)
			activity.dismissDialogs();
	}
}
