/*
 * Click listener for a chat row: it reads the row index from the view's tag, looks up the other
 * party's name and uid in activity.items, and asks ChatActivity to fetch that user's info.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Logger;

import java.util.Map;

class ChatUserClickListener implements View.OnClickListener {
	final ChatActivity activity;
	
	ChatUserClickListener(final ChatActivity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		Logger.logInfo("ChatActivity", v.getTag(R.id.vhk_position) + "==" + v.getTag(R.id.kid_uid));
		activity.pendingCount = 0;
		int uid;
		String uName;
		// The tag is turned into a string and parsed, so a missing tag ("null") throws
		// NumberFormatException.
		int position = Integer.parseInt(v.getTag(R.id.vhk_position) + "");
		uName = (String)((Map)activity.items.get(position)).get("anotherName");
		uid = Integer.parseInt(((Map)activity.items.get(position)).get("anotherUid") + "");
		
		activity.fetchUserInfo(uid, uName);
	}
}
