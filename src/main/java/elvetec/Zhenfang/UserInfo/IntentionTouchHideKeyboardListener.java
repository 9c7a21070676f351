/*
 * Touch listener that hides the soft keyboard whenever the description field has focus. It returns
 * false, so the touch is not consumed and still reaches the view's normal handling.
 */
package elvetec.Zhenfang.UserInfo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import elvetec.Zhenfang.AppUtils;

class IntentionTouchHideKeyboardListener implements View.OnTouchListener {
	private final BusinessIntentionEditActivity owner;

	IntentionTouchHideKeyboardListener(BusinessIntentionEditActivity owner) {
		this.owner = owner;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.descEdit != null && owner.descEdit.isFocused()) {
			AppUtils.hideKeyboardIfFocused(owner);
		}
		return false;
	}
}
