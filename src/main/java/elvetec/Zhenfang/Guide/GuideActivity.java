/*
 * Shows a three-page swipe guide. onCreate sets the guide layout, inflates the three page layouts
 * in order and hands them to a GuidePagerAdapter on the viewpager. The activity does not leave the
 * guide itself: the start button on the last page, wired by the adapter, does that. Its
 * page-change callbacks are empty.
 */
package elvetec.Zhenfang.Guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import elvetec.Zhenfang.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private List<View> pages;

	private void initViews() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Pages are inflated with no parent because the adapter adds them to the ViewPager itself;
		// the order of the adds is the swipe order.
		pages = new ArrayList<View>();
		pages.add(mInflater.inflate(R.layout.what_new_one, null));
		pages.add(mInflater.inflate(R.layout.what_new_two, null));
		pages.add(mInflater.inflate(R.layout.what_new_three, null));
		pagerAdapter = new GuidePagerAdapter(pages, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		// initViews must run after setContentView, since it looks up R.id.viewpager in that
		// layout.
		initViews();
	}
}
