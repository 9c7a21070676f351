/*
 * Handles the result of a keyword search. On code 0 it casts obj to Search. When the status value
 * is 0 and either list has items, it saves the result to the buy or sell search file chosen by
 * searchType and shows both lists; a load-more instead appends the first list and saves the merged
 * one. A success with no items opens a no-match dialog, other status values except 203 toast their
 * text, and non-zero codes retry through SearchLoadTask.
 */
package elvetec.Zhenfang.Neighbouring;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.Estate.Search;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.cache.NearBySearchCache;

/** Neighbouring Search user data callback. */
class SearchResultCallback implements VikIntfCallback {
  SearchResultCallback(NeighbouringActivity activityRef, LoadCallback dialog0, boolean b) {
    this.activity = activityRef;
    this.dialog = dialog0;
    this.loadMore = b;
  }
  @Override
  public void doing(int g, int m, Object obj) {
  }
  @Override
  public void finish(int m, Object obj, Object extra) {
    // Unlike the nearby callbacks, the dialog is told on every result, whatever extra holds.
    if (dialog != null) {
      dialog.onLoaded(null);
    }
    Logger.logInfo(".NeighbouringActivity", "[20131219]Search.Do...retcode=" + m);
    if (m == 0) {
      // searchRetryCount counts failures. It resets on success. Failures retry after 200 ms
      // up to three times, then it resets and the dialogs close.
      this.activity.searchRetryCount = 0;
      this.activity.dismissDialogs();
      // Search data comes from obj here, not from a cache; an object of another type throws
      // ClassCastException.
      Search snx = (Search) obj;
      if (snx != null && snx.getStatus() != null) {
        Logger.logInfo(".NeighbouringActivity", "[20131219]Search.Do...getV=" + snx.getStatus().getV());
        if (snx.getStatus().getV() == 0) {
          if ((snx.getList() != null && snx.getList().size() > 0) || (snx.getList2() != null && snx.getList2().size() > 0)) {
            Logger.logInfo(".NeighbouringActivity", "[20131219]" + snx.toString());
            if (!this.loadMore) {
              // searchType 0 picks the buy file and any other value the sell file; the load-more
              // save makes the same choice.
              if (this.activity.searchType == 0) {
                snx.saveToFile(NearBySearchCache.getListPathFor("buy"));
              } else {
                snx.saveToFile(NearBySearchCache.getListPathFor("sell"));
              }
              // A first page shows both lists, while load-more below appends only getList, so
              // getList2 is not extended.
              this.activity.showUsers(snx.getList(), snx.getList2());
            } else {
              // Fewer than 20 items marks the last page with a toast, but the page is still
              // appended.
              if (snx.getList() != null && snx.getList().size() < 20) {
                AppUtils.showToastText(this.activity.activity, "没有数据了");
              }
              this.activity.appendUsers(snx.getList());
              snx.setList(this.activity.currentUsers);
              if (this.activity.searchType == 0) {
                snx.saveToFile(NearBySearchCache.getListPathFor("buy"));
              } else {
                snx.saveToFile(NearBySearchCache.getListPathFor("sell"));
              }
            }
          } else {
            // searchType 1 picks the seller wording and any other value the buyer wording, while
            // the saves above treat only 0 as buy.
            int x = this.activity.searchType == 1 ? R.string.search_not_match_data_seller : R.string.search_not_match_data_buyer;
            this.activity.showDialogWithListener(x, new SearchRetryClickListener(this));
          }
        } else if (snx.getStatus().getV() != 203) {
          AppUtils.showToastText(this.activity.activity, "" + snx.getStatus().getS());
        }
      } else {
        AppUtils.showToastRes(this.activity.activity, R.string.error_info);
      }
    } else {
      this.activity.searchRetryCount += 1;
      if (this.activity.searchRetryCount < 4) {
        Handler v = new Handler();
        // The retry passes null to searchUsers instead of this callback's dialog.
        v.postDelayed(new SearchLoadTask(this, loadMore), 200L);
      } else {
        this.activity.searchRetryCount = 0;
        this.activity.dismissDialogs();
      }
    }
  }
  final NeighbouringActivity activity;
  private final LoadCallback dialog;
  private final boolean loadMore;
}
