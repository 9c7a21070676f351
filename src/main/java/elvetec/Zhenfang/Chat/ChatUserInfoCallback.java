/*
 * Receives the outcome of a user-info request for the id held in position. On success it reads the
 * cached UserInfo and stores its relation in the activity's lastSelected. It then opens the user
 * info view with the name, target, relation and an EstateUser carrying the state. On failure it
 * counts the attempt on the activity and may schedule a ChatUserInfoRetryRunnable.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.util.Utility;

class ChatUserInfoCallback implements VikIntfCallback {
    final ChatActivity activity;
    private final int position;
    private final String name;
    ChatUserInfoCallback(ChatActivity activity, int position, String name) {
        this.activity = activity;
        this.position = position;
        this.name = name;
    }

    @Override // VikIntfCallback
    public void doing(int totalTasks, int finishedTasks, Object resptask) {
    }

    @Override // VikIntfCallback
    public void finish(int errCode, Object result, Object obj) {
        if (errCode == 0) {
            // Success only means the cache was filled, so the data is read back from
            // UserInfoCache; a missing entry or detail ends without any feedback.
            UserInfo userInfo = UserInfoCache.loadUserInfo(this.position, null);
            if (userInfo != null && userInfo.getDetail() != null) {
                this.activity.lastSelected = userInfo.getDetail().getRelation();
                int usertype = userInfo.getDetail().getState();
                int lastHandle = userInfo.getDetail().getTarget();
                EstateUser estateUser = new EstateUser();
                estateUser.setState(usertype);
                Utility.startUserInfoView(this.activity.activity, this.position, this.name, lastHandle, this.activity.lastSelected, estateUser);
                return;
            }
            return;
        }
        // pendingCount is kept on the activity across calls: failures that bring it to 1, 2 and 3
        // schedule a retry, and the fourth stops retrying.
        this.activity.pendingCount++;
        if (this.activity.pendingCount < 4) {
            // new Handler() binds to the calling thread's looper, so the retry runs 222 ms later
            // on the thread that delivered this result.
            new Handler().postDelayed(new ChatUserInfoRetryRunnable(this, this.position, this.name), 222);
        }
    }
}
