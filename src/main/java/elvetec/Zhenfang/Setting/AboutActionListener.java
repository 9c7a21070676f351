package elvetec.Zhenfang.Setting;

import android.view.View;

/**
 * Click listener that triggers the about screen's action
 */
class AboutActionListener implements View.OnClickListener {

	final AboutZhenfangActivity activity;

	AboutActionListener(AboutZhenfangActivity activity) {

		this.activity = activity;
	}

	/**
	 * Every click is forwarded to performAction on the about screen.
	 */
	@Override
	public void onClick(View v) {
		activity.performAction();
	}
}
