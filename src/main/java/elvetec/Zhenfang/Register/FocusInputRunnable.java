/*
 * Posted task that focuses RegisterActivity3's phone field and toggles the soft keyboard, so
 * typing can start at once.
 */
package elvetec.Zhenfang.Register;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class FocusInputRunnable implements Runnable {
	final RegisterActivity3 activity;
	
	FocusInputRunnable(RegisterActivity3 registerActivity3) {
		activity = registerActivity3;
	}

	@Override
	public void run() {
		activity.phoneEdit.requestFocus();
		// 显示软键盘
		InputMethodManager inputManager = (InputMethodManager) activity.phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state, so running this while the keyboard
		// is already shown would hide it.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
