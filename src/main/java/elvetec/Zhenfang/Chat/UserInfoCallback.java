/*
 * Decides what the voice button does once the partner's user info request finishes. With status 0
 * and cached details, a partner whose relation is not friend_person gets the reject hint. A friend
 * has the keyboard hidden and the voice panel shown 50 ms later via ShowVoiceRunnable. Without
 * details, or on any other status, the keyboard is hidden and only the button icon changes.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserRelationMgr;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.cache.UserInfoCache;

class UserInfoCallback implements VikIntfCallback {

	final LoadUserInfoRunnable owner;

	UserInfoCallback(LoadUserInfoRunnable owner) {
		this.owner = owner;
	}

	@Override
    public void doing(int i, int i1, Object o) {

    }

	@Override
    public void finish(int state, Object o, Object o1) {
        UserInfo getUserInfo = null;
        if (state == 0) {
            getUserInfo = UserInfoCache.loadUserInfo(ChattingActivity.anotherUid, null);

            if (getUserInfo != null && getUserInfo.getDetail() != null) {
                if (getUserInfo.getDetail().getRelation() != UserRelationMgr.friend_person) {
                    owner.activity.showRejectHint();
                } else {
                    AppUtils.hideKeyboard(owner.activity.activity);

                    // new Handler() binds to the calling thread's Looper, so this callback must
                    // run on a thread that has one.
                    new Handler().postDelayed(new ShowVoiceRunnable(this),50);
                }
            } else {
                AppUtils.hideKeyboard(owner.activity.activity);
                owner.activity.voiceButton.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.icon_0005_yuyin));
            }
        } else {
            AppUtils.hideKeyboard(owner.activity.activity);
            owner.activity.voiceButton.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.icon_0005_yuyin));
        }
    }
}
