/*
 * Handles a tap in WebViewActivity's share menu. It closes the dialogs, builds the subject and a
 * link marked as a share, then dispatches on the tapped position.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.AdapterView;

class ShareMenuClickListener implements AdapterView.OnItemClickListener {
	final WebViewActivity activity;

	ShareMenuClickListener(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.dismissDialogs();
		// A non-empty subtitle replaces the default subject, which is the hashtag followed by the
		// page title.
		String subject = "#真房买卖#" + activity.titleView.getText().toString();
		if ((activity.subtitle != null) && (!activity.subtitle.equals(""))) {
			subject = activity.subtitle;
		}
		String link = activity.url;
		// __from=share is joined with & when the URL already has a query, so "a?x=1" becomes
		// "a?x=1&__from=share", and with ? otherwise. A null URL is passed on as null.
		if (link != null) {
			if (link.contains("?")) {
				link = link + "&__from=share";
			} else {
				link = link + "?__from=share";
			}
		}

		// Position 0 shares a link, and 1 and 2 call shareToWechat with true and false. Other
		// positions do nothing.
		switch (position) {
		case 0:
			activity.shareToWeibo(subject, link, activity.photoUrl);
			break;
		case 1:
			activity.shareToWechat(true, subject, link, activity.photoUrl);
			break;
		case 2:
			activity.shareToWechat(false, subject, link, activity.photoUrl);
			break;
		default:
			break;
		}
	}
}
