/*
 * Asks again for the SMS code for phone, through the activity held by the given callback.
 */
package elvetec.Zhenfang.ForgetPwd;

class RetrySmsRunnable implements Runnable {
	final SmsCodeCallback callback;
	private final String phone;

	RetrySmsRunnable(SmsCodeCallback smsCodeCallback, String phone) {
		callback = smsCodeCallback;
		this.phone = phone;
	}

	@Override
	public void run() {
		ForgetActivity3.requestSmsCode(callback.activity, phone);
	}
}
