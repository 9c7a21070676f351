/*
 * Touch listener that hides the soft keyboard when the estate description field is focused. It
 * returns false so the touch is not consumed and still reaches the view.
 */
package elvetec.Zhenfang.UserInfo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import elvetec.Zhenfang.AppUtils;

class TouchHideKeyboardListener implements View.OnTouchListener {
	private final BusinessEstateEditActivity owner;

	TouchHideKeyboardListener(BusinessEstateEditActivity owner) {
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
