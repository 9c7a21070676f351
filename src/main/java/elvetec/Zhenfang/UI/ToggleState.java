package elvetec.Zhenfang.UI;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The sliding centre of a DoubleViewMoveBar: view sits over the left label, and over the right
 * one while selected.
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
		addView(view, params);
		place();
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
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, selected ? 0 : RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, selected ? RelativeLayout.TRUE : 0);
		view.setLayoutParams(params);
	}
}
