/*
 * Handles the reply to a purpose-list load started by LoadIntentionRunnable. On success it reads
 * the cached list from file, hides the progress and placeholder views, copies each item's buy
 * state into intentionStates and schedules a redraw. On failure it retries through
 * RetryIntentionLoadRunnable or, after enough failures, shows a network error toast.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

class IntentionLoadCallback implements VikIntfCallback {
    final LoadIntentionRunnable owner;
    
    IntentionLoadCallback(final LoadIntentionRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void doing(final int n, final int n2, final Object o) {
    }
    
    @Override
    public void finish(final int status, final Object o, final Object o2) {
        if (status == 0) {
            this.owner.intention.progressLayout.setVisibility(View.GONE);
            // The data is read back from the file cache for the current cid, not taken from the
            // callback arguments.
            this.owner.intention.purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, UserState.getCidSetting()));
            this.owner.intention.intention1View.setVisibility(View.GONE);
            this.owner.intention.intention2View.setVisibility(View.GONE);
            this.owner.intention.refreshView.postInvalidate();
            if (this.owner.intention.purposeInfo != null && this.owner.intention.purposeInfo.getDetail() != null) {
                // The array is rebuilt with one entry per item, so index i matches item i in
                // getDetail(); ItemStatusUpdateCallback later writes into it by that index.
                this.owner.intention.intentionStates = new int[this.owner.intention.purposeInfo.getDetail().size()];
                for (int i = 0; i < this.owner.intention.purposeInfo.getDetail().size(); ++i) {
                    this.owner.intention.intentionStates[i] = this.owner.intention.purposeInfo.getDetail().get(i).getBuystate();
                }
            }
            this.owner.intention.scheduleReload();
        }
        else {
            // retry shortly up to three more times, then reset the counter and report the error
            ++this.owner.intention.loadRetryCount;
            // Failures 1, 2 and 3 each retry after 200 ms. The fourth sets the counter back to 0
            // and shows the toast, so a later load gets three retries again.
            if (this.owner.intention.loadRetryCount < 4) {
                new Handler().postDelayed(new RetryIntentionLoadRunnable(this), 200L);
            }
            else {
                this.owner.intention.loadRetryCount = 0;
                AppUtils.showToastText((Context)this.owner.intention.activity, "网络连接错误 请重新连接");
            }
        }
    }
}
