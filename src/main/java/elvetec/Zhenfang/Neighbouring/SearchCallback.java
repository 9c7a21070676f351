/*
 * Handles the finished nearby-sell request. On code 0 it reads the result from NearBySellCache. If
 * that result is empty it reloads the saved sell file, and if there is still nothing it shows the
 * saved sell search list. Data that is found is shown or, on a load-more, appended and written
 * back. Empty results go through SearchRetryTask and error codes through SearchRetryRunnable, and
 * both call loadSellUsers again with the same dialog and flag. Code 104 shows a toast.
 */
package elvetec.Zhenfang.Neighbouring;

import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.Nearby;
import elvetec.Zhenfang.Intf.Estate.Search;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.cache.NearBySearchCache;
import elvetec.Zhenfang.cache.NearBySellCache;

import java.util.List;

/** Neighbouring api search callback. */
class SearchCallback implements VikIntfCallback {
  SearchCallback(NeighbouringActivity activityRef, LoadCallback dialog0, List aList0, boolean b) {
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
    // Unlike NearbyCallback, the spinner is not shown first; it stays as the caller left it.
    if (extra != null && !extra.equals(-99)) {
      if (dialog != null) {
        dialog.onLoaded(null);
      }
    }
    // Results that arrive while the search bar is active are dropped; only the spinner hides.
    if (!this.activity.inSearchBar) {
      if (m == 104) {
        AppUtils.showToastRes(this.activity.activity, R.string.sd_is_not);
        this.activity.progressLayout.setVisibility(View.INVISIBLE);
      } else if (m == 0) {
        this.activity.progressLayout.setVisibility(View.INVISIBLE);
        // Data is read from NearBySellCache with the request list; obj is not used.
        Nearby usxx = NearBySellCache.fetchNearbySell(this.list, false, null);
        // A non-null but empty fetch is refilled from the last saved sell file; a null fetch skips
        // this and goes straight to the search-list fallback.
        if (usxx != null && usxx.getList() != null && usxx.getList().size() == 0) {
          usxx.loadFromFile(NearBySellCache.dataFile);
        }
        if (usxx == null || usxx.getList() == null || usxx.getList().size() == 0) {
          // This fallback shows the last saved sell search results and returns, leaving both retry
          // counters unchanged.
          Search switcher = new Search();
          switcher.loadFromFile(NearBySearchCache.getListPathFor("sell"));
          if (switcher != null && switcher.getList() != null && switcher.getList().size() > 0) {
            this.activity.showUsers(switcher.getList(), null);
            return;
          }
        }
        if (usxx != null && usxx.getList() != null && usxx.getList().size() > 0) {
          // sellEmptyRetryCount resets whenever data arrives. Each empty result adds one and retries
          // after 500 ms while the count stays below 4.
          this.activity.sellEmptyRetryCount = 0;
          if (refresh) {
            // Fewer than 20 items counts as the last page and shows a toast, but the items are
            // still appended.
            if (usxx.getList() != null && usxx.getList().size() < 20) {
              AppUtils.showToastText(this.activity.activity, "没有数据了");
            }
            this.activity.appendUsers(usxx.getList());
            try {
              if (AppUtils.isNotEmpty(NearBySellCache.dataFile)) {
                // The list is replaced by currentUsers before saving, and failures from the check
                // or the save are ignored.
                usxx.setList(this.activity.currentUsers);
                usxx.saveToFile(NearBySellCache.dataFile);
              }
            } catch (Exception e) {}
          } else {
            this.activity.showUsers(usxx.getList(), null);
            if (usxx != null && usxx.getList() != null && usxx.getList().size() > 0) {
              // The shown page is written to the sell file, which the empty-result path above
              // reloads from.
              usxx.saveToFile(NearBySellCache.dataFile);
            }
          }
        } else {
          // Example: with the count at 3, the next empty result makes it 4 and no retry is posted,
          // so consecutive empty results get at most three retries.
          this.activity.sellEmptyRetryCount += 1;
          if (this.activity.sellEmptyRetryCount < 4) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new SearchRetryTask(this, dialog, refresh), 500L);
          }
        }
      } else {
        // sellRetryCount counts error codes. Up to three retries run after 222 ms each; after that
        // the spinner hides.
        this.activity.sellRetryCount += 1;
        if (this.activity.sellRetryCount < 4) {
          Handler mHandler = new Handler();
          // Unlike the empty-result retry, this goes through SearchRetryRunnable, which hides the
          // spinner before reloading.
          mHandler.postDelayed(new SearchRetryRunnable(this, dialog, refresh), 222L);
        } else {
          this.activity.progressLayout.setVisibility(View.INVISIBLE);
        }
      }
    } else {
      this.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
  }
  /**
   * Package-visible so SearchRetryTask and SearchRetryRunnable can reach the activity.
   */
  final NeighbouringActivity activity;
  private final LoadCallback dialog;
  private final List list;
  private final boolean refresh;
}
