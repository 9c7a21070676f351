/*
 * Gesture listener that turns mostly horizontal flings into left or right swipe calls on its
 * SwipeListener.
 */
package elvetec.Zhenfang;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeController extends GestureDetector.SimpleOnGestureListener {
	public SwipeListener listener;

	public SwipeController(SwipeListener swipeListener) {
		this.listener = swipeListener;
	}

	@Override
	public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float velocityX, float velocityY) {
		boolean flag = true;
		float deltaX = motionEvent2.getX() - motionEvent1.getX();
		float deltaY = motionEvent2.getY() - motionEvent1.getY();
		// A fling whose vertical travel is greater than its horizontal travel returns false. Equal
		// travel is still treated as horizontal.
		if (Math.abs(deltaY) > Math.abs(deltaX)) {
			// Mostly vertical movement is not a swipe.
			flag = false;
		} else if ((Math.abs(deltaX) > 120.0F) && (Math.abs(velocityX) > 200.0F)) {
			// A swipe needs more than 120 px of horizontal travel and more than 200 px/s of
			// horizontal speed. For example, deltaX -150 at -300 px/s calls onSwipeLeft and
			// returns true.
			if (deltaX < 0.0F) {
				if (this.listener != null)
					this.listener.onSwipeLeft();
			} else if (this.listener != null) {
				this.listener.onSwipeRight();
			}
		} else {
			// Shorter or slower flings fall back to the default listener, which returns false.
			flag = super.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
		}
		return flag;
	}
}
