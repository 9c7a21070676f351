/*
 * Handles taps on the photo grid. The add button opens the photo picker. Any other cell opens
 * ImageViewerActivity with the tapped position and two parallel lists of full and small image
 * paths, collected from the activity's photoItems with add buttons left out.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity activity;

    PhotoItemClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoRecord record = (PhotoRecord) parent.getItemAtPosition(position);
        // A position with no item is ignored.
        if (record != null) {
            if (record.isAddButton) {
                this.activity.showPhotoPicker();
            } else if (parent.getCount() > position) {
                Intent i = new Intent(this.activity.activity, ImageViewerActivity.class);
                // The index is the grid position, while the lists below hold only non-add items,
                // so the index matches a list element when no add button comes before the tapped
                // cell.
                i.putExtra("index", position);
                ArrayList<String> bmpurlarray = new ArrayList();
                ArrayList<String> bmpurl2array = new ArrayList();
                for (PhotoRecord item : this.activity.photoItems) {
                    if (!item.isAddButton) {
                        // Both lists grow together, so index i in one matches index i in the
                        // other, even when a path is null.
                        bmpurlarray.add(item.imagePath);
                        bmpurl2array.add(item.smallImagePath);
                    }
                }
                i.putStringArrayListExtra("image_path", bmpurlarray);
                i.putStringArrayListExtra("small_image_path", bmpurl2array);
                this.activity.startActivity(i);
                this.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        }
    }
}
