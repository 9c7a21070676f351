/*
 * Wraps a VikIntfCallback so that a successful Nearby3 reply refreshes SellListCache before the
 * wrapped callback hears about it. Progress and results are forwarded unchanged, and a null
 * delegate is allowed.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Estate.Nearby3;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

class CachingCallback implements VikIntfCallback {
   private final VikIntfCallback delegate;

   CachingCallback(VikIntfCallback callback) {
      this.delegate = callback;
   }

   public void doing(int progress, int total, Object extra) {
      if(this.delegate != null) {
         this.delegate.doing(progress, total, extra);
      }

   }

   public void finish(int resultCode, Object resultData, Object extra) {
      if(resultCode == 0) {
         Nearby3 nearby3 = (Nearby3)resultData;
         if(nearby3 != null && nearby3.getStatus() != null) {
            // Status v 0 makes the reply the shared cache, saves it to SellListCache.filePath and
            // stamps lastCacheTime. Status v 203 instead clears the login flag and calls
            // autoLoginIf.
            if(nearby3.getStatus().getV() == 0) {
               SellListCache.sellListCache = nearby3;
               SellListCache.sellListCache.saveToFile(SellListCache.filePath);
               SellListCache.lastCacheTime = System.currentTimeMillis();
            } else if(nearby3.getStatus().getV() == 203) {
               AppUtil.putBooleanPref(MainService.getAppContext(), AppUtil.hasLoginKeyName, false);
               Utility.autoLoginIf(MainService.getAppContext());
            }
         }
      }

      // The delegate runs after the cache update, so it already sees the new SellListCache state.
      if(this.delegate != null) {
         this.delegate.finish(resultCode, resultData, extra);
      }

   }
}
