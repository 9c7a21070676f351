/*
 * Receives the reply to a base-info request and logs its progress. The reply is published only
 * when the return code is 0, the result is non-null and its status value is 0. It then becomes
 * BaseInfoCache.baseInfo, is saved to BaseInfoCache.listPath and the current time is stored under
 * the base-info last-update preference. Every other outcome is ignored.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.LastUpdateKeys;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;

class BaseInfoCallback implements VikIntfCallback {

	BaseInfoCallback() {
	}

	@Override
	public void doing(int current_stage, int total_stage, Object obj) {
		// Prints the total before the current stage, so stage 2 of 5 logs as "doing...5/2".
		Logger.logInfo(BaseInfoCache.dataSuffix, "doing..." + String.valueOf(total_stage) + "/"
				+ String.valueOf(current_stage));
	}

	@Override
	public void finish(int ret_code, Object ret_obj, Object req_obj) {
		Logger.logInfo(BaseInfoCache.dataSuffix, "finish..." + String.valueOf(ret_code));
		if (ret_code == 0) {
			BaseInfo bif = (BaseInfo) ret_obj;
			if (bif != null) {
				if (bif.getStatus() != null) {
					if (0 == bif.getStatus().getV()) {
						BaseInfoCache.baseInfo = bif;
						BaseInfoCache.baseInfo.saveToFile(BaseInfoCache.listPath);
						AppUtil.putLongPref(MainService.getAppContext(),
								LastUpdateKeys.lastUpdateBaseInfoKey, System.currentTimeMillis());
					} // else fail silently.
				} // else fail silently.
			} // else fail silently.
		} // else fail silently.
	}

}
