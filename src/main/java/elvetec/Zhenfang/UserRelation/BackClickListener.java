/*
 * Click handler that ends the friend-search screen: any tap on the bound view calls finish on the
 * stored UserSearchFriendActivity.
 */
package elvetec.Zhenfang.UserRelation;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UserSearchFriendActivity activity;

    /**
     * @param paramActivity
     *            the activity to close.
     */
    BackClickListener(final UserSearchFriendActivity paramActivity) {
        this.activity = paramActivity;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
