/*
 * Handles the album-or-camera choice from AddPhotoClickListener. It gives the activity a new
 * photoPath named after the current time in the picture directory and makes sure the directory
 * exists. It then starts the gallery picker with request code 1001 or the camera with 1002, and
 * closes the dialog.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.StoragePaths;

import java.io.File;
import java.util.Date;

class PhotoSourceSelectListener implements AdapterView.OnItemClickListener {
    final AddPhotoClickListener parent;

    PhotoSourceSelectListener(AddPhotoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        // photoPath is set even for the album choice, although the picker intent does not use it.
        this.parent.activity.photoPath = StoragePaths.picDir + "/" + new Date().getTime() + ".jpg";
        File f = new File(StoragePaths.picDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        switch (position) {
            case 0:
                Intent intentPic = new Intent("android.intent.action.PICK", null);
                intentPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                this.parent.activity.startActivityForResult(intentPic, 1001);
                break;
            case 1:
                Intent intentCam = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera is told to save its full image at photoPath.
                intentCam.putExtra("output", Uri.fromFile(new File(this.parent.activity.photoPath)));
                this.parent.activity.startActivityForResult(intentCam, 1002);
                break;
        }
        // The dialog is dismissed after the intent starts, for any position.
        this.parent.activity.dismissDialogs();
    }
}
