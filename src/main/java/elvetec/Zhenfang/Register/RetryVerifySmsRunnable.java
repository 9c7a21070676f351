/*
 * Delayed task, posted by VerifySmsCallback, that repeats verifySmsCode with the same server code
 * and phone number.
 */
package elvetec.Zhenfang.Register;

class RetryVerifySmsRunnable implements Runnable {
	final VerifySmsCallback callback;
	private final String verifyCode;
	private final String phone;
	
	RetryVerifySmsRunnable(VerifySmsCallback verifySmsCallback, String verifyCode, String phone) {
		callback = verifySmsCallback;
		this.verifyCode = verifyCode;
		this.phone = phone;
	}

	@Override
	public void run() {
		callback.activity.verifySmsCode(verifyCode, phone);
	}
}
