/*
 * Keeps the image viewer's page counter in step with the ViewPager. For each newly selected page,
 * it asks the activity to load that page's image.
 */
package elvetec.Zhenfang;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageViewerActivity activity;
	private final int pageCount;
	ImagePageChangeListener(ImageViewerActivity activity,int pageCount){
		this.activity=activity;
		this.pageCount=pageCount;
	}
	@Override
	public void onPageSelected(int position) {
		Logger.logInfo(".ImageViewerActivity", "DownLoader ...onPageSelected("+position+")");
		// Positions start at zero, so index 2 of 5 pages shows "3/5", with the total in smaller
		// type.
		activity.pageNumTv.setText(Html.fromHtml(""+(position + 1) + "<small>/"
				+pageCount + "</small>"));
		// The page view is looked up with its position used as the view id, and the result goes to
		// loadItemImage.
		View v = activity.viewPager.findViewById(position);
		activity.loadItemImage(position, v);
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
