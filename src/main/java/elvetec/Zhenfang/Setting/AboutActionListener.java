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
	 * The cancel button of the login offer: it only closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		activity.dismissDialogs();
	}
}
