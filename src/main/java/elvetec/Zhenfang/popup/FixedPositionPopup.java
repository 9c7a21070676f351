/*
 * Popup window that, before the normal popup shows, also adds popupView straight to the window
 * manager at a fixed rectangle built from left, top, right and bottom, and removes it again on
 * dismiss. windowManager and layoutParams must be set whenever popupView is non-null.
 */
package elvetec.Zhenfang.popup;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import elvetec.Zhenfang.R;

public class FixedPositionPopup extends PopupWindow {

	private WindowManager windowManager;	
	private WindowManager.LayoutParams layoutParams;
	
	private View popupView;
	
	private int animationStyle = -1;
	private int top;
	private int left;
	private int bottom;
	private int right;
	
	
	/**
	 * -1 means no style was chosen, so the default dark animation is used.
	 */
	private int resolveAnimationStyle() {
		
		return this.animationStyle == -1 ? R.style.DarkAnimation : this.animationStyle;
	}


	private void showInWindow() {
		if ( !isShowing() && getContentView() != null && popupView != null ) {

			updateLayoutParams();
			
			layoutParams.windowAnimations = resolveAnimationStyle();			
			windowManager.addView(popupView, layoutParams );
		}			
	}	
	
	private void updateLayoutParams() {
		
		layoutParams.x = left;
		layoutParams.y = top;
		// Size comes from the edges: left 10 and right 110 give a width of 100.
		layoutParams.width = right - left;
		layoutParams.height = bottom - top;		
	}


	@Override
	public void dismiss() {
		super.dismiss();
		if ( popupView != null ) {
			windowManager.removeViewImmediate(popupView);
		}
	}


	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		showInWindow();
		super.showAsDropDown(anchor, xoff, yoff);
	}


	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		showInWindow();
		super.showAtLocation(parent, gravity, x, y);
	}	
	
}
