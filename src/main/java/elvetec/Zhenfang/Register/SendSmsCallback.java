/*
 * Handles the reply to RegisterActivity3_1's SMS code request. Status 0 only shows a waiting toast
 * and lets the countdown run. A missing status or any other status sets countdownSeconds to 0, so
 * the next tick re-enables resend, and shows a toast. A failed request retries once after 222 ms
 * through RetrySendSmsRunnable.
 */
package elvetec.Zhenfang.Register;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.smsinterface;

class SendSmsCallback implements VikIntfCallback{
	final RegisterActivity3_1 activity;
	private final String phone;
	
	SendSmsCallback(RegisterActivity3_1 registerActivity3_1, String phone2) {
		activity = registerActivity3_1;
		phone = phone2;
	}

	@Override
	public void doing(int arg0, int arg1, Object arg2) {
		
	}

	@Override
	public void finish(int arg0, Object arg1, Object arg2) {
		if (arg0 == 0) {
			smsinterface smsi = (smsinterface) arg1;
			if (smsi == null || smsi.getStatus() == null) {
				activity.countdownSeconds = 0;
				AppUtils.showToastText(activity.activity, "请重新获取");
				
			} else if (smsi.getStatus().getV() == 0) {
				AppUtils.showToastText(activity.activity, "正在获取中，请稍等");
			}else{
				activity.countdownSeconds = 0;
				AppUtils.showToastText(activity.activity, smsi.getStatus().getS()+"");
		
			}
		}else{
			activity.sendRetryCount++;
			// sendRetryCount is shared with VerifySmsCallback, so a retry already used there
			// leaves none here.
			if(activity.sendRetryCount<2){
				new Handler().postDelayed(new RetrySendSmsRunnable(this,phone),222); 
			}else{
				activity.countdownSeconds = 0;
				AppUtils.showToastText(activity.activity, "请重新获取");
			}
		}
		
	}
}
