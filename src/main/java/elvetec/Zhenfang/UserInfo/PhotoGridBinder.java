/*
 * Builds and binds cells of the photo grid. Each cell is inflated from the photo item layout, and
 * both icons are sized to a square of the given side. An item flagged selected shows the
 * add-picture image; any other item shows the default picture and loads its thumbnail through the
 * activity.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ViewCreator;

class PhotoGridBinder implements ViewCreator<ImageItem> {
	private final int size;

	final MyInfoActivity3_1 activity;
	PhotoGridBinder(MyInfoActivity3_1 activity, int size) {
		this.activity = activity;
		this.size = size;
	}

	@Override
	public View createView(LayoutInflater inflater, int pos, ImageItem item) {
		return inflater.inflate(R.layout.photo_item, null);
	}

	/**
	 * Scratch field reused across bind calls; it is reset to null before each load.
	 */
	private String path;
	@Override
	public void bindView(View view, int pos, ImageItem item) {
		ImageView imageView = (ImageView)view.findViewById(R.id.icon);
		ImageView imageView2 = (ImageView)view.findViewById(R.id.icon_hide);
		if (item.selected) {
			imageView.setImageResource(R.anim.btn_add_pic_style);
		} else {
			imageView.setImageResource(R.drawable.pic_default);
		}
		imageView.getLayoutParams().width = size;
		imageView.getLayoutParams().height = size;
		imageView2.getLayoutParams().width = size;
		imageView2.getLayoutParams().height = size;
		if (!item.selected) {
			path = null;
			// The full image URL is preferred and the thumbnail URL is the fallback. path stays
			// null when both are empty.
			if (AppUtils.isNotEmpty(item.imageUrl))
				path = item.imageUrl;
			else if (AppUtils.isNotEmpty(item.thumbUrl))
				path = item.thumbUrl;
			activity.loadThumbnail(path, size, size, imageView);
		}
	}
}
