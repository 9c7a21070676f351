/*
 * Handles the response to one sell-side Nearby request. A zero return code with status value 0
 * replaces NearBySellCache's cache, saves it and stamps lastUpdateTime, and status 203 clears the
 * login preference and calls autoLoginIf. A nonzero return code schedules a DeferredFetch after
 * 222 ms while retryCount stays below 4.
 */
package elvetec.Zhenfang.cache;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Estate.Nearby;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.List;

class NearBySellCallback implements VikIntfCallback {
  private final         List           requestParams;
  private final VikIntfCallback delegate;

  NearBySellCallback(VikIntfCallback delegate, List params) {
    this.delegate = delegate;
    this.requestParams = params;
  }

  public void doing(int method,int progress,Object obj) {
    if (delegate != null) {
      delegate.doing(method,progress,obj);
    }
  }

  public void finish(int status, Object obj, Object userSes) {
    // Other status values are accepted here with no log line and no cache change.
    if (status ==0){
      NearBySellCache.retryCount = 0;
      Nearby nearby = (Nearby) obj;
      if (nearby != null && nearby.getStatus() != null) {
        if (nearby.getStatus().getV() == 0) {
          NearBySellCache.cache = nearby;
        	  NearBySellCache.cache.saveToFile(NearBySellCache.dataFile);
          
          NearBySellCache.lastUpdateTime = System.currentTimeMillis();
        } else if(nearby.getStatus().getV() == 203) {
            AppUtil.putBooleanPref(MainService.getAppContext(), AppUtil.hasLoginKeyName, false);
            Utility.autoLoginIf(MainService.getAppContext());
        }
      }
    } else {
      NearBySellCache.retryCount++;
      // Three consecutive failures are retried, and the fourth resets the shared counter and
      // stops; any success resets it too.
      if (NearBySellCache.retryCount < 4) {
        Handler handler = new Handler();

        handler.postDelayed(new DeferredFetch(this, this.requestParams, delegate), 222L);
      } else
        NearBySellCache.retryCount = 0;
    }
    // The wrapped callback also hears failures that are being retried.
    if (delegate != null)
      delegate.finish(status, obj, userSes);
  }
}
