/*
 * Binds one blacklist entry to a list row. bindItem reads the Black object stored under the
 * "object" key, fills in the user name and a block-time line, then picks an avatar. setItemView
 * must run before bindItem, because it looks up the row's views and creates the image displayer,
 * the per-position flag map and the pixel size. bindItem and AvatarLoadCallback both read these.
 * The avatar comes from the thumbnail URL, else the large image URL, else a built-in drawable
 * chosen by sex. Remote images are fetched through ImageLoader2 and shown by AvatarLoadCallback.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.Intf.User.UserBlacklist.Black;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.adapter.ListingItemView;

import java.util.HashMap;
import java.util.Map;

/**
 * Item view for blacklist entries
 */
public class BlackListItemHolder implements ListingItemView {
	ImageDisplayer imageLoader;
	private ImageView icon;
	private TextView topLine;
	private TextView bottomLine;
	/**
	 * Keyed by list position; a true entry makes loadAvatar return at once without touching the
	 * image.
	 */
	private HashMap<Integer, Boolean> loadingFlags;
	/**
	 * Avatar edge length in pixels, converted from 60 dp for the display; AvatarLoadCallback
	 * passes it as both width and height.
	 */
	int imageSize;

	private void loadAvatar(Black blackItem, int position, ImageView image) {
		if (loadingFlags.get(position) != null && loadingFlags.get(position)) {
			return;
		}
		if (blackItem == null)
			return;

		if (AppUtils.isNotEmpty(blackItem.getImgthumb())) {
			loadAvatarUrl(blackItem.getImgthumb(), position);
		} else if (AppUtils.isNotEmpty(blackItem.getImglarge())) {
			loadAvatarUrl(blackItem.getImglarge(), position);
		} else {
			// Sex 0 and any value other than 1 get the man drawable; only 1 gets the woman
			// drawable.
			if (blackItem.getSex() == 0) {
				image.setImageResource(R.drawable.user_man);
			} else if (blackItem.getSex() == 1) {
				image.setImageResource(R.drawable.user_woman);
			} else {
				image.setImageResource(R.drawable.user_man);
			}
		}
	}

	private void loadAvatarUrl(String avatarUrl, int position) {
		ImageLoader2.loadImage(avatarUrl, StoragePaths.picDir,
				new AvatarLoadCallback(this), this.icon);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindItem(int position, Map<String, ?> abean) {
		if (abean != null) {
			Black bean = (Black) abean.get("object");

			if (bean != null) {
				topLine.setText(bean.getUname());
				bottomLine
						.setText(MainService.getAppContext().getText(
								R.string.add_black_time)
								+ "  " + bean.getBlktime());
				loadAvatar(bean, position, icon);

			}
		}
	}

	@Override
	public void setItemView(View item) {
		imageLoader = new ImageDisplayer();
		this.icon = (ImageView) item.findViewById(R.id.icon);
		this.topLine = (TextView) item.findViewById(R.id.top_line);
		this.bottomLine = (TextView) item.findViewById(R.id.bottom_line);
		this.loadingFlags = new HashMap();
		this.imageSize = AppUtils.dpToPx(MainService.getAppContext(), 60f);

	}

	@Override
	public void setListeners(CompoundButton.OnCheckedChangeListener checkListener,
			View.OnClickListener fclicker, View.OnClickListener talker) {

	}

	@Override
	public void setSelectable(boolean selectable) {

	}

	@Override
	public void setShelved(boolean selectable) {

	}

}
