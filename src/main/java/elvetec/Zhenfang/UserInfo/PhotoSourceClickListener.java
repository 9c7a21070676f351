/*
 * Handles a three-way image source choice: position 0 opens the drawing screen DrawActivity2,
 * position 1 the system image picker and position 2 the camera. Each is started for a result with
 * request code 1003, 1001 or 1002, which the activity's result handling receives. Before the
 * choice is acted on, the SD card is checked and the activity's photoPath is set to a new jpg
 * named after the current time. The drawing screen and the camera are told to write to that path.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Draw.DrawActivity2;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;

import java.io.File;
import java.util.Date;

class PhotoSourceClickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity activity;

    PhotoSourceClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, so it closes even when the SD card check returns early.
        this.activity.dismissDialogs();
        if (!AppUtils.isSdCardMounted(this.activity.activity)) {
            AppUtils.showToastText(this.activity.activity, "SDCard不存在, 功能暂时无法使用");
            return;
        }
        // The file name is the current time in milliseconds, so each choice gets a fresh path
        // inside picDir.
        this.activity.photoPath = StoragePaths.picDir + "/" + new Date().getTime() + ".jpg";
        File f = new File(StoragePaths.picDir);
        if (!f.exists()) {
            // Creates the directory with any missing parents, so the drawing screen or camera has
            // a place to write photoPath.
            f.mkdirs();
        }
        switch (position) {
            case 0:
                // When userInfo.hasHuxingPicture() is true, the has_house_style_pic message is
                // shown and the drawing screen is not opened.
                if (this.activity.userInfo.hasHuxingPicture()) {
                    AppUtils.showToastRes(this.activity.activity, R.string.has_house_style_pic);
                    return;
                }
                Intent drawIntent = new Intent(this.activity.activity, DrawActivity2.class);
                drawIntent.putExtra("path", this.activity.photoPath);
                this.activity.startActivityForResult(drawIntent, 1003);
                return;
            case 1:
                // The picker is not given photoPath; with ACTION_PICK the chosen image comes back
                // in the result Intent's data.
                Intent intentPic = new Intent("android.intent.action.PICK", null);
                intentPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                this.activity.startActivityForResult(intentPic, 1001);
                return;
            case 2:
                Intent intentCam = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is MediaStore.EXTRA_OUTPUT, which tells the camera app to save the full
                // image at photoPath.
                intentCam.putExtra("output", Uri.fromFile(new File(this.activity.photoPath)));
                this.activity.startActivityForResult(intentCam, 1002);
                return;
            default:
                return;
        }
    }
}
