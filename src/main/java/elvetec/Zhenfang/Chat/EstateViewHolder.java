/*
 * List-row holder that shows one estate listing. setItemView caches the row's child views once.
 * bindItem then fills them from the EstateUser stored under "Object": the name, price, owner,
 * district and area address, unit and area text, and six feature tags. Thumbnails are downloaded
 * by ImageLoader2 into StoragePaths.picDir, and ImageLoadCallback2 calls back into showLocalBitmap
 * to display the saved file.
 */
package elvetec.Zhenfang.Chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.adapter.ListingItemView;
import elvetec.Zhenfang.cache.BaseInfoCache;

import java.util.Map;

public class EstateViewHolder  implements ListingItemView {
	/**
	 * Replaced on every bindItem with the object from the bound item.
	 */
	EstateUser estateUser = new EstateUser();

	private View sellRelativeView;
	private TextView sellMark1View;
	private TextView sellMark2View;
	private TextView sellMark3View;
	private TextView sellMark4View;
	private TextView sellMark5View;
	private TextView sellMark6View;
	
	private ImageView iconView;
	private TextView nameView;
	private TextView priceView;
	private TextView bottomRightView;
	private TextView centerLeftView;
	private TextView addressView;
	private TextView unitAreaView;
	
	@SuppressWarnings("unused")
	private ImageDisplayer unitDialog;

	/**
	 * Starts an asynchronous download; the image appears only when ImageLoadCallback2 receives a
	 * successful result.
	 */
	private void loadIcon(String url, ImageView imgV) {
		unitDialog = new ImageDisplayer();
		final VikIntfCallback imgCallback = new ImageLoadCallback2(this, imgV);
		ImageLoader2.loadImage(url, StoragePaths.picDir, imgCallback, imgV);
	}


	/**
	 * decodeFile returns null for a missing or unreadable file; the view then keeps whatever image
	 * it already had.
	 */
	final void showLocalBitmap(final String path, final ImageView imgIV) {
		final Bitmap bm = BitmapFactory.decodeFile(path);
		if (bm != null) {
		imgIV.setImageBitmap(bm);
		}
	}

	@Override
	public void bindItem(int position, Map<String, ?> item) {
		// setItemView must have run first, since every view field used below is assigned there.
		estateUser = (EstateUser)item.get("Object");
		if(estateUser != null) {
			// A null or empty thumbnail URL shows pic_default instead of starting a download.
			if(estateUser.getImgthumb() != null && !estateUser.getImgthumb().equals("")) {
				loadIcon(estateUser.getImgthumb(), iconView);
			}else {
				iconView.setImageResource(R.drawable.pic_default);
			}
			
			nameView.setText(estateUser.getGname());
			// The price is shown with the 万 (ten thousand) suffix, so 120 displays as 120万.
			priceView.setText(estateUser.getPrice() + "万");
			this.centerLeftView.setText("" + estateUser.getUname());
			
			String address = estateUser.getDname() + "·" + estateUser.getAname();
			addressView.setText(address);

			// An unknown unitid gives no cached Unit, and the unit name is left empty.
			BaseInfo.Unit unit = BaseInfoCache.getUnit(estateUser.getUnitid());
			String unitName;
			if (unit != null) {
				unitName = unit.getName();
			} else {
				unitName = "";
			}
			
			// The area is cast to int, so it is cut down, not rounded: unit name "A" with area
			// 89.6 gives "A  89㎡", and a missing unit gives "  89㎡".
			String text = unitName + String.format("  %d", (int)estateUser.getArea()) + "㎡";
			unitAreaView.setText(text);
			
			// Each feature tag follows its flag: 0 hides the tag and any other value shows it.
			if (sellMark1View != null && estateUser.getSellMark1() == 0) {
				sellMark1View.setVisibility(View.GONE);
			} else {
				sellMark1View.setVisibility(View.VISIBLE);
			}
			
			if (sellMark2View != null && estateUser.getSellMark2() == 0) {
				sellMark2View.setVisibility(View.GONE);
			} else {
				sellMark2View.setVisibility(View.VISIBLE);
			}
			
			if (sellMark3View != null && estateUser.getSellMark3() == 0) {
				sellMark3View.setVisibility(View.GONE);
			} else {
				sellMark3View.setVisibility(View.VISIBLE);
			}
			
			if (sellMark4View != null && estateUser.getSellMark4() == 0) {
				sellMark4View.setVisibility(View.GONE);
			} else {
				sellMark4View.setVisibility(View.VISIBLE);
			}
			
			if (sellMark5View != null && estateUser.getSellMark5() == 0) {
				sellMark5View.setVisibility(View.GONE);
			} else {
				sellMark5View.setVisibility(View.VISIBLE);
			}
			
			if (sellMark6View != null && estateUser.getSellMark6() == 0) {
				sellMark6View.setVisibility(View.GONE);
			} else {
				sellMark6View.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Called once per row view to look up its children; bindItem reuses these references for every
	 * later item.
	 */
	@Override
	public void setItemView(View v) {
		sellRelativeView = v.findViewById(R.id.sellRelative);
		iconView = (ImageView) v.findViewById(R.id.icon);
		nameView = (TextView) v.findViewById(R.id.name);
		priceView = (TextView) v.findViewById(R.id.money2);
		unitAreaView = (TextView) v.findViewById(R.id.bottom_left);
		bottomRightView = (TextView) v.findViewById(R.id.bottom_right);
		centerLeftView = (TextView) v.findViewById(R.id.center_left);
		addressView = (TextView) v.findViewById(R.id.sell_addr);
				
		sellMark1View = (TextView) v.findViewById(R.id.only);
		sellMark2View = (TextView) v.findViewById(R.id.science);
		sellMark3View = (TextView) v.findViewById(R.id.fiveyear);
		sellMark4View = (TextView) v.findViewById(R.id.subway);
		sellMark5View = (TextView) v.findViewById(R.id.elevator);
		sellMark6View = (TextView) v.findViewById(R.id.jishou);
	}

	/**
	 * This row type ignores listeners, selection mode and the shelved state, so these three
	 * methods do nothing.
	 */
	@Override
	public void setListeners(CompoundButton.OnCheckedChangeListener checkListener,
			View.OnClickListener iconListener, View.OnClickListener recordListener) {
	}

	@Override
	public void setSelectable(boolean mode) {
	}

	@Override
	public void setShelved(boolean shelved) {
	}
}
