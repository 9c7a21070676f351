/*
 * Counts the SMS code button down once a second through ForgetActivity3's handler, with the button
 * disabled while counting; at zero it restores the label, the listener and a fresh 60.
 */
package elvetec.Zhenfang.ForgetPwd;

class CountdownRunnable implements Runnable {
	final ForgetActivity3 activity;

	CountdownRunnable(ForgetActivity3 target) {
		activity = target;
	}

	@Override
	public void run() {

		activity.countdown--;
		// Forcing countdown to 0 ends the wait on the next tick, since 0 becomes -1 here.
		if (activity.countdown <= 0) {
			activity.codeButton.setText("重新获取");
			activity.countdown = 60;
			activity.codeButton.postInvalidate();
			activity.codeButton.setOnClickListener(activity);
			return;
		}
		activity.codeButton.setText(activity.countdown + "秒");
		activity.codeButton.postInvalidate();
		activity.handler.postDelayed(activity.timerTask, 1000);
		activity.codeButton.setOnClickListener(null);
	}
}
