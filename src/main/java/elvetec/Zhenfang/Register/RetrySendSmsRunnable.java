/*
 * Delayed task, posted by SendSmsCallback, that requests the SMS code again for the same phone
 * number.
 */
package elvetec.Zhenfang.Register;

class RetrySendSmsRunnable implements Runnable {
	final SendSmsCallback callback;
	private final String phone;
	
	RetrySendSmsRunnable(SendSmsCallback sendSmsCallback, String phone) {
		callback = sendSmsCallback;
		this.phone = phone;
	}

	@Override
	public void run() {
		callback.activity.sendSmsCode(phone);
	}
}
