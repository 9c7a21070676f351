/*
 * Handles a choice in the per-conversation menu of ChatActivity; the row index is fixed when the
 * listener is built, and the clicked menu index picks the action. Choice 0 deletes the stored
 * conversation between the current user and the row's anotherUid, and choice 1 hides that user.
 * Both remove the row from items and refresh the empty state, and the dialog closes after any
 * choice.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.MsgDatabase;

import java.util.Map;

class ChatItemMenuClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;
    private final int position;
    ChatItemMenuClickListener(ChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.items != null) {
            // anotherUid is parsed from the map value's string form, so an Integer or a numeric
            // String both work, while a missing key parses "null" and throws
            // NumberFormatException.
            int anotherUid = Integer.valueOf("" + ((Map) this.activity.items.get(this.position)).get("anotherUid")).intValue();
            switch (position) {
                case 0:
                    // The default uid applies unless UserState.isSettingEnabled(), in which case
                    // the stored uid preference is used.
                    int uid = AppUtil.defaultLimit;
                    if (UserState.isSettingEnabled()) {
                        uid = AppUtil.getIntPrefOrNone(this.activity.activity, AppUtil.uidKey);
                    }
                    MsgDatabase.deleteConversation(this.activity.activity, uid, anotherUid);
                    this.activity.items.remove(this.position);
                    this.activity.refreshEmptyState();
                    break;
                case 1:
                    // The row is hidden and removed only while position is still a valid index;
                    // for example, position 3 needs at least 4 items.
                    if (this.activity.items.size() - 1 >= this.position) {
                        MsgDatabase.hideUser(this.activity.activity, anotherUid);
                        this.activity.items.remove(this.position);
                        this.activity.refreshEmptyState();
                        break;
                    }
                    break;
            }
            // Runs for every menu index, including ones with no case.
            this.activity.actionDialog2.dismiss();
        }
    }
}
