/*
 * Posted by NearByBuyCallback after a failed request. run sends the same parameters again with the
 * original caller's callback, which NearByBuyCache wraps in a new NearByBuyCallback.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;

import java.util.List;

class NearByBuyRetry implements Runnable {
  final NearByBuyCallback owner;
  private final List    params;
  private final VikIntfCallback callback;

  NearByBuyRetry(NearByBuyCallback owner, List params, VikIntfCallback callback) {
    this.owner = owner;
    this.params = params;
    this.callback = callback;
  }

  public void run() {
    NearByBuyCache.requestNearbyBuy(this.params, this.callback);
  }
}
