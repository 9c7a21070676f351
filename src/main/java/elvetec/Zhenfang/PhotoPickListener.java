/*
 * Handles the photo-source dialog on MyInfoActivity3. It closes the dialogs, checks for the SD
 * card, creates the picture directory if needed and sets a new file path. Item 0 then opens the
 * gallery picker with request code 1001. Item 1 opens the camera, writing to that path, with
 * request code 1002.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.Date;

class PhotoPickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity3 activity;

    PhotoPickListener(MyInfoActivity3 paramMyInfoActivity3) {
        this.activity = paramMyInfoActivity3;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.dismissDialogs();
        if (!AppUtils.isSdCardMounted(activity.activity)) {
            AppUtils.showToastText(this.activity.activity, "SDCard不存在, 功能暂时无法使用");
            return;
        } else {
            // The path is set before the choice is known, so a gallery pick also replaces
            // photoPath. The file name is the current time in milliseconds plus .jpg.
            activity.photoPath = (StoragePaths.picDir + "/" + new Date().getTime() + ".jpg");
            File localFile = new File(StoragePaths.picDir);
            if (!localFile.exists())
                localFile.mkdirs();
            // Positions other than 0 and 1 return here without launching anything.
            switch (paramInt) {
                default:
                    return;
                case 0:
                    Intent localIntent1 = new Intent("android.intent.action.PICK", null);
                    localIntent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(localIntent1, 1001);
                    return;
                // Case 1 has no body, so it falls out of the switch into the camera code below.
                case 1:
            }
            Intent localIntent2 = new Intent("android.media.action.IMAGE_CAPTURE");
            localIntent2.putExtra("output", Uri.fromFile(new File(activity.photoPath)));
            activity.startActivityForResult(localIntent2, 1002);
        }
    }
}
