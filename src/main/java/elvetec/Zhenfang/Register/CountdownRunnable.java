/*
 * Drives the resend button's countdown in RegisterActivity3_1 by reposting itself every second on
 * the activity's handler until countdownSeconds reaches zero.
 */
package elvetec.Zhenfang.Register;

class CountdownRunnable implements Runnable {
	final RegisterActivity3_1 activity;
	
	CountdownRunnable(RegisterActivity3_1 registerActivity3_1) {
		activity = registerActivity3_1;
	}

	@Override
	public void run() {
		activity.countdownSeconds--;
		// At zero or below, the button becomes clickable again. While counting, its listener is
		// cleared. Callbacks that set countdownSeconds to 0 end the loop on the next tick, because
		// the decrement takes it to -1.
		if (activity.countdownSeconds <= 0) {
			activity.resendButton.setText("重新获取");
			activity.resendButton.postInvalidate();
				
			activity.resendButton.setOnClickListener(activity);						
		}else {
			activity.resendButton.setText(activity.countdownSeconds + "秒");
			activity.resendButton.setOnClickListener(null);								
			activity.resendButton.postInvalidate();
			activity.handler.postDelayed(activity.countdownRunnable, 1000);
		}
	}
}
