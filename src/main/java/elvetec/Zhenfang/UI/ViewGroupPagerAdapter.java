/*
 * Serves a fixed list of ViewGroups as ViewPager pages. Each page is added to the pager when it is
 * instantiated and removed when it is destroyed. The view itself serves as the page's key object,
 * which isViewFromObject compares by identity.
 */
package elvetec.Zhenfang.UI;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewGroupPagerAdapter extends PagerAdapter {
	private ArrayList<? extends ViewGroup> _items;

	public ViewGroupPagerAdapter(ArrayList<? extends ViewGroup> items) {
		this._items = items;
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(_items.get(position));
		// Returning the view itself as the key lets isViewFromObject match pages with a plain
		// reference comparison.
		return _items.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(_items.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
