/*
 * Adds pull-to-refresh and load-more to a ListView, using plain TextViews as header and footer. A
 * gesture that starts at the top and ends after a long enough downward pull calls the listener's
 * onRefresh. A footer tap, or the list coming to rest with the footer showing, calls onLoadMore.
 * Each call receives a LoadCallback whose onLoaded resets the matching flag and text, and the
 * refreshing and loading flags block a second request until then.
 */
package elvetec.Zhenfang.UI.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a header that refreshes the list when it is pulled down from the top, showing the
 * last refresh time, and a footer that loads the next page when it is tapped or scrolled to.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener
{
	private TextView headerView;
	private TextView footerView;
	private CustomListViewListener listener;
	/**
	 * The caller's scroll listener. The view keeps ListView's own listener slot for itself and
	 * forwards both scroll calls here.
	 */
	private OnScrollListener scrollListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * -1 means no ACTION_DOWN was seen in the current gesture, so an up or cancel without one
	 * never refreshes.
	 */
	private float downY = -1;
	private String refreshTime = "";

	public CustomListView(Context context)
	{
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setPadding(pad, pad, pad, pad);
		headerView.setVisibility(View.GONE);
		// The header and footer both count in getCount, and onScrollStateChanged relies on that.
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(pad, pad, pad, pad);
		footerView.setText("查看更多");
		footerView.setOnClickListener(this);
		addFooterView(footerView, null, false);
		// super is needed here because the override below only stores the listener instead of
		// installing it.
		super.setOnScrollListener(this);
	}

	public void setCustomListViewListener(CustomListViewListener listener)
	{
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable)
	{
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable)
	{
		pullLoadEnabled = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setFooterViewVisibility(int visibility)
	{
		footerView.setVisibility(visibility);
	}

	public void setRefreshTime(String time)
	{
		refreshTime = time;
	}

	/** Hides the refreshing header. */
	public void stopRefresh()
	{
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	/** Ends any refresh or load under way and returns to the top of the list. */
	public void resetList()
	{
		stopRefresh();
		stopLoadMore();
		setSelection(0);
	}

	private void stopLoadMore()
	{
		loading = false;
		footerView.setText("查看更多");
	}

	private void startRefresh()
	{
		refreshing = true;
		// With refreshTime "10:30", the header shows 正在刷新… and a second line 最后更新：10:30. An empty
		// time leaves only the first line.
		headerView.setText(refreshTime.length() > 0 ? "正在刷新…\n最后更新：" + refreshTime : "正在刷新…");
		headerView.setVisibility(View.VISIBLE);
		// With no listener set, the header stays visible until stopRefresh or resetList is called
		// from outside.
		if (listener != null) {
			listener.onRefresh(new LoadCallback() {
				@Override
				public void onLoaded(Object result) {
					stopRefresh();
				}
			});
		}
	}

	private void startLoadMore()
	{
		// Loads are skipped while one is running, while load-more is disabled, and while the
		// footer is hidden, so setFooterViewVisibility(GONE) also stops them.
		if (loading || !pullLoadEnabled || footerView.getVisibility() != View.VISIBLE)
			return;
		loading = true;
		footerView.setText("正在加载…");
		if (listener != null) {
			listener.onLoadMore(new LoadCallback() {
				@Override
				public void onLoaded(Object result) {
					stopLoadMore();
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A pull of more than a fifth of the list's height from the top starts a refresh.
			if (downY >= 0 && pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& ev.getY() - downY > getHeight() / 5) {
				// For an 800 px tall list, the finger must travel more than 160 px down; the
				// height is divided as an integer.
				startRefresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v)
	{
		startLoadMore();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l)
	{
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The last position is the footer, so this fires when the list stops with the footer on
		// screen.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
			startLoadMore();
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
