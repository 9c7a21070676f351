/*
 * Delayed task, posted by CheckMobPhoneCallback, that calls checkMobile again on the same activity
 * with the same phone number.
 */
package elvetec.Zhenfang.Register;

class RetryCheckMobPhoneRunnable implements Runnable {
	final CheckMobPhoneCallback callback;
	private final String phone;
	
	RetryCheckMobPhoneRunnable(CheckMobPhoneCallback checkMobPhoneCallback, String phone) {
		callback = checkMobPhoneCallback;
		this.phone = phone;
	}

	@Override
	public void run() {
		callback.activity.checkMobile(phone);
	}
}
