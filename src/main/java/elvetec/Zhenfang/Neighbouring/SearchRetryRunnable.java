/*
 * Delayed retry after an error code from the nearby-sell request: it hides the spinner and calls
 * loadSellUsers again with the original dialog and load-more flag.
 */
package elvetec.Zhenfang.Neighbouring;

import android.view.View;

import elvetec.Zhenfang.UI.custom.LoadCallback;

class SearchRetryRunnable implements Runnable {
  SearchRetryRunnable(SearchCallback callback0, LoadCallback dialog0, boolean b) {
    this.callback = callback0;
    this.dialog = dialog0;
    this.loadMore = b;
  }
  @Override
  public void run() {
    this.callback.activity.progressLayout.setVisibility(View.INVISIBLE);
    this.callback.activity.loadSellUsers(dialog, loadMore);
  }
  final SearchCallback callback;
  private final LoadCallback dialog;
  private final boolean loadMore;
}
