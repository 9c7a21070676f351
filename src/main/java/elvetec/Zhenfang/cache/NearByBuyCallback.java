/*
 * Receives the result of one Nearby request, stores an accepted result in NearByBuyCache and
 * retries failed requests. A zero return code with status value 0 replaces the cache, writes it to
 * dataFile and stamps lastUpdateTime. Status 203 clears the login preference and calls
 * autoLoginIf, and a nonzero return code schedules a NearByBuyRetry. The wrapped callback sees
 * every doing and finish call.
 */
package elvetec.Zhenfang.cache;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Estate.Nearby;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.util.List;

class NearByBuyCallback implements VikIntfCallback {
  private final         List           requestParams;
  private final VikIntfCallback delegate;

  NearByBuyCallback(VikIntfCallback delegate, List params) {
    this.delegate = delegate;
    this.requestParams = params;
  }

  @Override
  public void doing(int method,int progress,Object obj) {
    if (delegate != null) {
      delegate.doing(method, progress, obj);
    }
  }

  @Override
  public void finish(int retcode, Object obj, Object ses) {
    // Any zero return code resets the shared retry counter, even when the status value is not 0.
    if (retcode == 0) {
      NearByBuyCache.retryCount = 0;
      Nearby nearby = (Nearby) obj;
      if (nearby != null && nearby.getStatus() != null) {
        if (nearby.getStatus().getV() == 0) {
          NearByBuyCache.cache = nearby;
        	  NearByBuyCache.cache.saveToFile(NearByBuyCache.dataFile);

          
          NearByBuyCache.lastUpdateTime = System.currentTimeMillis();
        }
        else {
          Logger.logInfo(NearByBuyCache.logTag, "[20131111]NearbyBuyData.updateFromServer.finish...getStatus.getV="+nearby.getStatus().getV());
          if(nearby.getStatus().getV() == 203) {
              AppUtil.putBooleanPref(MainService.getAppContext(), AppUtil.hasLoginKeyName, false);
              Utility.autoLoginIf(MainService.getAppContext());
          }
        }
      }
    } else {
      NearByBuyCache.retryCount++;
      // retryCount is shared by all buy requests: failures 1 to 3 each post a retry after 222 ms,
      // and the fourth resets it to 0 and gives up.
      if (NearByBuyCache.retryCount < 4) {
        // new Handler() binds to the calling thread's Looper, so finish must run on a thread that
        // has one.
        Handler handler = new Handler();

        handler.postDelayed(new NearByBuyRetry(this, this.requestParams, delegate), 222L);
      } else {
        NearByBuyCache.retryCount = 0;
        Logger.logInfo(NearByBuyCache.logTag, "[20131111]NearbyBuyData.updateFromServer.finish...retcode="+retcode);
      }
    }

    // Also runs for failures that are being retried, so a caller can see several finish calls for
    // one fetch.
    if (delegate != null)
      delegate.finish(retcode, obj, ses);
  }
}
