/*
 * Runs after the post-registration login: stores true under the Registration preference and shows
 * a success toast on the screen held by the SubscribeCallback.
 */
package elvetec.Zhenfang.Register;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.ResultCallback;

class RegisterSuccessCallback implements ResultCallback {
	final SubscribeCallback subscribeCallback;
	
	RegisterSuccessCallback(SubscribeCallback subscribeCallback) {
		this.subscribeCallback = subscribeCallback;
	}

	@Override
	public void onResult(Object arg0) {
		// SubscribeCallback already stored the same flag before calling login, so this writes it a
		// second time.
		AppUtil.putBooleanPref(MainService.getAppContext(), "Registration", true);
		AppUtils.showToastText(subscribeCallback.activity.activity, "注册成功");
	}
}
