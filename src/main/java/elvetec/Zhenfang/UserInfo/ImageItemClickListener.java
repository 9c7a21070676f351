/*
 * Handles taps on the photo grid of BusinessEstateEditActivity. A PhotoItem flagged as the add
 * button opens the photo picker. Any other item opens ImageViewerActivity with the paths of every
 * non-add-button item, collected in photoItems order, and uses the tapped position as the start
 * index.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener
{
	final BusinessEstateEditActivity activity;
	
	ImageItemClickListener(BusinessEstateEditActivity a)
	{
		activity = a;
	}

    @Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
        PhotoItem record = (PhotoItem) adapter.getItemAtPosition(position);
        if (record != null)
        {
            // The add button is an item in the same adapter as the photos, so it is recognised
            // here before the tap is treated as a request to view.
            if(record.isAddButton)
            {
                activity.showPhotoPicker();
            }
            else
            {
                    if (adapter.getCount() > position) {
                        ArrayList<String> imagePath = new ArrayList<String>();
                        ArrayList<String> smallImagePath = new ArrayList<String>();
                        // Add-button entries are skipped so that only real photos reach the
                        // viewer. Both lists get one entry per photo, so they stay the same
                        // length.
                        for(PhotoItem item : activity.photoItems)
                        {
                            if(!item.isAddButton)
                            {
                                imagePath.add(item.thumbnailPath);
                                smallImagePath.add(item.picturePath);
                            }
                        }
                        Intent intent = new Intent(activity.activity, ImageViewerActivity.class);
                        // The adapter position is passed unchanged as the viewer's start index.
                        intent.putExtra("index", position);
                        intent.putStringArrayListExtra("image_path", imagePath);
                        intent.putStringArrayListExtra("small_image_path", smallImagePath);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
        }
        }
	}
}
