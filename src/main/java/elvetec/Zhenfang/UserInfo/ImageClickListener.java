/*
 * Opens the image viewer for the user's single detail picture when it is tapped, passing
 * one-element lists of the large and small image paths with start index 0, then applies the
 * activity's slide-in transition.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Without a detail there is no picture to show, so the tap does nothing.
        if (activity.userInfo.getDetail() == null)
            return;

        String imgpath = activity.userInfo.getDetail().getImgthumb();
        String imgpath_large = activity.userInfo.getDetail().getImglarge();

        ArrayList<String> large_photopaths = new ArrayList<String>();
        ArrayList<String> small_photopaths = new ArrayList<String>();

        large_photopaths.add(imgpath_large);
        small_photopaths.add(imgpath);

        Intent intent = new Intent(activity.activity, ImageViewerActivity.class);
        // Index 0 selects the first and only entry of both lists.
        intent.putExtra("index", 0);
        intent.putStringArrayListExtra("image_path", large_photopaths);
        intent.putStringArrayListExtra("small_image_path", small_photopaths);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    ImageClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;
}
