/*
 * Widens a text view's touch area to the whole of a target view. It installs a touch delegate
 * sized to the target's current bounds.
 */
package elvetec.Zhenfang;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

//把整个父视图作为文本框的触摸区域
class TouchAreaExpander implements Runnable {
	private final TextView textView;
	private final View target;
	final HouseLoanActivity activity;
	TouchAreaExpander(final HouseLoanActivity activity, View target, TextView textView){
		this.activity=activity;
		this.target=target;
		this.textView=textView;
	}
	@Override
	public void run() {
		// Width and height are zero before layout and would give an empty rectangle, so this has
		// to run after layout.
		target.setTouchDelegate(new TouchDelegate(new Rect(0, 0, target.getWidth(), target.getHeight()), textView));
	}
}
