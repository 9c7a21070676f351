/*
 * Fills one row of a news list from a map. A row with a non-empty "time" becomes a time label with
 * the title area hidden, a row whose "pos" is "t" shows its title with a large image, and any
 * other non-empty pos shows a thumbnail beside the title. setItemView must run first to look up
 * the child views and create the ImageDisplayer and the 48dp thumbnail size. Images are fetched
 * through ImageLoader2 into StoragePaths.picDir, and each load gets a ThumbLoadCallback that shows
 * the result or retries through the holder's shared retryCount.
 */
package elvetec.Zhenfang.Chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.adapter.ListingItemView;

import java.util.Map;

public class NewsItemHolder implements ListingItemView {

	private View itemView = null;

	private TextView timeText;

	private TextView titleText;

	private LinearLayout titleLayout;

	private ImageView thumbImage;

	private View onlyTitleLayout;
	private TextView onlyTitleText;
	ImageView largeImage;

	ImageDisplayer loader;

	int thumbSize;

	// 加载图片，失败时最多重试三次
	private void loadImageOrDefault(String url, int position, ImageView image) {
		if (AppUtils.isNotEmpty(url)) {
			loadImageAsync(url, position, image);
		} else {
			image.setImageResource(R.drawable.pic_default);
		}
	}

	/**
	 * Static bridge so that ThumbLoadCallback can reach the private file decode.
	 */
	static void showFileBitmap(NewsItemHolder holder, String imageFile, ImageView IV) {
		holder.setBitmapFromFile(imageFile, IV);
	}

	/**
	 * Decodes the whole file at full size; a failed decode leaves whatever the view already shows,
	 * such as the placeholder.
	 */
	private void setBitmapFromFile(String imageFile, ImageView IV) {
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
		if (bitmap != null) {
			IV.setImageBitmap(bitmap);
		}
	}

	/**
	 * Shared by both images of this holder and by every retry, and reset only when a non-time row
	 * is bound; failures raise it to 1 and 2 with a retry each time, and 3 stops, so a load gets
	 * three attempts in all.
	 */
	int retryCount = 0;

	final void loadImageAsync(String url, int position, ImageView image) {
		ImageLoader2.loadImage(url, StoragePaths.picDir, new ThumbLoadCallback(
				this, image, url, position), image);
	}

	@Override
	public void bindItem(final int position,
			final Map<String, ?> map) {
		if (map != null) {
			onlyTitleLayout.setVisibility(View.GONE);
			String tt = (String) map.get("time");
			if (tt != null && !tt.equals("")) {
				timeText.setText(tt.trim());
				timeText.setVisibility(View.VISIBLE);

				// Time rows hide the title area but keep its space, pulled in by negative padding,
				// and clear the background; a non-empty pos checked below may still set one.
				titleLayout.setPadding(0, -10, 0, -10);
				titleLayout.setVisibility(View.INVISIBLE);
				itemView.setBackgroundResource(0);
			} else {
				String pos = (String) map.get("pos");
				if (AppUtils.isNotEmpty(pos)) {
					if (pos.equals("t")) {
						// 首条显示大图
						onlyTitleText.setText((String) map.get("title"));
						titleLayout.setVisibility(View.GONE);
						onlyTitleLayout.setVisibility(View.VISIBLE);
						// The placeholder goes in before the load, so a recycled row does not keep
						// showing its previous large picture.
						largeImage.setImageResource(R.drawable.pic_default);
						loadImageOrDefault((String) map.get("imgLarge"),
								position, largeImage);
					} else {
						// 其余显示缩略图
						titleText.setText((String) map.get("title"));
						loadImageOrDefault((String) map.get("imgThumb"),
								position, thumbImage);
						titleLayout.setVisibility(View.VISIBLE);
						titleLayout.setPadding(0, 8, 0, 8);
						onlyTitleLayout.setVisibility(View.GONE);
					}
				}

				// Also reached when pos is empty; then neither layout is changed and titleLayout
				// keeps whatever state the recycled view had.
				timeText.setVisibility(View.INVISIBLE);
				retryCount = 0;
			}

			// Background by the row's place in its group: t, b, m and s each pick a selector, and
			// any other value keeps the current background.
			String pos = (String) map.get("pos");
			if (AppUtils.isNotEmpty(pos)) {
				if (pos.equals("t")) {
					itemView.setBackgroundResource(R.drawable.list_item_up_bg_selector);
				} else if (pos.equals("b")) {
					itemView.setBackgroundResource(R.drawable.list_item_down_bg_selector);
				} else if (pos.equals("m")) {
					itemView.setBackgroundResource(R.drawable.list_item_bg_selector);
				} else if (pos.equals("s")) {
					itemView.setBackgroundResource(R.drawable.list_item_single_bg_selector);
				}
			}

		}// END: if (map != null) {
	}

	@Override
	public void setItemView(View convertView) {
		thumbImage = (ImageView) convertView.findViewById(R.id.icon);
		timeText = (TextView) convertView.findViewById(R.id.time);
		titleText = (TextView) convertView.findViewById(R.id.title);
		titleLayout = (LinearLayout) convertView.findViewById(R.id.title_ll);

		itemView = convertView;

		onlyTitleLayout = convertView.findViewById(R.id.onlyTitle_ll);
		largeImage = (ImageView) convertView.findViewById(R.id.onlyImageView);
		onlyTitleText = (TextView) convertView.findViewById(R.id.onlyTextView);

		loader = new ImageDisplayer();
		// 48dp converted to pixels through the application context and used as both sides of
		// decoded thumbnails.
		thumbSize = AppUtils.dpToPx(MainService.getAppContext(), 48.0f);
	}

	@Override
	public void setSelectable(boolean selected) {
	}

	@Override
	public void setListeners(CompoundButton.OnCheckedChangeListener listener,
			View.OnClickListener listener2, View.OnClickListener listener3) {
	}

	@Override
	public void setShelved(boolean shelved) {
	}
}
