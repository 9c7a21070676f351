/*
 * Handles the one-item delete menu opened by PhotoLongClickListener2. Choosing the item shows the
 * progress bar and requests picture update kind 2 for the current thumbnail id;
 * PhotoDeleteCallback handles the reply.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

class PhotoDeleteMenuListener implements AdapterView.OnItemClickListener {
    final PhotoLongClickListener2 parent;

    PhotoDeleteMenuListener(PhotoLongClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                this.parent.activity.progressBar.setVisibility(View.VISIBLE);
                this.parent.activity.updatePicture(2, true, this.parent.activity.getThumbImgId(), new PhotoDeleteCallback(this));
                break;
        }
        // Any tap closes the dialog, even when no request was sent.
        this.parent.activity.dismissDialogs();
    }
}
