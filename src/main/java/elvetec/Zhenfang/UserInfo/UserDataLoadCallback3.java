/*
 * Finishes a data load started by LoadEstateDataRunnable. On success it refreshes the activity's
 * purposeInfo from UserPurposeInfoCache, then uses the detail at selectIndex to set the user name,
 * choose between refreshData and initView, store the name in preferences and call onViewReady. On
 * failure it calls loadData again, 222 ms later, while the activity's loadRetryCount stays below
 * 4.
 */
package elvetec.Zhenfang.UserInfo;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

// [MyInfo]loadData
class UserDataLoadCallback3 implements VikIntfCallback {
    final LoadEstateDataRunnable owner;
    UserDataLoadCallback3(LoadEstateDataRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void doing(int total, int progress, Object result) {
    }

    @Override
    public void finish(int status, Object response, Object result) {
        // A finishing activity ignores the result, so no views are touched and no retry is
        // scheduled for a page that is closing.
        if (!owner.activity.isFinishing()) {
            if (status==0) {
                // The reply object itself is not read; the fresh data comes from the cache,
                // queried with false, uid and loadState.
                owner.activity.purposeInfo.Assign(UserPurposeInfoCache.getUserPurposeInfo(false, owner.activity.uid, owner.activity.loadState, null));
                // selectIndex must fall inside the list; an empty list or an out-of-range index
                // skips every step below, including onViewReady.
                if (owner.activity.purposeInfo!=null&&owner.activity.purposeInfo.getDetail()!=null&&owner.activity.purposeInfo.getDetail().size()>0&&owner.activity.selectIndex<owner.activity.purposeInfo.getDetail().size()) {
                    owner.activity.uname = owner.activity.purposeInfo.getDetail().get(owner.activity.selectIndex).getUname();
                    Logger.logInfo(BusinessEstateEditActivity.TAG, "[MyInfo]loadData..finish...uid:"+owner.activity.purposeInfo.getDetail().get(owner.activity.selectIndex).getUid()+",uname:"+owner.activity.uname+",urole:"+owner.activity.purposeInfo.getDetail().get(owner.activity.selectIndex).getRole());
                    
                    // When role and state both match the current page, only the data is refreshed;
                    // otherwise initView rebuilds the layout. pageState is taken from the detail
                    // either way, which in the first branch leaves it unchanged.
                    if (owner.activity.purposeInfo.getDetail().get(owner.activity.selectIndex).getRole()==owner.activity.userRole&&owner.activity.purposeInfo.getDetail().get(owner.activity.selectIndex).getState()==owner.activity.pageState) {
                        owner.activity.pageState = owner.activity.purposeInfo.getDetail().get(owner.activity.selectIndex).getState();
                        owner.activity.refreshData();
                    } else {
                        owner.activity.pageState = owner.activity.purposeInfo.getDetail().get(owner.activity.selectIndex).getState();
                        owner.activity.initView();
                    }
                    
                    AppUtil.putStringPref(owner.activity.activity, AppUtil.unameKey, owner.activity.purposeInfo.getDetail().get(owner.activity.selectIndex).getUname());
                    
                    owner.activity.onViewReady();
                }
            } else {
                owner.activity.loadRetryCount++;
                // The counter is shared on the activity: failures 1, 2 and 3 schedule a retry, and
                // the fourth stops retrying.
                if (owner.activity.loadRetryCount<4) {
                    Handler handler=new Handler();
                    handler.postDelayed(new UserDataRetryRunnable2(this), 222);
                }
            }
        }
    }
};
