/*
 * Binds one listing row from a map. The UserDetail under "Object" fills the name, district, unit,
 * floor, area, price, shelf button and sell marks. The "img" list supplies a portrait thumbnail,
 * and "add" shows an add-listings entry. setItemView must run before bindItem and setListeners,
 * since both use the views it finds. Thumbnails go through ImageLoader2 with a ThumbLoadCallback2
 * that calls back into showBitmap or counts failures in retryCount. A click on the add-listings
 * entry is handled by AddListingsClickListener, which sends a broadcast.
 */
package elvetec.Zhenfang.Chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo.ImgData;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo.UserDetail;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.adapter.ListingItemView;
import elvetec.Zhenfang.cache.BaseInfoCache;

import java.util.ArrayList;
import java.util.Map;

public class ListingHolder implements ListingItemView
{
    private ImageView photoView;
    private TextView nameText;
    private TextView centerLeftText;
    private TextView sellAddrText;
    private TextView bottomLeftText;
    private TextView bottomRightText;
    private TextView moneyText;
    private TextView loucengText;
    private TextView editingText;
    private TextView shelfButton;
    private TextView deleteText;
    private View startView;
    private TextView onlyMark;
    private TextView scienceMark;
    private TextView fiveYearMark;
    private TextView subwayMark;
    private TextView elevatorMark;
    private TextView jishouMark;
    private View heView;
    /**
     * Image records for the row, replaced on each bind.
     */
    private ArrayList<ImgData> imgList;
    private UserDetail detail;
    private ImageDisplayer imageLoader;
    private RelativeLayout addListingsLayout;
    private View contentLayout;
    /**
     * Set from the map's "add" flag on each bind; controls whether the add-listings entry is
     * visible.
     */
    private boolean added;
    /**
     * Failed thumbnail loads since the last load started. It is reset before each load and raised
     * by ThumbLoadCallback2.
     */
    int retryCount;
    
    public ListingHolder() {
        this.imgList = null;
        this.added = false;
        this.retryCount = 0;
    }
    
    /**
     * Falls back to "不限" when BaseInfoCache has no unit for the id.
     */
    private String getUnitName(final int n) {
        final BaseInfo.Unit unit = BaseInfoCache.getUnit(n);
        String name;
        if (unit != null) {
            name = unit.getName();
        }
        else {
            name = "不限";
        }
        return name;
    }
    
    /**
     * Delegates floor formatting to AppUtil.formatFloor.
     */
    private String formatText(final String s) {
        return AppUtil.formatFloor(s);
    }
    
    /**
     * Decodes the whole file at pathName and shows it. An undecodable file or a null view leaves
     * the view unchanged. Called from ThumbLoadCallback2 after a load succeeds.
     */
    void showBitmap(final String pathName, final ImageView imageView) {
        final Bitmap decodeFile = BitmapFactory.decodeFile(pathName);
        if (decodeFile != null && imageView != null) {
            imageView.setImageBitmap(decodeFile);
        }
    }
    
