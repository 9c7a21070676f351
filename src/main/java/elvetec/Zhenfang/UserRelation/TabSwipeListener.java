/*
 * Turns swipes from the activity's SwipeController into tab changes. It finds the current tab from
 * whichever underline is visible and performs a click on the neighbouring tab's layout, so onClick
 * does the actual switch. Tabs cycle through friend, concern and followme: a left swipe moves
 * forward and a right swipe moves backward, wrapping at both ends. After each click a task resets
 * the list view 50 ms later.
 */
package elvetec.Zhenfang.UserRelation;

import android.os.Handler;
import android.view.View;

import elvetec.Zhenfang.SwipeListener;

class TabSwipeListener implements SwipeListener
{
    final UserRelationActivity activity;

    TabSwipeListener(UserRelationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSwipeLeft()
    {
        if (activity.friendUnderline.getVisibility() == View.VISIBLE)
        {
            activity.concernTabLayout.performClick();
        }
        else if (activity.concernUnderline.getVisibility() == View.VISIBLE)
        {
            activity.followmeTabLayout.performClick();
        }
        else
        {
            // This branch is reached from the followme tab, or when no underline is visible.
            activity.friendTabLayout.performClick();
        }
        new Handler().postDelayed(new ScrollDelayTask(this), 50);
    }

    @Override
    public void onSwipeRight()
    {
        if (activity.friendUnderline.getVisibility() == View.VISIBLE)
        {
            activity.followmeTabLayout.performClick();
        }
        else if (activity.followmeUnderline.getVisibility() == View.VISIBLE)
        {
            activity.concernTabLayout.performClick();
        }
        else
        {
            // This branch is reached from the concern tab, or when no underline is visible.
            activity.friendTabLayout.performClick();
        }
        new Handler().postDelayed(new ScrollBackTask(this), 50);
    }
}
