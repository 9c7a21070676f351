/*
 * Posted by ForgetActivity3.onCreate with a 100 ms delay, after phoneEdit is bound.
 */
package elvetec.Zhenfang.ForgetPwd;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/*
 * 自动弹出键盘（先让手机号输入框获得焦点，再切换软键盘）
 */
class ShowKeyboardRunnable implements Runnable {
	final ForgetActivity3 activity;

	ShowKeyboardRunnable(ForgetActivity3 target) {
		activity = target;
	}

	@Override
	public void run() {

		activity.phoneEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) activity.phoneEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
		inputManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}
}
