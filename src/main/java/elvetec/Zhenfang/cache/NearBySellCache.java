/*
 * Keeps one sell-side Nearby result in static fields, loaded from its own private file and
 * replaced by server responses, with a 5000 ms freshness window. fetchNearbySell chooses between
 * reporting the cache and requesting, and NearBySellCallback updates cache, file and
 * lastUpdateTime when a response has status value 0.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Estate.Nearby;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.List;

import org.apache.http.NameValuePair;

public class NearBySellCache {
  static         String   logTag      = ".NearBySellData";
  public static String   dataFile    = Utility.getPrivateDir() + "/selldata" + "/near_by_sell.list";
  static         Nearby   cache       = new Nearby(dataFile);
  static         long    lastUpdateTime = 0;
  static         int     retryCount   = 0;

  public static Nearby fetchNearbySell(List<NameValuePair> params, VikIntfCallback userCallback) {
    return fetchNearbySell(params, true, userCallback);
  }

  public static Nearby fetchNearbySell(List<NameValuePair> params,boolean reFetch, VikIntfCallback userCallback) {
    Nearby result = null;
    
    // With no usable cache, only the request's callback reports and null is returned.
    if(needsRefresh()) {
      requestNearbySell(params, userCallback);
    }
    else {
      long timePassed = System.currentTimeMillis() - lastUpdateTime;
      // Example: 4000 ms after the last update, a request is sent and finish(0, 0, 0) is reported
      // at once. At 6000 ms, finish(0, 0, -99) comes first and a request follows only if reFetch
      // is true.
      if (timePassed > 5000) {
        if(userCallback!=null) {
          userCallback.finish(0, 0, -99);
        }

        if(reFetch)
        requestNearbySell(params, userCallback);
      }
      else {
        requestNearbySell(params, userCallback);
        if(userCallback!=null) {
          userCallback.finish(0, 0, 0);
        }
      }
      
      result = cache;
    }
    return result;
  }

  public static boolean needsRefresh() {
    if (cache == null) {
      cache = new Nearby(dataFile);
    }

    return cache == null || cache.getStatus() == null || cache.getStatus().getV() != 0;
  }

  /**
   * Returns null rather than a cache whose status is missing or nonzero, and may reload the file
   * as a side effect through needsRefresh.
   */
  public static Nearby getCachedNearbySell() {
    if (needsRefresh()) {
      return null;
    }

    return cache;
  }

  public static void requestNearbySell(List<NameValuePair> params, VikIntfCallback userCallback) {
    Nearby.Do(MainService.getAppContext(), params, new NearBySellCallback(userCallback, params));
  }
}
