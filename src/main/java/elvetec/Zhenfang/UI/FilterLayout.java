/*
 * Base layout for subclasses that check a TouchFilter and a fast-move flag before reacting to
 * gestures. getFilter reports false when no filter is set, and fast moves stay enabled until
 * setCanFastMove(false) is called.
 */
package elvetec.Zhenfang.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class FilterLayout extends RelativeLayout
{
	protected Context context;
	protected TouchFilter touchFilter;
	protected boolean canFastMove = true;
	
	public FilterLayout(Context context) 
	{
		super(context);
		this.context = context;
	}
	
	public FilterLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
	}

	public FilterLayout(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	
	public boolean isFastMoveEnabled()
	{
		return canFastMove;
	}

	public boolean getFilter()
	{
		return touchFilter != null ? touchFilter.isFiltered() : false;
	}
	
	public void setCanFastMove(boolean flag)
	{
		canFastMove = flag;
	}
	
	public void setTouchFilter(TouchFilter filter)
	{
		touchFilter = filter;
	}
	
	
}
