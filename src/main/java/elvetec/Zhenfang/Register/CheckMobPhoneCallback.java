/*
 * Handles the reply to RegisterActivity3's phone-number check. A usable status opens
 * RegisterActivity3_1 with the phone number and the server's verify code, and finishes the current
 * screen. Any other status shows a toast. A failed request schedules one more checkMobile call
 * after 222 ms through RetryCheckMobPhoneRunnable, counted by the activity's retryCount.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.check_mobPhone;

class CheckMobPhoneCallback implements VikIntfCallback {
	final RegisterActivity3 activity;
	private final String phone;
	
	CheckMobPhoneCallback(RegisterActivity3 registerActivity3,String phone) {
		activity = registerActivity3;
		this.phone = phone;
	}

	@Override
	public void doing(int arg0, int arg1, Object arg2) {
		
	}

	@Override
	public void finish(int arg0, Object arg1, Object arg2) {
		// Reattaches the activity as the submit button's click listener before any branch runs, so
		// the user can submit again whatever the outcome.
		activity.submitButton.setOnClickListener(activity);
		activity.progressView.setVisibility(View.GONE);
		if (arg0 == 0) {
			check_mobPhone mobPhone = (check_mobPhone) arg1;
			activity.progressView.setVisibility(View.GONE);
			if (mobPhone == null || mobPhone.getStatus() == null ) {
				AppUtils.showToastText(activity.activity,"请重新获取验证码");
			}else if (mobPhone.getStatus().getV() == 0 || mobPhone.getStatus().getV() == 226) {
				// Status 0 and status 226 both go on to the next screen. Status 226 also sets
				// getCode to false, so RegisterActivity3_1 does not call verifySmsCode when it
				// starts.
				Intent intent = new Intent(activity,RegisterActivity3_1.class);
				intent.putExtra("phone", phone);
				intent.putExtra("VerifyCode", mobPhone.getVerifyCode());
				if(mobPhone.getStatus().getV() == 226){
					intent.putExtra("getCode", false);
				}
				activity.startActivity(intent);					
				activity.finish();
			}else{
				AppUtils.showToastText(activity.activity, mobPhone.getStatus().getS()+"");
			}
		}else{
			// If retryCount was 0, it becomes 1 and a retry is posted. The next failure makes it 2
			// and shows the toast instead.
			activity.retryCount++;
			if(activity.retryCount<2){
				new Handler().postDelayed(new RetryCheckMobPhoneRunnable(this,phone),222); 
			}else{
				AppUtils.showToastText(activity.activity,"请重新获取验证码");
			}			
		}
	}
}
