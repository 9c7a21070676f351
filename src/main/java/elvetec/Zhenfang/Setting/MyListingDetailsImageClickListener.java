/*
 * Opens ImageViewerActivity when a photo in the listing-details grid is tapped. It collects the
 * large and thumbnail paths of the images whose eid matches the current detail's estate id, in
 * record order. It then passes both lists and the tapped position, and finishes with a custom
 * transition.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class MyListingDetailsImageClickListener implements OnItemClickListener {
	final MyListingDetailsActivity activity;

	MyListingDetailsImageClickListener(MyListingDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList<String> imgp = new ArrayList<String>();
		ArrayList<String> simgp_s = new ArrayList<String>();
		// This is the same filter ImageGridAdapter.getCount uses, so a grid position indexes these
		// lists in the order the grid counts them.
		for (int i = 0; i < activity.purposeInfo.getImgdatas().size(); i++) {
			if (activity.purposeInfo.getImgdatas().get(i).getEid() == activity.purposeInfo
					.getDetail().get(activity.detailIndex).getEstateId()) {
				imgp.add(activity.purposeInfo.getImgdatas().get(i).getLarge());

				simgp_s.add(activity.purposeInfo.getImgdatas().get(i)
						.getThumb());
			}
		}
		// With no matching images there is nothing to show, so the viewer is not started.
		if (imgp.size() <= 0 || simgp_s.size() <= 0)
			return;
		Intent intent = new Intent(activity.activity,
				ImageViewerActivity.class);
		intent.putExtra("index", position);
		intent.putStringArrayListExtra("image_path", imgp);
		intent.putStringArrayListExtra("small_image_path", simgp_s);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_in,
				R.anim.activity_out);
	}
}
