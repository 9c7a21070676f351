/*
 * Handles the finished nearby-buy request. It shows the spinner and tells the load dialog it is
 * done. On code 0 it reads the result from NearByBuyCache and either shows it or, for a load-more,
 * appends it and saves the merged list. Code 104 shows a toast, and other codes retry through
 * NearbyRetryTask. A result that arrives while the search bar is active only hides the spinner.
 */
package elvetec.Zhenfang.Neighbouring;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.Nearby;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.cache.NearByBuyCache;

import java.util.List;

/** Neighbouring api nearby buy callback. */
class NearbyCallback implements VikIntfCallback {
  NearbyCallback(NeighbouringActivity activityRef, LoadCallback dialog0, List aList0, boolean b) {
    this.activity = activityRef;
    this.dialog = dialog0;
    this.list = aList0;
    this.refresh = b;
  }
  @Override
  public void doing(int g, int m, Object obj) {
    // ignore
  }
  @Override
  public void finish(int m, Object obj, Object extra) {
    // Every outcome below except a scheduled retry hides the spinner again, so it stays up across
    // retries.
    this.activity.progressLayout.setVisibility(View.VISIBLE);
    Logger.logInfo(".NeighbouringActivity", "....getBuyUsers.NearbyBuyData.getData.finish....");
    // The dialog is told only when extra is present and not -99.
    if (extra != null && !extra.equals(-99)) {
      if (dialog != null) {
        dialog.onLoaded(null);
      }
    }
    if (!this.activity.inSearchBar) {
      if (m == 104) {
        AppUtils.showToastRes(this.activity.activity, R.string.sd_is_not);
        this.activity.progressLayout.setVisibility(View.INVISIBLE);
      } else if (m == 0) {
        this.activity.progressLayout.setVisibility(View.INVISIBLE);
        // Data is read from NearByBuyCache with the request list; obj is not used.
        Nearby usxx = NearByBuyCache.fetchNearbyBuy(this.list, false, null);
        if (usxx != null) {
          if (refresh) {
            // Fewer than 20 items counts as the last page and shows a no-more-data toast, but
            // those items are still appended.
            if (usxx.getList() != null && usxx.getList().size() < 20) {
              AppUtils.showToastText(this.activity.activity, "没有数据了");
            }
            this.activity.appendUsers(usxx.getList());
            try {
              if (AppUtils.isNotEmpty(NearByBuyCache.dataFile)) {
                // The cached object's list is replaced by the activity's currentUsers before
                // saving, and any exception from the check or the save is ignored.
                usxx.setList(this.activity.currentUsers);
                usxx.saveToFile(NearByBuyCache.dataFile);
              }
            } catch (Exception e) {}
          } else {
            // A first page is written to dataFile, then shown with no second list.
            usxx.saveToFile(NearByBuyCache.dataFile);
            this.activity.showUsers(usxx.getList(), null);
          }
        }
      } else {
        // buyRetryCount counts failures. Counts 1 to 3 retry after 222 ms; at 4 the spinner hides.
        // Nothing here resets it.
        this.activity.buyRetryCount += 1;
        if (this.activity.buyRetryCount < 4) {
          Handler mHandler = new Handler();
          // The retry reuses this callback's dialog and refresh flag, so it repeats the same kind
          // of load.
          mHandler.postDelayed(new NearbyRetryTask(this, dialog, refresh), 222L);
        } else {
          this.activity.progressLayout.setVisibility(View.INVISIBLE);
        }
      }
    } else {
      this.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
  }
  final NeighbouringActivity activity;
  private final LoadCallback dialog;
  private final List list;
  private final boolean refresh;
}
