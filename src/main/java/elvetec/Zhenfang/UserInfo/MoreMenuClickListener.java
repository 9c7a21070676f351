/*
 * Handles the two-item more menu on a profile, and its actions depend on whether the current
 * relation is black_person. For any other relation, item 0 asks for confirmation before
 * blacklisting, and item 1 opens the report dialog with true. For a blacklisted user, item 0
 * requests relation change 1, 2 at once, and item 1 opens the report dialog with false. Any other
 * position does nothing.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.Intf.User.UserRelationMgr;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.MultiButtonDialog;

class MoreMenuClickListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity2 activity;

    MoreMenuClickListener(UserInfoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.relation != UserRelationMgr.black_person) {
            if (position == 0) {
                // 拉黑该用户
                MultiButtonDialog dlgAddBlacklist = new MultiButtonDialog(activity.activity, "" + activity.getText(R.string.if_add_black), new AddBlacklistConfirmListener(this), null);
                dlgAddBlacklist.show();
            } else if (position == 1) {
                // 举报该用户
                UserInfoActivity2.callShowReportDialog(activity, true);
            }
        } else {

            if (position == 0) {
                // Runs with no confirmation dialog, unlike position 0 in the other branch.
                UserInfoActivity2.callRequestRelation(activity, 1, 2, true);
            } else if (position == 1) {
                // 举报该用户
                UserInfoActivity2.callShowReportDialog(activity, false);
            }
        }
    }
}
