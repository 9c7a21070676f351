/*
 * When the user setting is enabled, a tap on the activity's empty-list text shows the progress
 * layout and reloads the first page of the current tab.
 */
package elvetec.Zhenfang.UserRelation;

import android.view.View;

import elvetec.Zhenfang.account.UserState;

class EmptyViewClickListener implements View.OnClickListener
{
    final UserRelationActivity activity;

    EmptyViewClickListener(UserRelationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (UserState.isSettingEnabled())
        {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.loadData(activity.currentRelation(), null, false);
        }
    }
}
