/*
 * Routes every touch within target's current width and height to delegateView through a
 * TouchDelegate; it needs to run after layout, because before that the size is zero.
 */
package elvetec.Zhenfang;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TouchAreaExpander2 implements Runnable {

    final BaseActivity activity;
    private final View target;
    private final View delegateView;

    TouchAreaExpander2(BaseActivity activity, View target, View delegateView) {
        this.activity = activity;
        this.target = target;
        this.delegateView = delegateView;
    }

    @Override
    public void run() {
        Rect bounds = new Rect(0, 0, target.getWidth(), target.getHeight());
        TouchDelegate del = new TouchDelegate(bounds, delegateView);
        target.setTouchDelegate(del);
    }
}
