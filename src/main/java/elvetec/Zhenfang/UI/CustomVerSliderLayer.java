/*
 * Vertical sliding panel that moves its children by scrolling itself to negative Y offsets: 0 is
 * closed, -slideRange/2 is the half position and -slideRange is full. dispatchTouchEvent inspects
 * touches only while the panel is open. Drags in the upper half move the content directly, and on
 * release the fling speed or the distance picks snapToHalf, closePanel or autoSnap. Each of these
 * starts a Scroller animation that computeScroll drives frame by frame, and onScrollChanged
 * reports reaching or leaving the half and closed positions to a SliderScrollListener.
 * setSlideRange must be given a positive range before the snap targets mean anything.
 */
package elvetec.Zhenfang.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class CustomVerSliderLayer extends FilterLayout
{
	private int slideRange;
	private boolean isOpen;
	private int duration = 300;
	private Scroller scroller;
    private int touchSlop;
    private int maxFlingVelocity;
    private int lastX, lastY, downX, downY;
    private boolean canScroll = true;
    /**
     * True after snapToHalf or closePanel, false after snapToFull; isFullSnap returns its inverse.
     */
    private boolean isHalfSnap;
    /**
     * Set by a down-touch below the half line while open, and blocks drag scrolling for the rest
     * of that gesture.
     */
    private boolean isEdgeDrag = false;
    /**
     * True once a move has scrolled the panel, which makes onInterceptTouchEvent take the rest of
     * the gesture away from the children.
     */
    private boolean isScrolling;
    private SliderScrollListener scrollListener;
    private VelocityTracker velocityTracker;
    private boolean allAreaTouch = false;

	
	public CustomVerSliderLayer(Context context) 
	{
		super(context);
		init(context);
	}
	
	public CustomVerSliderLayer(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context);	
	}

	public CustomVerSliderLayer(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context)
	{
		if (scroller == null) 
		{
			scroller = new Scroller(context, new DecelerateInterpolator());
		}
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}
	
	/**
	 * Snaps by distance: an offset past a quarter of the range goes to the half position,
	 * otherwise the panel closes. With slideRange 400 and scrollY -150, 150 > 100, so dy is 150 -
	 * 200 = -50 and the panel lands on -200.
	 */
	private void autoSnap() 
	{
		if (-getScrollY() > slideRange / 4) 
		{
			scroller.startScroll(0, getScrollY(), 0, -getScrollY() - slideRange / 2,
					duration);
		}
		else
		{
			scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
					duration);
		}
		invalidate();
	}
	
	/**
	 * Any non-zero offset, including one in mid-animation, counts as open.
	 */
	private void updateOpenState()
	{
		if (getScrollY() == 0) 
		{
			isOpen = false;
		}
		else
		{
			isOpen = true;
		}
	}
	
	public void setSlideRange(int range)
	{
		this.slideRange = range;
	}
	
	/**
	 * dy is worked out so that the scroll ends at -slideRange/2 from whatever offset it starts at.
	 */
	public void snapToHalf()
	{
		scroller.startScroll(0, getScrollY(), 0, -getScrollY() - slideRange / 2,
				duration);
		isOpen = true;
		isHalfSnap = true;
		invalidate();
	}
	
	public void closePanel()
	{
		scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
				duration);
		isOpen = false;
		// Marked as half-snapped even when closing, so isFullSnap reports false once the panel is
		// closed.
		isHalfSnap = true;
		invalidate();
	}
	
	@Override
	public void computeScroll() 
	{
		 // Runs on each draw. While the Scroller has frames left, it applies the current offset
		 // and posts another redraw, and this repeats until the animation ends.
		 if (scroller.computeScrollOffset()) 
		 {
             scrollTo(scroller.getCurrX(), scroller.getCurrY());
             postInvalidate();
         }
	}
	
	public void snapToFull()
	{
		scroller.startScroll(0, getScrollY(), 0, -getScrollY() - slideRange,
				duration);
		isOpen = true;
		isHalfSnap = false;
		invalidate();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		boolean result = false;
		int x = 0;
		int y = 0;
	    // While the panel is closed, every event goes straight to normal dispatch with no
	    // tracking.
	    if (isOpen) 
	    {
	    	if (velocityTracker == null) 
	        {
	            velocityTracker = VelocityTracker.obtain();
	        }
	        velocityTracker.addMovement(event);
	    	
			x = (int) event.getX();
			y = (int) event.getY();
			switch (event.getAction()) 
			{
				case MotionEvent.ACTION_DOWN: 
				{
					// A new touch stops any running snap, so the drag starts from the current
					// offset.
					if (scroller != null && !scroller.isFinished())
					{
						scroller.abortAnimation();
					}
					updateOpenState();
					isEdgeDrag = false;
					isScrolling = false;
					downX = lastX = x;
					downY = lastY = y;
					// touches outside the upper half of the slide range are handled specially
					if (getScrollY() + y > slideRange / 2
							|| getScrollY() + y < 0)
					{
						// In all-area mode, a touch on a closed panel or at or below the half line
						// goes on normally, and a touch above the content top (negative position)
						// is refused.
						if (allAreaTouch)
						{
							if (getScrollY() == 0
									|| getScrollY() + y >= slideRange / 2)
							{
								break;
							}
							return false;
						}
						// Otherwise, a touch below the half line on a panel that is not closed
						// becomes an edge drag and is consumed here without reaching the children;
						// any other such touch returns false.
						if (getScrollY() != 0 && getScrollY() + y > slideRange
								/ 2)
						{
							isEdgeDrag = true;
							result = true;
						}
						return result;
					}
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Speeds are in pixels per second, capped at the system's maximum fling speed.
					VelocityTracker velocity = velocityTracker;
	                velocity.computeCurrentVelocity(1000, maxFlingVelocity);
	                int velocityX = (int) velocity.getYVelocity();
	                // A downward fling faster than 1000 px/s opens to half and an upward one
	                // closes, unless a touch filter is active or fast moves are off; otherwise the
	                // release position decides.
	                if (velocityX > 1000 && !getFilter() && isFastMoveEnabled()) 
	                {
	                    snapToHalf();
	                }
	                else if(-velocityX > 1000 && !getFilter() && isFastMoveEnabled())
	                {
	                	closePanel();
	                }
	                else
	                {
	                    autoSnap();
	                }

	                // The tracker is released at the end of each gesture and obtained again on the
	                // next event while open.
	                if (velocityTracker != null) 
	                {
	                    velocityTracker.recycle();
	                    velocityTracker = null;
	                    System.gc();
	                }
	                isScrolling = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// Drags only while allowed and unfiltered, once the finger is more than 10 px
					// from the down point, keeping the offset between 0 and just short of
					// -slideRange/2. lastY - y is the finger delta: lastY 100 and y 130 lower the
					// offset by 30.
					if (!isEdgeDrag && canScroll && !getFilter()
							&& Math.abs(getScrollY() + (lastY - y)) < slideRange
									/ 2
							&& getScrollY() + (lastY - y) <= 0
							&& Math.abs(downY - y) > 10)
					{
						scrollTo(getScrollX(), getScrollY() + (lastY - y));
						isScrolling = true;
					}
					lastX = x;
					lastY = y;
					break;
			}
			// Events that get this far are still sent on to the children after this layer has
			// handled them.
			result = super.dispatchTouchEvent(event);
		} 
	    else 
	    {
			result = super.dispatchTouchEvent(event);
		}
		return result;
	}
   
	public boolean isFullSnap()
	{
		return !isHalfSnap;
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return isScrolling;
    }
    
    /**
     * Arriving at the half position reports top false, and arriving at 0 reports top true.
     * Otherwise, leaving the half position reports bottom true and leaving 0 reports bottom false.
     * Only the first case that matches fires.
     */
    @Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) 
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) 
		{
			if (-t == slideRange / 2) 
			{
				scrollListener.onTopStateChanged(false);
			}
			else if(t == 0)
			{
				scrollListener.onTopStateChanged(true);
			}
			else if(-oldt == slideRange / 2)
			{
				scrollListener.onBottomStateChanged(true);
			}
			else if(oldt == 0)
			{
				scrollListener.onBottomStateChanged(false);
			}
		}
	}
	
	/**
	 * Always consumes the event, so the later events of the gesture keep arriving at this layer.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		super.onTouchEvent(event);
		return true;
	}
	
	public void setAllAreaTouch(boolean flag)
	{
		allAreaTouch = flag;
	}
	
	public void setCanScroll(boolean v)
	{
		canScroll = v;
	}
	
	public void setDuration(int d)
	{
		duration = d;
	}
	
    public void setOnCustomScrollViewListener(SliderScrollListener l)
    {
    	scrollListener = l;
    }
}
