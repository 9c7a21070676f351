/*
 * Handles taps on the photo grid. A tap on a selected (add-picture) item opens the photo-source
 * dialog. A tap on a picture opens the image viewer over all non-selected items in the activity's
 * photo list.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {

	final MyInfoActivity3_1 activity;

	PhotoItemClickListener2(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// 浏览大图
		ImageItem item = (ImageItem) parent.getItemAtPosition(position);
		if (item!=null) {
			if (item.selected) {
				activity.showPhotoSourceDialog();
			} else {
				if (parent.getCount() > position) {
					ArrayList<String> imagePaths = new ArrayList<String>();
					ArrayList<String> smallImagePaths = new ArrayList<String>();
                    // Selected entries are skipped so only real pictures are passed. thumbUrl goes
                    // into image_path and imageUrl into small_image_path.
                    for(ImageItem item2 : activity.photoItems) {
                        if (!item2.selected) {
                            imagePaths.add(item2.thumbUrl);
                            smallImagePaths.add(item2.imageUrl);
                        }
                    }

					Intent intent = new Intent(activity.activity, ImageViewerActivity.class);
					// The start index is the raw grid position. It lines up with the filtered path
					// lists only while no selected item comes before the tapped picture.
					intent.putExtra("index", position);
					intent.putStringArrayListExtra("image_path", imagePaths);
					intent.putStringArrayListExtra("small_image_path", smallImagePaths);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
				}
			}
		}
	}
}
