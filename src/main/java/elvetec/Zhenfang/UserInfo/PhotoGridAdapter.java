/*
 * Creates and binds grid cells for the estate photo list. Every cell's icon and overlay are sized
 * to the configured square size. The add-button entry shows the add-picture drawable. A photo
 * entry shows a default image while owner.loadImage fetches its picture into the icon.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ViewCreator;

class PhotoGridAdapter implements ViewCreator<PhotoItem> {
    private final BusinessEstateEditActivity owner;
    private final int size;
    PhotoGridAdapter(BusinessEstateEditActivity owner, int size) {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public View createView(LayoutInflater inflater, int i, PhotoItem data) {
        return inflater.inflate(R.layout.photo_item, null);
    }

    /**
     * Overwritten on each bind of a photo entry, so it only holds the path of the most recently
     * bound photo.
     */
    private String path;
    @Override
    public void bindView(View view, int i, PhotoItem data) {
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        ImageView iconHide = (ImageView) view.findViewById(R.id.icon_hide);
        if (data.isAddButton) {
            icon.setImageResource(R.anim.btn_add_pic_style);
        } else {
            icon.setImageResource(R.drawable.pic_default);
        }
        icon.getLayoutParams().width = size;
        icon.getLayoutParams().height = size;
        iconHide.getLayoutParams().width = size;
        iconHide.getLayoutParams().height = size;

        // A photo prefers picturePath and falls back to thumbnailPath; with neither set, loadImage
        // receives a null path.
        if (!data.isAddButton) {
            path = null;
            if (AppUtils.isNotEmpty(data.picturePath)) {
                path = data.picturePath;
            } else if (AppUtils.isNotEmpty(data.thumbnailPath)) {
                path = data.thumbnailPath;
            }
            owner.loadImage(path, size, size, icon);
        }
    }
}
