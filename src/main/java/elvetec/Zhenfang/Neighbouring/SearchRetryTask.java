/*
 * Delayed retry after an empty nearby-sell result: it calls loadSellUsers again with the same
 * dialog and load-more flag and leaves the spinner as it is.
 */
package elvetec.Zhenfang.Neighbouring;

import elvetec.Zhenfang.UI.custom.LoadCallback;

class SearchRetryTask implements Runnable {
  SearchRetryTask(SearchCallback callbackRef, LoadCallback dialog0, boolean b) {
    this.callback = callbackRef;
    this.dialog = dialog0;
    this.loadMore = b;
  }
  @Override
  public void run() {
    this.callback.activity.loadSellUsers(dialog, loadMore);
  }
  final SearchCallback callback;
  private final LoadCallback dialog;
  private final boolean loadMore;
}
