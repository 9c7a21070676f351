/*
 * Handles the end of the user data load. It hides the progress bar and, when the activity is still
 * open and the result is 0, copies the cached user info into the activity's userInfo and records
 * the user name and relation. If the loaded role and state match the current role and page mode,
 * it only refreshes the layout; otherwise it takes the new state as the page mode and rebuilds the
 * view. It then stores the name in preferences and broadcasts the user status.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.cache.UserInfoCache;

class UserDataLoadCallback implements VikIntfCallback {
    final MyInfoActivity activity;

    UserDataLoadCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doing(int percent, int newmsg, Object ref) {

    }

    @Override
    public void finish(int result, Object msg, Object ref) {
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        // The progress bar is hidden on every call; the data is applied only when the activity is
        // not finishing and the result is 0.
        if (!this.activity.isFinishing() && result == 0) {
            // The cached entry for the activity's userId is copied into the existing userInfo
            // object by Assign.
            this.activity.userInfo.Assign(UserInfoCache.getUserInfo(false, this.activity.userId, null));
            if (this.activity.userInfo != null && this.activity.userInfo.getDetail() != null) {
                this.activity.userName = this.activity.userInfo.getDetail().getUname();
                this.activity.lastSelection = this.activity.userInfo.getDetail().getRelation();
                Logger.logInfo(MyInfoActivity.TAG, "[MyInfo]loadData..finish...uid:" + this.activity.userInfo.getDetail().getUid() + ",uname:" + this.activity.userName + ",urole:" + this.activity.userInfo.getDetail().getRole());
                // Both role and state must match to keep the current layout; a change in either
                // leads to loadView. In the matching branch pageMode is set to the value it
                // already holds.
                if (this.activity.userInfo.getDetail().getRole() == this.activity.userRole && this.activity.userInfo.getDetail().getState() == this.activity.pageMode) {
                    this.activity.pageMode = this.activity.userInfo.getDetail().getState();
                    this.activity.refreshLayout();
                } else {
                    this.activity.pageMode = this.activity.userInfo.getDetail().getState();
                    this.activity.loadView();
                }
                // The name is stored under AppUtil.unameKey before the status broadcast is sent.
                AppUtil.putStringPref(this.activity.activity, AppUtil.unameKey, this.activity.userInfo.getDetail().getUname());
                this.activity.broadcastUserInfoStatus();
            }
        }
    }
}
