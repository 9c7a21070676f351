/*
 * Receives the relation-count reply that refreshStats requests and writes each count both to its
 * TextView and to an int preference whose key ends with the CID setting. On a successful reply all
 * three counts are first reset to zero, so a relation missing from the list shows 0 instead of an
 * old value. On failure it asks refreshStats again after 200 ms through StatRefreshTask. The retry
 * count lives in the activity's statRetryCount field.
 */
package elvetec.Zhenfang.UserRelation;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Intf.User.UserRelationStat;
import elvetec.Zhenfang.account.UserState;

import java.util.Iterator;

class RelationStatCallback implements VikIntfCallback
{
    final UserRelationActivity activity;

    RelationStatCallback(UserRelationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doing(int retCode, int progress, Object progressTag)
    {
    }

    @Override
    public void finish(int retCode, Object withObject, Object withTag)
    {
        if (retCode == 0)
        {
            // A success clears the retry counter, so later failures get a fresh set of retries.
            activity.statRetryCount = 0;
            UserRelationStat e = (UserRelationStat) withObject;
            // A reply without a status shows an error toast, while a non-zero status value is
            // ignored and leaves the counts as they were.
            if (e == null || e.getStatus() == null)
            {
                AppUtils.showToastRes(activity.activity, R.string.get_user_friend_error);
            }
            else if (e.getStatus().getV() == 0)
            {
                // Recording this time makes refreshStats send no new request for the next 3000 ms.
                activity.lastStatTime = System.currentTimeMillis();

                Iterator<UserRelationStat.Relation> lr = e.getList().iterator();

                AppUtil.putIntPref(activity, AppUtil.flowmeCountKey + UserState.getCidSetting(), 0);
                activity.concernAmount.setText("0");

                AppUtil.putIntPref(activity, AppUtil.friendCountKey + UserState.getCidSetting(), 0);
                activity.friendAmount.setText("0");

                AppUtil.putIntPref(activity, AppUtil.friendOnlyCountKey + UserState.getCidSetting(), 0);
                activity.followmeAmount.setText("0");

                while (lr.hasNext())
                {
                    UserRelationStat.Relation r = lr.next();
                    int count = r.getCount();
                    // The codes match currentRelation: 0 is the concern tab, 2 is friends and 3 is
                    // followme. Any other code is ignored.
                    switch (r.getRelation())
                    {
                    case 0: // 我的关注
                        activity.concernAmount.setText(count + "");
                        AppUtil.putIntPref(activity, AppUtil.flowmeCountKey + UserState.getCidSetting(), count);
                        break;
                    case 2:
                        activity.friendAmount.setText(count + "");
                        AppUtil.putIntPref(activity, AppUtil.friendCountKey + UserState.getCidSetting(), count);
                        break;
                    case 3:
                        activity.followmeAmount.setText(count + "");
                        AppUtil.putIntPref(activity, AppUtil.friendOnlyCountKey + UserState.getCidSetting(), count);
                        break;
                    }
                }
            }
        }
        else
        {
            activity.statRetryCount += 1;
            // With a limit of 4, failures 1 to 3 each schedule a retry and the fourth resets the
            // counter without retrying, so at most three retries follow one request.
            if (activity.statRetryCount < 4)
            {
                new Handler().postDelayed(new StatRefreshTask(this), 200);
            }
            else
            {
                activity.statRetryCount = 0;
            }
        }
    }
}
