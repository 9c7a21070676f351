/*
 * Caches the last Nearby3 sell-list reply with status v 0 in memory and in a private file.
 * Refetches go through CachingCallback, which replaces the cache, saves it and stamps
 * lastCacheTime.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Estate.Nearby3;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.List;

import org.apache.http.NameValuePair;

public class SellListCache {

   static String sellDataKey = ".Nearby3SellData";
   public static String filePath;
   static Nearby3 sellListCache;
   static long lastCacheTime;

   static {
      filePath = String.valueOf(Utility.getPrivateDir()) + "/" + "same_sell.list";
      sellListCache = new Nearby3(filePath);
      lastCacheTime = 0L;
   }

   public static Nearby3 loadSellList(List<NameValuePair> aPostData, boolean aLoadCache, VikIntfCallback aCb) {
      if(isStale()) {
         requestSellList(aPostData, aCb);
         return null;
      } else {
         // When the cache is older than 2000 ms, the callback gets extra -99 at once and, if
         // aLoadCache is true, a refetch. When newer, it gets extra 0 and no request is made.
         if(System.currentTimeMillis() - lastCacheTime > 2000L) {
            if(aCb != null) {
               aCb.finish(0, 0, Integer.valueOf(-99));
            }

            if(aLoadCache) {
               requestSellList(aPostData, aCb);
            }
         } else if(aCb != null) {
            aCb.finish(0, 0, Integer.valueOf(0));
         }

         return sellListCache;
      }
   }

   public static void requestSellList(List<NameValuePair> param, VikIntfCallback callback) {
      Nearby3.Do(MainService.getAppContext(), param, new CachingCallback(callback));
   }

   public static boolean isStale() {
      if(sellListCache == null) {
         sellListCache = new Nearby3(filePath);
      }

      // Stale when the cached reply has no status or a status v other than 0; a null cache is
      // first rebuilt from filePath.
      return sellListCache == null || sellListCache.getStatus() == null || sellListCache.getStatus().getV() != 0;
   }

   public static Nearby3 loadSellListCached(List<NameValuePair> param, VikIntfCallback callback) {
      // Always requests a refetch once the 2000 ms window has passed.
      return loadSellList(param, true, callback);
   }
}
