/*
 * Touch listener that hides the soft keyboard whenever the description field has focus.
 */
package elvetec.Zhenfang.UserInfo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import elvetec.Zhenfang.AppUtils;

class HideKeyboardTouchListener implements View.OnTouchListener
{
	final MyInfoActivity3_1 activity;
	
	HideKeyboardTouchListener(MyInfoActivity3_1 a)
	{
		activity = a;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event)
    {
        if (activity.descEdit != null && activity.descEdit.isFocused())
        {
            AppUtils.hideKeyboardIfFocused(activity);
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
