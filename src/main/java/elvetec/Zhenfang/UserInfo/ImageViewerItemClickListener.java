/*
 * Opens ImageViewerActivity when a photo in UserInfoActivity2's grid is tapped. Nothing happens
 * while noImages is set, when photoGrid is null, or when the tapped position is not below the
 * adapter's count. Otherwise the full and small paths of every photoItems record are copied in
 * order into two parallel lists, and both lists are passed with the tapped index.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class ImageViewerItemClickListener implements AdapterView.OnItemClickListener {

    final UserInfoActivity2 activity;

    ImageViewerItemClickListener(UserInfoActivity2 owner){
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (activity.noImages || activity.photoGrid == null)
            return;

        if (parent.getCount() > position) {
            ArrayList<String> image_path_list = new ArrayList<String>();
            ArrayList<String> smallPath_path_list = new ArrayList<String>();
            for (PhotoRecord photoItemRecord : activity.photoItems) {
                image_path_list.add(photoItemRecord.imagePath);
                smallPath_path_list.add(photoItemRecord.smallImagePath);
            }

            final Intent intent = new Intent(activity.activity,
                    ImageViewerActivity.class);
            // The position is passed unchanged, so it points at the tapped photo only when grid
            // positions follow photoItems order.
            intent.putExtra("index", position);
            intent.putStringArrayListExtra("image_path", image_path_list);
            intent.putStringArrayListExtra("small_image_path",
                    smallPath_path_list);

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_in,
                    R.anim.activity_out);
        }
    }
}
