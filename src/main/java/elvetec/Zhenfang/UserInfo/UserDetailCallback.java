/*
 * Handles the reply to a request made by IntentionPublishTask. Only when the owning activity is
 * not finishing and errorCode is 0 does it reload purposeInfo from UserPurposeInfoCache. It then
 * takes the entry at selectedIndex and copies the user name, logs it, updates loginState and
 * refreshes the screen. refreshPage runs when the entry's role and state equal the stored userRole
 * and loginState, and showMainLayout runs otherwise; then the name is saved to preferences and
 * onViewsRefreshed runs. An empty reloaded list or a selectedIndex outside it skips every update.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Logger;

/**
 * 用户详情回调类
 * 用于处理获取用户意向详情接口的异步回调
 */
class UserDetailCallback implements VikIntfCallback {
    /**
     * Task whose own owner field is the activity, reached as owner.owner throughout finish.
     */
    final  IntentionPublishTask owner;

    UserDetailCallback(IntentionPublishTask parent) {
        this.owner = parent;
    }

    /**
     * 任务进行中回调方法
     * 不做处理
     *
     * @param progress 当前进度
     * @param total 总进度
     * @param object 进度相关数据
     */
    @Override
    public void doing(int progress, int total, Object object) {
    }

    /**
     * 任务完成回调方法
     * 处理获取用户意向详情完成后的逻辑，包括更新数据状态和界面刷新
     *
     * @param errorCode 错误码，0表示成功
     * @param object 返回的数据对象
     * @param extra 额外参数
     */
    @Override
    public void finish(int errorCode, Object object, Object extra) {
        // 确保Activity未被销毁且请求成功
        if(!this.owner.owner.isFinishing() && errorCode == 0) {
            // 刷新用户详情数据
            this.owner.owner.purposeInfo.Assign(UserPurposeInfoCache.getUserPurposeInfo(false, this.owner.owner.uid, this.owner.owner.loadState, null));
            // 检查数据有效性
            if(this.owner.owner.purposeInfo != null && this.owner.owner.purposeInfo.getDetail() != null && this.owner.owner.purposeInfo.getDetail().size() > 0 && this.owner.owner.selectedIndex < this.owner.owner.purposeInfo.getDetail().size()) {
                // 更新用户名信息
                this.owner.owner.userName = this.owner.owner.purposeInfo.getDetail().get(this.owner.owner.selectedIndex).getUname();
                // 记录日志，打印用户详细信息
                Logger.logInfo(BusinessIntentionEditActivity.TAG, "[MyInfo]loadData..finish" + "..." + "uid:" + this.owner.owner.purposeInfo.getDetail().get(this.owner.owner.selectedIndex).getUid() + "," + "uname:" + this.owner.owner.userName + "," + "urole:" + this.owner.owner.purposeInfo.getDetail().get(this.owner.owner.selectedIndex).getRole());
                // 检查用户角色和状态是否变化
                if(this.owner.owner.purposeInfo.getDetail().get(this.owner.owner.selectedIndex).getRole() == this.owner.owner.userRole && this.owner.owner.purposeInfo.getDetail().get(this.owner.owner.selectedIndex).getState() == this.owner.owner.loginState) {
                    // 角色和状态未变化，只刷新页面
                    this.owner.owner.loginState = this.owner.owner.purposeInfo.getDetail().get(this.owner.owner.selectedIndex).getState();
                    // Role and state both matched, so a page refresh is enough; the loginState
                    // assignment above rewrites the same value.
                    this.owner.owner.refreshPage();
                } else {
                    // 角色或状态发生变化，显示主布局
                    this.owner.owner.loginState = this.owner.owner.purposeInfo.getDetail().get(this.owner.owner.selectedIndex).getState();
                    // A changed role or state rebuilds the screen through showMainLayout, with
                    // loginState already holding the new state.
                    this.owner.owner.showMainLayout();
                }

                // 保存用户名信息到偏好设置
                AppUtil.putStringPref(this.owner.owner.activity, AppUtil.unameKey, this.owner.owner.purposeInfo.getDetail().get(this.owner.owner.selectedIndex).getUname());
                // 更新视图
                this.owner.owner.onViewsRefreshed();
            }
        }
    }
}
