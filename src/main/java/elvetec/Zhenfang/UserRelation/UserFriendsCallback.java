/*
 * Receives one page of a relation list that loadData requested and routes it. A reply for the
 * visible tab replaces or extends the shown list, and a first-page reply for another tab is stored
 * in that tab's cache field for a later switch. It hides the progress layout and, unless the tag
 * is -99, tells the pull-to-refresh callback that loading ended. Failed requests are retried after
 * 200 ms through FriendsRetryTask, with the retry count held in the activity's friendsRetryCount.
 */
package elvetec.Zhenfang.UserRelation;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.Intf.User.UserFriends;
import elvetec.Zhenfang.UI.custom.LoadCallback;

class UserFriendsCallback implements VikIntfCallback
{
    final UserRelationActivity activity;
    private final LoadCallback callback;
    private final int tabId;
    private final boolean append;

    UserFriendsCallback(UserRelationActivity activity, LoadCallback callback, int tabId, boolean append)
    {
        this.activity = activity;
        this.callback = callback;
        this.tabId = tabId;
        this.append = append;
    }

    @Override
    public void doing(int retCode, int progress, Object progressTag)
    {
    }

    @Override
    public void finish(int retCode, Object obj, Object tag)
    {
        // A tag of -99 skips the load callback. Any other tag notifies the callback with null
        // before the result is examined.
        if (!tag.equals(-99))
        {
            if (callback != null)
            {
                callback.onLoaded(null);
            }
        }
        Logger.logInfo(".UserRelationActivity", "UserFriendsData... finish...retcode=" + retCode);
        activity.progressLayout.setVisibility(View.INVISIBLE);
        if (retCode == 0)
        {
            activity.friendsRetryCount = 0;
            UserFriends r = (UserFriends) obj;
            if (r != null && r.getStatus() != null && r.getStatus().getV() == 0)
            {
                // The tab may have changed while the request was in flight, so the reply reaches
                // the list only if its relation still matches the current tab.
                if (tabId == activity.currentRelation())
                {
                    if (r != null && r.getList() != null)
                    {
                        Logger.logInfo(".UserRelationActivity",
                                "UserFriendsData... finish...list.size=" + r.getList().size());
                    }
                    if (append)
                    {
                        if (r != null && r.getList() != null)
                        {
                            activity.appendUsers(activity.currentRelation(), r.getList());
                        }
                    }
                    else
                    {
                        // For a first-page load the items are cleared and the adapter notified
                        // before applyUsers runs, so a null list leaves the view empty.
                        activity.items.clear();
                        activity.adapter.notifyDataSetChanged();
                        if (r != null && r.getList() != null)
                        {
                            activity.applyUsers(activity.currentRelation(), r.getList());
                        }
                    }
                }
                else if (r != null && !append)
                {
                    Logger.logInfo(".UserRelationActivity", "UserFriendsData... finish...rela="
                            + tabId);
                    if (tabId == 2)
                    {
                        activity.friendUsers = r.getList();
                    }
                    else if (tabId == 0)
                    {
                        activity.concernUsers = r.getList();
                    }
                    else if (tabId == 3)
                    {
                        activity.followmeUsers = r.getList();
                    }
                }
            }
        }
        else
        {
            activity.friendsRetryCount += 1;
            // Failures 1 to 3 each schedule a retry and the fourth resets the counter, giving at
            // most three retries per request.
            if (activity.friendsRetryCount < 4)
            {
                new Handler().postDelayed(new FriendsRetryTask(this, tabId, callback, append), 200);
            }
            else
            {
                activity.friendsRetryCount = 0;
            }
        }
    }
}
