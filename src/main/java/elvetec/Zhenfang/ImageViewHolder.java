/*
 * View holder that groups the views of one ImageViewerActivity item with a reference to the
 * activity that owns them.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageViewHolder
{

    ImageView largeImage;

    View container;

    TextView title;

    ImageView thumbnail;
        final ImageViewerActivity activity;

    public ImageViewHolder(ImageViewerActivity paramImageViewerActivity) {
        activity = paramImageViewerActivity;
    }
}
