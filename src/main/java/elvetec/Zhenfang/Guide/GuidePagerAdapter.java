/*
 * Pager adapter over a fixed list of prebuilt page views. It adds pages to the ViewPager and
 * removes them directly, and each page view is its own key object. When the last page is
 * instantiated, it wires the start button to a StartButtonListener. That listener calls
 * markGuideUsed and then startMainOrLogin, which replace the guide activity.
 */
package elvetec.Zhenfang.Guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.LoginGuideActivity;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

	private List<View> pages;
	private Activity activity;

	public GuidePagerAdapter(List<View> pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	/**
	 * Goes to MainActivity when UserState.isSettingEnabled() is true and to LoginGuideActivity
	 * otherwise. Both intents carry needcheckver=true, and both finish the guide so Back does not
	 * return to it.
	 */
	final void startMainOrLogin() {
		if (UserState.isSettingEnabled()) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("needcheckver", true);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, LoginGuideActivity.class);
			intent.putExtra("needcheckver", true);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	final void markGuideUsed() {
		AppUtil.putBooleanPref(activity, "hasUse_4", true);
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(pages.get(arg1), 0);
		// The button is searched on the pager container, so btn_first_start must be in one of the
		// pages already added to it.
		if (arg1 == pages.size() - 1) {
			View mStartButton = arg0.findViewById(R.id.btn_first_start);
			mStartButton.setOnClickListener(new StartButtonListener(this));
		}

		return pages.get(arg1);
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Page views are also the item objects that instantiateItem returns, so an identity
		// comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

}
