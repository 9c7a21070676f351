/*
 * Handles the smsinterface response for the SMS code request: it reports the server text or
 * retries failed transports through RetrySmsRunnable.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Intf.User.smsinterface;

class SmsCodeCallback implements VikIntfCallback {
	final ForgetActivity3 activity;
	private final String phone;

	SmsCodeCallback(ForgetActivity3 target, String phone) {
        activity = target;
		this.phone = phone;
	}

	@Override
	public void doing(int step, int max, Object userParam) {
	}

	@Override
	public void finish(int status, Object obj, Object userParam) {

		if (status == 0) {
			smsinterface intf = (smsinterface) obj;
			if (intf != null && intf.getStatus() != null) {
				if (intf.getStatus().getV() == 0) {
					AppUtils.showToastText(activity.activity, "正在获取验证码，请稍后");

				} else {
					AppUtils.showToastText(activity.activity, intf.getStatus()
							.getS() + "");

				}

			} else {
				// A missing body ends the wait: countdown 0 becomes -1 on the next tick, which
				// restores the button.
				activity.countdown = 0;
				AppUtils.showToastText(activity.activity, "请重新获取");
			}
		} else {
			activity.retryCount++;
			// retryCount is incremented first, so failures 1 to 3 retry after 222 ms and the
			// fourth ends the countdown.
			if (activity.retryCount < 4) {
				new Handler().postDelayed(new RetrySmsRunnable(this, phone),
						222);
			} else {
				activity.countdown = 0;
				AppUtils.showToastText(activity.activity, "请重新获取");
			}
		}
	}
}
