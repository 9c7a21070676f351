/*
 * Handles the choice in a per-photo option list. Position 0 sends upload request kind 1 for the
 * entry's index, and position 1 sends kind 2. The dialog is dismissed whatever was chosen.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoLongClickListener owner;
    private final PhotoItem entry;

    OptionItemClickListener(PhotoLongClickListener owner, PhotoItem entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                this.owner.activity.uploadPhotoRequest(1, true, this.entry.index, new PortraitUpdateCallback(this, this.entry));
                break;
            case 1:
                // For kind 2 the flag is true only when the entry's status equals 1.
                this.owner.activity.uploadPhotoRequest(2, this.entry.status == 1, this.entry.index, new RemovePictureCallback(this, this.entry));
                break;
        }
        this.owner.activity.dismissDialogs();
    }
}