    /**
     * Each mark whose value is 0 is hidden and any other is shown. A null detail changes nothing.
     */
    private void setSellMarks(final UserDetail userDetail) {
        if (userDetail != null) {
            if (userDetail.getSellMark1() == 0) {
                this.onlyMark.setVisibility(View.GONE);
            }
            else {
                this.onlyMark.setVisibility(View.VISIBLE);
            }
            if (userDetail.getSellMark2() == 0) {
                this.scienceMark.setVisibility(View.GONE);
            }
            else {
                this.scienceMark.setVisibility(View.VISIBLE);
            }
            if (userDetail.getSellMark3() == 0) {
                this.fiveYearMark.setVisibility(View.GONE);
            }
            else {
                this.fiveYearMark.setVisibility(View.VISIBLE);
            }
            if (userDetail.getSellMark4() == 0) {
                this.subwayMark.setVisibility(View.GONE);
            }
            else {
                this.subwayMark.setVisibility(View.VISIBLE);
            }
            if (userDetail.getSellMark5() == 0) {
                this.elevatorMark.setVisibility(View.GONE);
            }
            else {
                this.elevatorMark.setVisibility(View.VISIBLE);
            }
            if (userDetail.getSellMark6() == 0) {
                this.jishouMark.setVisibility(View.GONE);
            }
            else {
                this.jishouMark.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Starts an ImageLoader2 load of url into StoragePaths.picDir with a callback that targets
     * imageView. A new ImageDisplayer is created on each call.
     */
    private void loadImage(final String url, final int n, final int n2, final ImageView imageView) {
        this.imageLoader = new ImageDisplayer();
        ImageLoader2.loadImage(url, StoragePaths.picDir, new ThumbLoadCallback2(this, imageView), imageView);
    }
    
    @Override
    public void bindItem(final int n, final Map<String, ?> map) {
        if (map != null) {
            this.detail = (UserDetail)map.get("Object");
            // "img" and "add" are optional. A failed cast or unboxing is caught; "img" then keeps
            // its previous value and "add" stays false.
            try {
                this.imgList = (ArrayList<ImgData>)map.get("img");
            }
            catch (Exception ex) {
            }
            this.added = false;
            try {
                this.added = (Boolean)map.get("add");
            }
            catch (Exception ex2) {
            }
            if (this.detail != null) {
                this.heView.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.VISIBLE);
                if (this.imgList != null) {
                    // Every image whose eid equals the detail's estate id and whose portrait flag
                    // is 1 starts a load. With several matches, each load targets the same
                    // photoView.
                    for (int i = 0; i < this.imgList.size(); ++i) {
                        if (this.imgList.get(i).getEid() == this.detail.getEstateId() && this.imgList.get(i).getPortrait() == 1) {
                            final int width = this.photoView.getLayoutParams().width;
                            final int height = this.photoView.getLayoutParams().height;
                            this.retryCount = 0;
                            this.loadImage(this.imgList.get(i).getThumb(), width, height, this.photoView);
                        }
                    }
                }
                // Sellstate 0 offers taking the listing off the shelf; any other value offers
                // putting it back.
                if (this.detail.getSellstate() == 0) {
                    this.shelfButton.setText("我要下架");
                }
                else {
                    this.shelfButton.setText("我要上架");
                }
                this.nameText.setText(this.detail.getGname());
                this.bottomLeftText.setText(this.getUnitName(this.detail.getUnitid()));
                this.loucengText.setText(this.formatText(this.detail.getFloor()));
                // Area is truncated, not rounded: 89.7 shows as "89㎡".
                this.bottomRightText.setText(new StringBuilder(String.valueOf((int)this.detail.getArea())).append("㎡").toString());
                // The price id is printed as is, followed by 万.
                this.moneyText.setText((this.detail.getPriceid() + "万"));
                this.centerLeftText.setText(this.detail.getDname());
                this.setSellMarks(this.detail);
            }
            else {
                this.heView.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.GONE);
            }
            if (this.added) {
                this.addListingsLayout.setVisibility(View.VISIBLE);
            }
            else {
                this.addListingsLayout.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void setItemView(final View view) {
        this.photoView = (ImageView)view.findViewById(R.id.icon);
        this.nameText = (TextView)view.findViewById(R.id.name);
        this.centerLeftText = (TextView)view.findViewById(R.id.center_left);
        this.sellAddrText = (TextView)view.findViewById(R.id.sell_addr);
        this.bottomLeftText = (TextView)view.findViewById(R.id.bottom_left);
        this.moneyText = (TextView)view.findViewById(R.id.money2);
        this.loucengText = (TextView)view.findViewById(R.id.bottom_louceng);
        this.bottomRightText = (TextView)view.findViewById(R.id.bottom_right);
        this.editingText = (TextView)view.findViewById(R.id.editing);
        this.shelfButton = (TextView)view.findViewById(R.id.theshelf);
        this.deleteText = (TextView)view.findViewById(R.id.delete);
        this.startView = view.findViewById(R.id.start_view);
        this.onlyMark = (TextView)view.findViewById(R.id.only);
        this.scienceMark = (TextView)view.findViewById(R.id.science);
        this.fiveYearMark = (TextView)view.findViewById(R.id.fiveyear);
        this.subwayMark = (TextView)view.findViewById(R.id.subway);
        this.elevatorMark = (TextView)view.findViewById(R.id.elevator);
        this.jishouMark = (TextView)view.findViewById(R.id.jishou);
        this.contentLayout = view.findViewById(R.id.relativeLayout2);
        this.heView = view.findViewById(R.id.he);
        this.addListingsLayout = (RelativeLayout)view.findViewById(R.id.add_mylistings);
    }
    
    @Override
    public void setListeners(final CompoundButton.OnCheckedChangeListener onCheckedChangeListener, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener2) {
        this.addListingsLayout.setOnClickListener((View.OnClickListener)new AddListingsClickListener(this));
    }
    
    @Override
    public void setSelectable(final boolean b) {
    }
    
    @Override
    public void setShelved(final boolean b) {
    }
}
