/*
 * Fills one list row from the ShareItem stored under the "object" key of the row map. setItemView
 * must run first so that the child view fields are set. bindItem then shows one of two layouts. If
 * the item has its own picture, that picture is shown. If it has none, an inner block shows the
 * source item's text, its @nick and an optional picture. ImageLoader2 loads either picture, with
 * StoragePaths.picDir as the storage directory.
 */
package elvetec.Zhenfang.Share;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.adapter.ListingItemView;

import java.util.Map;

public class ShareItemViewHolder implements ListingItemView {

	private TextView nameText;
	private TextView timeText;
	private ImageView image;

	private TextView inText;
	private TextView inName;
	private ImageView inImage;
	private View inLayout;

	ImageDisplayer options;
	int imageSize;

	public ShareItemViewHolder() {

	}

	@Override
	public void bindItem(int pos, Map<String, ?> data) {
		// A null map returns without touching any view, so the row keeps whatever it showed
		// before.
		if (data != null) {
			ShareItem item = (ShareItem) data.get("object");
			// The "" prefix turns a null text or time into the string "null" rather than throwing.
			nameText.setText("" + item.text);
			timeText.setText("" + item.time);
			if (AppUtils.isNotEmpty(item.image)) {
				// The item's own picture and the inner block never show together; each branch sets
				// both visibilities so no earlier state carries over.
				this.image.setVisibility(View.VISIBLE);
				this.inLayout.setVisibility(View.GONE);
				String url = item.image;

				// Type 3 items request the "/160" variant of the picture URL; other types use the
				// URL unchanged.
				if (item.type == 3) {
					// When item.type is 3, "/160" is appended to the URL, e.g. ".../pic" becomes
					// ".../pic/160".
					url = url + "/160";
				}
				ImageLoader2.loadImage(url, StoragePaths.picDir,
						new ShareImageFinishListener(this), this.image);

			} else {
				this.image.setVisibility(View.GONE);
				// With no image and a null item.source, both the image and the inner layout stay
				// hidden.
				if (item.source != null) {
					this.inLayout.setVisibility(View.VISIBLE);

					// The "" prefix shows a null source text as "null".
					inText.setText(""
							+ item.source.text);
					inName.setText("@" + item.source.nick);
					if (AppUtils.isNotEmpty(item.source.image)) {
						this.inImage.setVisibility(View.VISIBLE);
						String url = item.source.image;

						// The same type 3 suffix rule applies to the source picture, and it is
						// keyed on the outer item's type, not the source's.
						if (item.type == 3) {
							url = url + "/160";
						}

						ImageLoader2.loadImage(url,
								StoragePaths.picDir, new ShareThumbFinishListener(
										this), this.inImage);
					} else {
						this.inImage.setVisibility(View.GONE);
					}
				} else {
					this.inLayout.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void setItemView(View view) {
		this.image = (ImageView) view.findViewById(R.id.content_img);
		this.nameText = (TextView) view.findViewById(R.id.text);
		this.timeText = (TextView) view.findViewById(R.id.time);

		this.inText = (TextView) view.findViewById(R.id.in_text);
		this.inName = (TextView) view.findViewById(R.id.in_name);
		this.inImage = (ImageView) view.findViewById(R.id.in_content_img);
		// The inner picture slot starts with the user_man drawable, set once when the view is
		// attached.
		inImage.setImageResource(R.drawable.user_man);
		this.inLayout = view.findViewById(R.id.in_layout);

		options = new ImageDisplayer();
		options.setEnabled(false);
		// 100 dp is converted to pixels using the application context from MainService.
		imageSize = AppUtils.dpToPx(MainService.getAppContext(), 100);
	}

	@Override
	public void setListeners(CompoundButton.OnCheckedChangeListener ccListener,
			View.OnClickListener clickListener, View.OnClickListener headerListener) {

	}

	@Override
	public void setSelectable(boolean selectable) {

	}

	@Override
	public void setShelved(boolean shelved) {

	}

}
