/*
 * Acts on the two-item menu from PhotoItemLongClickListener. Position 0 requests picture update
 * kind 1 for the photo and position 1 requests kind 2. PortraitSetCallback or
 * PictureRemoveCallback handles the reply and hides the progress bar shown here.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

class PhotoActionListener implements AdapterView.OnItemClickListener {
    final PhotoItemLongClickListener parent;
    private final PhotoRecord item;

    PhotoActionListener(PhotoItemLongClickListener parent, PhotoRecord item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        switch (position) {
            case 0:
                this.parent.activity.progressBar.setVisibility(View.VISIBLE);
                this.parent.activity.updatePicture(1, true, this.item.photoId, new PortraitSetCallback(this, this.item));
                break;
            case 1:
                this.parent.activity.progressBar.setVisibility(View.VISIBLE);
                // The second argument is true only when the photo's status is 1; the portrait case
                // always passes true.
                this.parent.activity.updatePicture(2, this.item.status == 1, this.item.photoId, new PictureRemoveCallback(this, this.item));
                break;
        }
        // The dialog is dismissed for any position, including ones outside the two cases.
        this.parent.activity.dismissDialogs();
    }
}
