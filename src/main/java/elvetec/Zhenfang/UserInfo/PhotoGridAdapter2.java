/*
 * Creates and binds the cells of UserInfoActivity2's photo grid. Each cell is inflated from
 * photo_item. Binding resets the icon to pic_default and sizes both the icon and icon_hide views
 * to a thumbSize square. Unless the record is the add button, it then asks ImageLoader2 to fetch
 * the small image into picDir, or the full image when no small path exists, and PhotoLoadCallback2
 * handles the result.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.adapter.ViewCreator;

class PhotoGridAdapter2 implements ViewCreator<PhotoRecord> {

    final UserInfoActivity2 activity;
    private final int thumbSize;

    PhotoGridAdapter2(UserInfoActivity2 owner, int thumbSize){
        this.activity = owner;
        this.thumbSize = thumbSize;
    }

    @Override
    public View createView(LayoutInflater inflater, int index,
                           PhotoRecord obj) {

        return inflater.inflate(R.layout.photo_item, null);
    }

    /**
     * currentPath is a single field shared by every bindView call, and it is set and read within
     * one call. When both paths are empty, it stays null and is passed to the loader as is.
     */
    private String currentPath;

    @Override
    public void bindView(View view, int index, PhotoRecord record) {

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        ImageView iconHide = (ImageView) view.findViewById(R.id.icon_hide);
        icon.setImageResource(R.drawable.pic_default);
        icon.getLayoutParams().width = thumbSize;
        icon.getLayoutParams().height = thumbSize;

        iconHide.getLayoutParams().width = thumbSize;
        iconHide.getLayoutParams().height = thumbSize;

        // Add-button cells keep the default picture and size, and no load is started for them.
        if (record.isAddButton)
            return;
        currentPath = null;

        if (AppUtils.isNotEmpty(record.smallImagePath)) {
            currentPath = record.smallImagePath;
        } else if (AppUtils.isNotEmpty(record.imagePath)) {
            currentPath = record.imagePath;
        }

        ImageLoader2.loadImage(currentPath,
                StoragePaths.picDir, new PhotoLoadCallback2(this),
                icon);
    }
}
