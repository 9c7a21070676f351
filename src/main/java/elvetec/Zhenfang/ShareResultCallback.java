/*
 * Auth callback for a share started from WebViewActivity. When authorisation succeeds it calls
 * shareWithLocation with the stored text, and a failed result does nothing.
 */
package elvetec.Zhenfang;

import android.os.Bundle;

import elvetec.Zhenfang.Share.ShareAuthCallback;

class ShareResultCallback implements ShareAuthCallback {
	final WebViewActivity activity;
	private final String shareText;

	ShareResultCallback(WebViewActivity webViewActivity, String shareText) {
		activity = webViewActivity;
		this.shareText = shareText;
	}

	@Override
	public void onAuthResult(Bundle bundle, boolean ok) {
		if (ok) {
			activity.shareWithLocation(shareText);
		}
	}
}
