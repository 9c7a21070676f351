/*
 * Replays a failed relation-list request for UserFriendsCallback by calling loadData with the same
 * tab, load callback and append flag, so each retry asks for the same page as the original.
 */
package elvetec.Zhenfang.UserRelation;

import elvetec.Zhenfang.UI.custom.LoadCallback;

class FriendsRetryTask implements Runnable
{
    final UserFriendsCallback owner;
    private final int tabId;
    private final LoadCallback callback;
    private final boolean append;

    FriendsRetryTask(UserFriendsCallback owner, int tabId, LoadCallback callback, boolean append)
    {
        this.owner = owner;
        this.tabId = tabId;
        this.callback = callback;
        this.append = append;
    }

    @Override
    public void run()
    {
        owner.activity.loadData(tabId, callback, append);
    }
}
