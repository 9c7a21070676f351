/*
 * Opens ImageViewerActivity from OfficialInfoActivity's photo grid. It passes the image path and
 * small image path of every PhotoRecord in photoItems and starts at the tapped position.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class OfficialPhotoItemClickListener implements AdapterView.OnItemClickListener
{
	final OfficialInfoActivity activity;
	
	OfficialPhotoItemClickListener(OfficialInfoActivity a)
	{
		activity = a;
	}
	
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id)
	{
        // When the activity has marked that there are no photos, taps are ignored and no viewer
        // opens.
        if(activity.noPhotos)
            return;
        if(activity.photoGrid != null)
        {
	        // Positions at or past the adapter's count are ignored. Otherwise all photos are sent,
	        // not just the tapped one, so the viewer receives the whole list along with the start
	        // index.
	        if (adapter.getCount() > position)
	        {
	            ArrayList<String> imagePath = new ArrayList<String>();
	            ArrayList<String> smallImagePath = new ArrayList<String>();
	            for(PhotoRecord r : activity.photoItems)
	            {
	                imagePath.add(r.imagePath);
	                smallImagePath.add(r.smallImagePath);
	            }
	            Intent intent = new Intent(activity.activity, ImageViewerActivity.class);
	            intent.putExtra("index", position);
	            intent.putStringArrayListExtra("image_path", imagePath);
	            intent.putStringArrayListExtra("small_image_path", smallImagePath);
	            activity.startActivity(intent);
	            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	        }
        }
	}
}
