/*
 * Runnable that repeats a NearBySellCache.requestNearbySell call with the list and callback
 * captured at construction, so the request can run later on whatever executes it.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;

import java.util.List;

class DeferredFetch implements Runnable {
   final NearBySellCallback source;
   private final List list;
   private final VikIntfCallback callback;

   DeferredFetch(NearBySellCallback source, List list, VikIntfCallback callback) {
      this.source = source;
      this.list = list;
      this.callback = callback;
   }

   public void run() {
      NearBySellCache.requestNearbySell(this.list, this.callback);
   }
}
