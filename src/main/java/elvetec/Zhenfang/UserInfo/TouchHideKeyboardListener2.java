/*
 * Touch listener that hides the soft keyboard while the description field has focus. It returns
 * false, so the touch still reaches the view's normal handling.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.MotionEvent;
import android.view.View;

import elvetec.Zhenfang.AppUtils;

class TouchHideKeyboardListener2 implements View.OnTouchListener {

	final MyInfoActivity activity;

	TouchHideKeyboardListener2(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.descEdit!=null) {
			if (activity.descEdit.isFocused()) {
				AppUtils.hideKeyboardIfFocused(activity);
			}
		}
		return false;
	}
}
