/*
 * Opens the user-info screen for a tapped news row: the view's vhk_position tag indexes
 * newsActivity.newsItems, and that row's map supplies anotherName and anotherUid. A missing or
 * non-numeric tag or uid makes Integer.parseInt throw NumberFormatException.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.util.Utility;

import java.util.Map;

class UserInfoClickListener implements View.OnClickListener {
	final HouseNewsActivity newsActivity;

	UserInfoClickListener(HouseNewsActivity newsActivity) {
		this.newsActivity = newsActivity;
	}

	@Override
	public void onClick(View view) {
		Logger.logInfo("ChatActivity", view.getTag(R.id.vhk_position) + "=="
				+ view.getTag(R.id.kid_uid));
		int vhkPosition = Integer.parseInt("" + view.getTag(R.id.vhk_position));
		String anotherName = (String) ((Map) newsActivity.newsItems.get(vhkPosition)).get(
				"anotherName");
		int anotherUid = Integer.parseInt(""
				+ ((Map) newsActivity.newsItems.get(vhkPosition)).get("anotherUid"));
		Utility.startUserInfoView(newsActivity.activity, anotherUid, anotherName, -1,
				-1, null);
	}
}
