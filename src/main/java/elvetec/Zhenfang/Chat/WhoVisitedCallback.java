/*
 * Handles each reply to a visitor list request of Who_Visited_Me_Activity, in a mode fixed at
 * construction. A refresh with an adapter present swaps in items from buildItems() and redraws.
 * Any other successful load saves the reply to the file named for "Visited", clears the old
 * adapter and sets pull-to-load from the page size. It then installs a new MyListingsAdapter.
 * Failed requests are retried through WhoVisitedRetryRunnable.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.cache.VisitItemHolder;

class WhoVisitedCallback implements VikIntfCallback {
    final Who_Visited_Me_Activity activity;
    private final boolean isRefresh;

    WhoVisitedCallback(Who_Visited_Me_Activity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override // VikIntfCallback
    public void doing(int totalTasks, int finishedTasks, Object resptask) {
    }

    @Override // VikIntfCallback
    public void finish(int errcode, Object result, Object obj) {
        // Progress is hidden first, so it also disappears when the request failed or a retry is
        // pending.
        this.activity.progressLayout.setVisibility(View.GONE);
        if (errcode == 0) {
            // The reply replaces the activity's visitData before its status is checked, so even an
            // error reply overwrites the previous data.
            this.activity.visitData = (Who_Visit_Interface) result;
            if (this.activity.visitData != null && this.activity.visitData.getStatus() != null) {
                if (this.activity.visitData.getStatus().getV() == 0) {
                    if (this.isRefresh) {
                        // A refresh that arrives before any adapter exists is dropped without
                        // showing its rows.
                        if (this.activity.adapter != null) {
                            this.activity.adapter.setItems(this.activity.buildItems());
                            this.activity.adapter.notifyDataSetChanged();
                            // A page with fewer than 20 entries, say 12, is treated as the last
                            // one, so loading more is turned off.
                            if (this.activity.visitData.getList().size() < 20) {
                                AppUtils.showToastText(this.activity.activity, "已经没有数据");
                                this.activity.listView.setPullLoadEnable(false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Only a non-refresh load writes the reply to the cache file.
                    this.activity.visitData.saveToFile(Who_Visit_Interface.fileName("Visited"));
                    if (this.activity.adapter != null) {
                        this.activity.adapter.clearItems();
                    }
                    // Pull-to-load and its footer are enabled only for a full page of 20 or more
                    // entries.
                    if (this.activity.visitData.getList().size() < 20) {
                        this.activity.listView.setPullLoadEnable(false);
                    } else {
                        this.activity.listView.setPullLoadEnable(true);
                        this.activity.listView.setFooterViewVisibility(0);
                    }
                    this.activity.adapter = new MyListingsAdapter(this.activity, this.activity.buildItems(), R.layout.visit_list_view, VisitItemHolder.class);
                    this.activity.listView.setAdapter(this.activity.adapter);
                } else if (this.activity.visitData.getStatus().getV() != 203) {
                    AppUtils.showToastText(this.activity.activity, this.activity.visitData.getStatus().getS());
                }
            }
        } else if (errcode != 0) {
            // loadRetryCount counts failures across calls. A retry is scheduled 200 ms later until the
            // count reaches 4.
            this.activity.loadRetryCount++;
            if (this.activity.loadRetryCount < 4) {
                new Handler().postDelayed(new WhoVisitedRetryRunnable(this, this.isRefresh), 200);
                return;
            }
            // After the last retry, pull-to-load is re-enabled only when the adapter already holds
            // at least 20 rows, and one network-failure toast is shown either way.
            if (this.activity.adapter != null && this.activity.adapter.getCount() >= 20) {
                this.activity.listView.setPullLoadEnable(true);
                this.activity.listView.setFooterViewVisibility(0);
            }
            AppUtils.showToastText(this.activity.activity, "网络出现故障");
        }
    }
}
