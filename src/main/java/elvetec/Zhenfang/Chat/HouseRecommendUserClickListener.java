/*
 * Click listener for a recommended-house row: it takes the row index from the view tag, reads the
 * EstateUser in activity.items at that index, and opens that user's profile with
 * Utility.startUserInfoView.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.util.Utility;

import java.util.Map;

class HouseRecommendUserClickListener implements View.OnClickListener {
	final HouseRecommendActivity activity;
	HouseRecommendUserClickListener(final HouseRecommendActivity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		Logger.logInfo("ChatActivity", v.getTag(R.id.vhk_position) + "==" + v.getTag(R.id.kid_uid));
		int uid;
		String uName;
		// Name and uid are both read from the user stored in the items entry at that index.
		int position = Integer.parseInt(v.getTag(R.id.vhk_position) + "");
		// The entry is read under the lowercase key "object".
		EstateUser user = (EstateUser)((Map)activity.items.get(position)).get("object");
		uName = user.getUname();
		uid = user.getUid();

		// The name and uid are passed along with the fixed arguments -1, -1 and null.
		Utility.startUserInfoView(activity.activity, uid, uName, -1, -1, null);
	}
}
