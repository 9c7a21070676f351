/*
 * Layout that holds one ToggleState button filling it inside a 6 px margin, plus references to two
 * label views supplied by the caller. setupButtons creates the button, so it must be called before
 * any other method that uses it. A click on the button goes through a BarClickListener, which
 * toggles the button and calls the listener set with setDoubleClick. The start and end values are
 * passed to the ToggleState and also kept here.
 */
package elvetec.Zhenfang.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DoubleViewMoveBar extends RelativeLayout {
    private Context context;
    private final int edgeInset = 4;
    ToggleState moveButton;
    ToggleChangeListener doubleClickListener;
    TextView leftTextView;
    private final int barMargin = 6;
    private int rangeEnd;
    private int rangeStart;
    TextView rightTextView;

    public DoubleViewMoveBar(Context context) {
        super(context);
        this.context = context;
    }

    public DoubleViewMoveBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DoubleViewMoveBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void resetPosition() {
        this.moveButton.reset();
    }

    /**
     * The label views are only stored and are not added to this layout. Each call adds another
     * ToggleState view and replaces the moveButton reference.
     */
    public void setupButtons(int start, int end, TextView leftView, TextView rightView, int backgroundRes) {
        this.leftTextView = leftView;
        this.rightTextView = rightView;
        this.rangeStart = start;
        this.rangeEnd = end;
        this.moveButton = new ToggleState(this, this.context, start, end);
        this.moveButton.view.setBackgroundResource(backgroundRes);
        this.moveButton.view.setOnClickListener(new BarClickListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = this.barMargin;
        params.topMargin = this.barMargin;
        params.leftMargin = this.barMargin;
        params.rightMargin = this.barMargin;
        addView(this.moveButton, params);
    }

    public View getButton() {
        return this.moveButton.view;
    }

    public TextView getLeftTextView() {
        return this.leftTextView;
    }

    public TextView getRightTextView() {
        return this.rightTextView;
    }

    public void setCenterStyle(int backgroundRes) {
        this.moveButton.view.setBackgroundResource(backgroundRes);
    }

    /**
     * Must be set before the first click, because BarClickListener calls it without a null check.
     */
    public void setDoubleClick(ToggleChangeListener listener) {
        this.doubleClickListener = listener;
    }
}
