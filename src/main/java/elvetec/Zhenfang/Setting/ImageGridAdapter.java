/*
 * Grid adapter for a listing's photo thumbnails on MyListingDetailsActivity. The item count is the
 * number of image records whose eid equals the estate id of the detail at activity.detailIndex.
 * Each cell's picture comes from activity.thumbUrls at the same position, loaded through
 * activity.loadImageUrl at 200 by 200. getItem and getItemId both return the position itself.
 */
package elvetec.Zhenfang.Setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;

class ImageGridAdapter extends BaseAdapter {
	final MyListingDetailsActivity activity;
	private Context context;

	ImageGridAdapter(MyListingDetailsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		int cnt = 0;
		// Recounted on every call by scanning every image record; e.g. records with eids 7, 7 and
		// 9 and a detail estate id of 7 give 2.
		for (int i = 0; i < activity.purposeInfo.getImgdatas().size(); i++) {
			if (activity.purposeInfo.getImgdatas().get(i).getEid() == activity.purposeInfo
					.getDetail().get(activity.detailIndex).getEstateId()) {
				cnt++;
			}
		}
		return cnt;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		// Images load for both new and recycled views.
		if (convertView == null) {
			image = new ImageView(context);
			int cnt = getCount();
			// With four or fewer images the grid's height is switched to wrap content.
			if (cnt <= 4) {
				android.view.ViewGroup.LayoutParams layoutParams = activity.photoGrid
						.getLayoutParams();
				layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
				activity.photoGrid.setLayoutParams(layoutParams);
			}
			// Cells are square: the screen width minus 35dp, divided by four; e.g. a 1080px screen
			// at 3x density gives (1080 - 105) / 4 = 243px.
			int width = (AppUtils.getScreenWidth(context) - AppUtils
					.dpToPx(context, 35.0F)) / 4;
			image.setLayoutParams(new AbsListView.LayoutParams(width, width));
			image.setAdjustViewBounds(false);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundResource(R.anim.textview_btn_style);
			image.setPadding(0, 0, 2, 0);
			// Loading is skipped when thumbUrls is null or has no entry at this position, which
			// leaves the cell empty.
			if (activity.thumbUrls != null && activity.thumbUrls.size() > position)
				activity.loadImageUrl(activity.thumbUrls.get(position), 200,
						200, image);
		} else {
			image = (ImageView) convertView;
			// Clearing the recycled view's drawable keeps it from showing the previous photo until
			// the new one loads.
			image.setImageDrawable(null);
			if (activity.thumbUrls != null && activity.thumbUrls.size() > position)
				activity.loadImageUrl(activity.thumbUrls.get(position), 200,
						200, image);
		}
		return image;
	}
}
