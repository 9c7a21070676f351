/*
 * Delayed retry for the nearby-buy load: it calls loadNearbyUsers again with the dialog and
 * load-more flag of the failed attempt.
 */
package elvetec.Zhenfang.Neighbouring;

import elvetec.Zhenfang.UI.custom.LoadCallback;

class NearbyRetryTask implements Runnable {
  NearbyRetryTask(NearbyCallback callbackRef, LoadCallback dialog0, boolean b) {
    this.callback = callbackRef;
    this.dialog = dialog0;
    this.loadMore = b;
  }
  @Override
  public void run() {
    this.callback.activity.loadNearbyUsers(dialog, loadMore);
  }
  final NearbyCallback callback;
  private final LoadCallback dialog;
  private final boolean loadMore;
}
