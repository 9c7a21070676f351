/*
 * Builds and fills cells of the photo grid. Each cell is inflated from photo_item, and bindView
 * sizes both its icon and hidden-icon views to a square of the given size. It then shows either
 * the add-button image or a placeholder. For real photos it asks the activity to load a thumbnail
 * into the icon, preferring the small image path over the full one.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.adapter.ViewCreator;

class PhotoItemBinder implements ViewCreator<PhotoRecord> {
    final MyInfoActivity activity;
    private final int size;
    /**
     * Holds the path chosen in bindView. It is reset on each real-photo bind, so a previous cell's
     * path does not carry over.
     */
    private String path;

    PhotoItemBinder(MyInfoActivity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public View createView(LayoutInflater inflater, int position, PhotoRecord data) {
        return inflater.inflate(R.layout.photo_item, null);
    }

    @Override
    public void bindView(View convertView, int position, PhotoRecord data) {
        ImageView img = (ImageView) convertView.findViewById(R.id.icon);
        ImageView imgHide = (ImageView) convertView.findViewById(R.id.icon_hide);
        if (data.isAddButton) {
            img.setImageResource(R.drawable.add_mylistings);
        } else {
            // A reused view is set to the placeholder first, so the previous cell's image is
            // replaced before the thumbnail is requested.
            img.setImageResource(R.drawable.pic_default);
        }
        // These sizes are written into the layout params the inflated views already carry, so both
        // views must have params set.
        img.getLayoutParams().width = this.size;
        img.getLayoutParams().height = this.size;
        imgHide.getLayoutParams().width = this.size;
        imgHide.getLayoutParams().height = this.size;

        if (!data.isAddButton) {
            this.path = null;
            if (AppUtils.isNotEmpty(data.smallImagePath)) {
                this.path = data.smallImagePath;
            } else if (AppUtils.isNotEmpty(data.imagePath)) {
                this.path = data.imagePath;
            }
            // If both paths are empty, null is passed to loadThumbnail.
            this.activity.loadThumbnail(this.path, this.size, this.size, img);
        }
    }
}
