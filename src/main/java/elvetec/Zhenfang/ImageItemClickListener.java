/*
 * Handles a tap in MyInfoActivity3's picture menu: it closes the menu, then either opens the
 * current picture full screen or starts picking a new one. Which picture opens depends on the
 * activity's editingAvatar flag.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity3 activity;

    ImageItemClickListener(final MyInfoActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        this.activity.dismissDialogs();
        switch (position) {
            case 0: {
                // When editingAvatar is true the viewer gets the avatar's large and thumbnail
                // URLs; otherwise it gets the background image.
                if (this.activity.editingAvatar) {
                    final ArrayList<String> list = new ArrayList<String>();
                    final ArrayList<String> list2 = new ArrayList<String>();
                    // With no user info loaded, both lists stay empty and the viewer still opens.
                    if (this.activity.userInfo != null && this.activity.userInfo.getDetail() != null) {
                        list.add(this.activity.userInfo.getDetail().getImglarge());
                        list2.add(this.activity.userInfo.getDetail().getImgthumb());
                    }
                    final Intent intent = new Intent(this.activity.activity, ImageViewerActivity.class);
                    // In this branch position is always 0, so the viewer starts at the first and
                    // only image.
                    intent.putExtra("index", position);
                    intent.putStringArrayListExtra("image_path", list);
                    intent.putStringArrayListExtra("small_image_path", list2);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    break;
                }
                else {
                    final ArrayList<String> list3 = new ArrayList<String>();
                    final ArrayList<String> list4 = new ArrayList<String>();
                    if (this.activity.userInfo != null && this.activity.userInfo.getDetail() != null) {
                        list3.add(this.activity.userInfo.getDetail().getBgimg());
                        // The background has a single URL, so the same value fills both the large
                        // and the small list.
                        list4.add(this.activity.userInfo.getDetail().getBgimg());
                    }
                    final Intent intent2 = new Intent(this.activity.activity, ImageViewerActivity.class);
                    intent2.putExtra("index", position);
                    intent2.putStringArrayListExtra("image_path", list3);
                    intent2.putStringArrayListExtra("small_image_path", list4);
                    this.activity.startActivity(intent2);
                    this.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    break;
                }
            }
            // The second row asks the activity for the photo source choice.
            case 1: {
                this.activity.showPhotoSourceDialog();
            }
        }
    }
}
