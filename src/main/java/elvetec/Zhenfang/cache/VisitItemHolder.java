/*
 * Binds one visitor-list row: title, content, a shortened time, and either a downloaded thumbnail
 * or a text badge built from the title. setItemView must run first to find the child views.
 * bindItem then reads a Who_Visit_Interface.Collection stored under "Object" in the row data.
 * Thumbnails are fetched through ImageLoader2 with a ThumbnailCallback, which calls back into
 * isImageValid. An undecodable file falls back to the placeholder drawable and the same title
 * badge bindItem uses when there is no thumbnail.
 */
package elvetec.Zhenfang.cache;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.UI.RoundedImageView;
import elvetec.Zhenfang.adapter.ListingItemView;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class VisitItemHolder implements ListingItemView {

	RoundedImageView icon;
	private TextView titleView;
	private TextView contentView;
	private TextView timeView;
	private String title;
    /**
     * Created once with the holder and never refreshed, so "today" below is the creation date, not
     * the bind date.
     */
    Calendar calendar = Calendar.getInstance();

	private Who_Visit_Interface.Collection collection;
	ImageDisplayer imageHelper;
    TextView iconText;
    
	private void loadThumbnail(String url, int height, int width, ImageView iv) {
		// Each load replaces this field, and ThumbnailCallback reads it when the download
		// finishes.
		imageHelper = new ImageDisplayer();
		ImageLoader2.loadImage(url, StoragePaths.picDir, new ThumbnailCallback(this, height, width), iv);
		
	}
	
	@Override
	public void bindItem(int position, Map<String, ?> data) {
		// A missing or null entry leaves the row untouched; any other type fails the cast.
		collection = (Who_Visit_Interface.Collection)data.get("Object");
		
		if (collection != null) {
			title = collection.getTitle();
			if (titleView != null && title != null)
				titleView.setText(title);
			if (contentView != null) {
				contentView.setText(collection.getContent());
			}
			if (timeView != null) {
				int day = calendar.get(calendar.DATE);
				// Expects a "yyyy-MM-dd HH:mm..." layout of at least 11 characters. substring(0,
				// 10) is the date, compared with today's date in the same layout.
				String date = collection.getTime().substring(0, 10);
				// Calendar months are zero-based, hence + 1; zero padding matches the stored
				// yyyy-MM-dd layout.
				String today = String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, day);
				// Entries from today keep only the text after index 11, the time; older ones drop
				// the year and dash, starting at the month.
				String time = date.trim().equals(today.trim()) ? collection.getTime().substring(11, collection.getTime().length()) : collection.getTime().substring(5, collection.getTime().length());
				timeView.setText(time);
			}
			if (icon != null && collection.getImgthumb() != null && !collection.getImgthumb().equals("")) {
				iconText.setVisibility(View.GONE);
				// Layout params may hold the match_parent or wrap_content constants instead of
				// pixel sizes.
				int height = icon.getLayoutParams().height;
				int width = icon.getLayoutParams().width;
				loadThumbnail(collection.getImgthumb(), height, width, icon);
			} else {
				if (iconText != null) {
					iconText.setVisibility(View.VISIBLE);
					icon.setImageResource(R.drawable.buy_no_pictures);
				}
				if (title == null || title.equals("")){
					iconText.setText("");
					return;
				}
                if (title.trim().length() > 1) {
                    String str =title.trim().substring(0, 2).toUpperCase();
                    // With UTF-8, two CJK characters take 6 bytes, so only the first is shown; two
                    // ASCII characters such as "AB" take 2 bytes and both are shown; any other mix
                    // shows one character.
                    int length = str.getBytes().length;
                    if (length == 6) {
                    	if (str != null && !str.equals("")) {
                            String t = str.substring(0, 1);
                            iconText.setVisibility(View.VISIBLE);
                            iconText.setText(t);
                    	}
                    } else if (length == 2) {
                    	if (str != null && !str.equals("")) {
                            iconText.setVisibility(View.VISIBLE);
                            iconText.setText(str);
                    	}
                    } else {
                    	if (str != null && !str.equals("")) {
                            String t = str.substring(0, 1);
                            iconText.setVisibility(View.VISIBLE);
                            iconText.setText(t);
                    	}
                    }
                } else {
                    // A one-character title is shown upper-cased as the badge.
                    String str =title.trim().toUpperCase();
                    iconText.setVisibility(View.VISIBLE);
                    iconText.setText(str);
                }
			}
		}
	}

	@Override
	public void setItemView(View convertView) {
		icon = (RoundedImageView)convertView.findViewById(R.id.iconcontacts);
		titleView = (TextView)convertView.findViewById(R.id.contactsname);
		contentView = (TextView)convertView.findViewById(R.id.contactssell_addr);
		timeView = (TextView)convertView.findViewById(R.id.time);
		iconText = (TextView)convertView.findViewById(R.id.iconcontacts_text);
	}

	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setShelved(boolean shelved) {
	}

	@Override
	public void setListeners(CompoundButton.OnCheckedChangeListener checkListener,
			View.OnClickListener oneClickListener,
			View.OnClickListener twoClickListener) {
	}
	/**
	 * Decodes bounds only, so no pixels are loaded; an unreadable file leaves outWidth or
	 * outHeight at -1.
	 */
	public boolean isImageValid(String path , ImageView iv, TextView tv) {
		BitmapFactory.Options opts = null;
		if (opts == null) {
			opts = new BitmapFactory.Options();
		}
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.mCancel || opts.outWidth == -1
				|| opts.outHeight == -1) {// Not a valid image file
			// With a missing view, returns false without changing anything.
			if (iv == null || tv == null) {
				return false;
			}
			// Set before the title checks, so the placeholder appears even when no badge text can
			// be built.
			iv.setImageResource(R.drawable.buy_no_pictures);
			if (collection == null || collection.getTitle() == null || collection.getTitle().equals(""))
				return false;
            if (collection.getTitle().trim().length() > 1) {
                // Same byte-length badge rule as bindItem: 6 bytes shows one character, 2 bytes
                // shows both, other lengths show one.
                String str =collection.getTitle().trim().substring(0, 2).toUpperCase();
                int length = str.getBytes().length;
                if (length == 6) {
                	if (str != null && !str.equals("")) {
                        String t = str.substring(0, 1);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(t);
                	}
                } else if (length == 2) {
                	if (str != null && !str.equals("")) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(str);
                	}
                } else {
                	if (str != null && !str.equals("")) {
                        String t = str.substring(0, 1);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(t);
                	}
                }
            } else {
                String str =collection.getTitle().trim().toUpperCase();
                tv.setVisibility(View.VISIBLE);
                tv.setText(str);
            }
			return false;
		}
		return true;
	}
}
