/*
 * Makes touches anywhere in target's bounds go to textView by setting a TouchDelegate on target.
 * It reads target's size when run, so it must run after layout, for example posted to the view.
 */
package elvetec.Zhenfang;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

class TextTouchAreaExpander implements Runnable {

    final BaseActivity activity;
    private final View target;
    private final TextView textView;

    TextTouchAreaExpander(BaseActivity activity, View target, TextView textView) {
        this.activity = activity;
        this.target = target;
        this.textView = textView;
    }

    @Override
    public void run() {
        Rect bounds = new Rect(0, 0, target.getWidth(), target.getHeight());
        TouchDelegate del = new TouchDelegate(bounds, textView);
        target.setTouchDelegate(del);
    }
}
