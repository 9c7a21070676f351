/*
 * Handles the registration reply for RegisterActivity3_1. On status 0 it stores the Registration
 * preference and logs in through Utility.login with the same phone and plain password. That call
 * targets MainActivity and ends in RegisterSuccessCallback. Other statuses toast the server's
 * text.
 */
package elvetec.Zhenfang.Register;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.user_subscribe;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

class SubscribeCallback implements VikIntfCallback {
	final RegisterActivity3_1 activity;
	private final String phone;
	private final String password;
	
	SubscribeCallback(RegisterActivity3_1 registerActivity3_1, String phone2,
			String password2) {
		activity = registerActivity3_1;
		phone = phone2;
		password = password2;
	}

	@Override
	public void doing(int arg0, int arg1, Object arg2) {
		
	}
	
	@Override
	public void finish(int arg0, Object arg1, Object arg2) {
		if (arg0 == 0) {
			user_subscribe subscribe = (user_subscribe) arg1;
			// A null result or a null status gets the same network-fault toast as a failed
			// request.
			if (subscribe == null || subscribe.getStatus() == null ) {
				AppUtils.showToastText(activity.activity, "网络出现故障，请重试");
			}else if (subscribe.getStatus().getV() == 0) {
				AppUtil.putBooleanPref(MainService.getAppContext(), "Registration", true);
				// Uses the plain password kept from the activity, whereas the registration request
				// carried the encrypted form.
				Utility.login(activity.activity.getApplicationContext(),phone, password, MainActivity.class,true, activity,true, new RegisterSuccessCallback(this));
			}else{
				AppUtils.showToastText(activity.activity, subscribe.getStatus().getS()+"");
			}
		}else{
			AppUtils.showToastText(activity.activity, "网络出现故障，请重试");
		}
	}
}
