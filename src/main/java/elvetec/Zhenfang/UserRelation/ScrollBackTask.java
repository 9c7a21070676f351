/*
 * Posted 50 ms after a right swipe, this runnable resets the activity's list view once the tab
 * click has been handled.
 */
package elvetec.Zhenfang.UserRelation;

class ScrollBackTask implements Runnable
{
    final TabSwipeListener owner;

    ScrollBackTask(TabSwipeListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.listView.resetList();
    }
}
