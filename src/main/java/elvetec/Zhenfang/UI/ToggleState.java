/*
 * Holds a fixed-size background view and the bar's two labels at its left and right edges. toggle
 * and reset change selected and call place, which moves the background to the left edge when
 * selected and to the right otherwise.
 */
package elvetec.Zhenfang.UI;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The sliding centre of a DoubleViewMoveBar between the bar's left ("yes") and right ("no")
 * labels: view sits behind the right label, and behind the left one while selected.
 */
public class ToggleState extends RelativeLayout
{
	final DoubleViewMoveBar bar;
	public View view;
	public boolean selected = false;

	public ToggleState(DoubleViewMoveBar bar, Context context, int width, int height)
	{
		super(context);
		this.bar = bar;
		view = new View(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// The background is added before the labels, so they are drawn on top of it.
		addView(view, params);
		addLabel(bar.leftTextView, RelativeLayout.ALIGN_PARENT_LEFT, width, height);
		addLabel(bar.rightTextView, RelativeLayout.ALIGN_PARENT_RIGHT, width, height);
		place();
	}

	private void addLabel(View label, int side, int width, int height)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(side);
		addView(label, params);
	}

	public void toggle()
	{
		selected = !selected;
		place();
	}

	public void reset()
	{
		selected = false;
		place();
	}

	private void place()
	{
		// The params the view already holds are changed in place, so every call must also clear
		// the rule it does not want. Passing 0 removes a rule; without that, both edge rules would
		// be set after the first toggle.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, selected ? RelativeLayout.TRUE : 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, selected ? 0 : RelativeLayout.TRUE);
		// Setting the params again requests a new layout, so the move shows on screen.
		view.setLayoutParams(params);
	}
}
