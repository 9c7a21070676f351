/*
 * Posted 50 ms after a left swipe, this runnable resets the activity's list view once the tab
 * click has been handled.
 */
package elvetec.Zhenfang.UserRelation;

class ScrollDelayTask implements Runnable
{
    final TabSwipeListener owner;

    ScrollDelayTask(TabSwipeListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.listView.resetList();
    }
}
