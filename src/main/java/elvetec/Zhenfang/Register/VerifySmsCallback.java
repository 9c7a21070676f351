/*
 * Checks the server-supplied verify code for RegisterActivity3_1 through the smsinterface2 reply.
 * Status 0 does nothing further. A missing or non-zero status ends the countdown and shows a
 * toast. A failed request retries once after 222 ms via RetryVerifySmsRunnable, sharing
 * sendRetryCount with SendSmsCallback.
 */
package elvetec.Zhenfang.Register;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.smsinterface2;

class VerifySmsCallback implements VikIntfCallback {
	final RegisterActivity3_1 activity;
	private final String verifyCode;
	private final String phone;
	
	VerifySmsCallback(RegisterActivity3_1 registerActivity3_1,String serverVerifyCode, String phone2) {
		activity = registerActivity3_1;
		verifyCode = serverVerifyCode;
		phone = phone2;
	}

	@Override
	public void doing(int arg0, int arg1, Object arg2) {
		
	}

	@Override
	public void finish(int arg0, Object arg1, Object arg2) {
		if (arg0 == 0) {
			smsinterface2 smsi = (smsinterface2) arg1;
			if (smsi == null || smsi.getStatus() == null) {
				activity.countdownSeconds = 0;
				AppUtils.showToastText(activity.activity, "请重新获取");
				
			}else if (smsi.getStatus().getV() != 0) {
				activity.countdownSeconds = 0;
				AppUtils.showToastText(activity.activity, smsi.getStatus().getS()+"");			
			}
		}else{
			activity.sendRetryCount++;
			if(activity.sendRetryCount<2){
				new Handler().postDelayed(new RetryVerifySmsRunnable(this,verifyCode,phone),222); 
			}else{
				// Setting the countdown to 0 makes the next tick restore the resend button.
				activity.countdownSeconds = 0;
				AppUtils.showToastText(activity.activity, "请重新获取");
			}
		}
		
	}
}
