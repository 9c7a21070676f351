/*
 * Confirms the add-to-blacklist prompt by calling callRequestRelation on the owning menu
 * listener's activity with 1, 0 and true.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

// 确认添加黑名单的回调
class AddBlacklistConfirmListener implements View.OnClickListener {
    final MoreMenuClickListener owner;

    AddBlacklistConfirmListener(MoreMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 真的要将该用户加入到黑名单
        UserInfoActivity2.callRequestRelation(owner.activity, 1, 0, true);
    }
}
