/*
 * Holds one Nearby result in static fields, first loaded from a private file and later replaced by
 * server responses. fetchNearbyBuy uses needsRefresh and lastUpdateTime to decide what to report
 * and whether to send a request. NearByBuyCallback writes cache, file and lastUpdateTime back when
 * a response has status value 0.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Estate.Nearby;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.List;

import org.apache.http.NameValuePair;

public class NearByBuyCache {
  static         String   logTag      = ".NearByBuyData";
  public static String   dataFile    = Utility.getPrivateDir() + "/buydata" + "/near_by_buy.list";
  static         Nearby   cache       = new Nearby(dataFile);
  /**
   * Zero until a response is accepted, so a cache loaded only from the file counts as older than
   * 2000 ms.
   */
  static         long    lastUpdateTime = 0;
  static         int     retryCount   = 0;

  public static Nearby fetchNearbyBuy(List<NameValuePair> params, VikIntfCallback userCallback) {
    return fetchNearbyBuy(params, true, userCallback);
  }

  public static Nearby fetchNearbyBuy(List<NameValuePair> params, boolean reFetch, VikIntfCallback userCallback) {
    Nearby result = null;
    
    // With no usable cache, null is returned and only the request's callback reports.
    if(NearByBuyCache.needsRefresh()) {
      NearByBuyCache.requestNearbyBuy(params, userCallback);
    }
    else {
      long timePassed = System.currentTimeMillis() - lastUpdateTime;
      // Example: 1500 ms after the last update, a request is sent and finish(0, 0, 0) is reported
      // at once. At 3000 ms, finish(0, 0, -99) comes first and a request follows only when reFetch
      // is true.
      if (timePassed > 2000) {
        if(userCallback!=null) {
          userCallback.finish(0, 0, -99);
        }

        if(reFetch)
        NearByBuyCache.requestNearbyBuy(params, userCallback);
      }
      else {
        NearByBuyCache.requestNearbyBuy(params, userCallback);
        if(userCallback!=null) {
          userCallback.finish(0, 0, 0);
        }
      }
      
      result = NearByBuyCache.cache;
    }
    return result;
  }

  public static boolean needsRefresh() {
    if (cache == null) {
      cache = new Nearby(dataFile);
    }

    // True unless the cache has a status whose value is 0; a null cache is first reloaded from
    // dataFile.
    return cache == null || cache.getStatus() == null || cache.getStatus().getV() != 0;
  }

  public static Nearby getCachedNearbyBuy() {
    if (NearByBuyCache.needsRefresh()) {
      return null;
    }

    return cache;
  }

  static void requestNearbyBuy(List<NameValuePair> params, VikIntfCallback userCallback) {
    Nearby.Do(MainService.getAppContext(), params, new NearByBuyCallback(userCallback, params));
  }
}
