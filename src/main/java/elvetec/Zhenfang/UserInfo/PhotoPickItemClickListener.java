/*
 * Handles a choice in BusinessEstateEditActivity's photo source list. After dismissing dialogs, it
 * needs a mounted SD card. It sets photoName to a new jpg path in picDir named by the current time
 * in milliseconds and creates that directory if it is missing. Position 0 opens DrawActivity2 with
 * that path under request 1003, unless hasPortrait is already set. Position 1 opens the gallery
 * picker under 1001, and position 2 opens the camera writing to photoName under 1002. Other
 * positions do nothing.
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

class PhotoPickItemClickListener implements AdapterView.OnItemClickListener {

    final BusinessEstateEditActivity activity;

    PhotoPickItemClickListener(BusinessEstateEditActivity owner){
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.dismissDialogs();
        if (!AppUtils.isSdCardMounted(activity.activity)) {
            AppUtils.showToastText(activity.activity, "SDCard不存在, 功能暂时无法使用");
        } else {

            // photoName is set before the switch, so the drawing and camera choices share one
            // target file. Two picks within the same millisecond would get the same name.
            activity.photoName = StoragePaths.picDir + "/"
                    + new Date().getTime() + ".jpg";

            File f = new File(StoragePaths.picDir);
            if (!f.exists()) {
                f.mkdirs();
            }

            switch (position) {
                case 0:
                    if (activity.hasPortrait) {
                        AppUtils.showToastRes(activity.activity,
                                R.string.has_house_style_pic);
                        // Returning here only shows the toast, but photoName has already been
                        // replaced and the directory created.
                        return;
                    } else {
                        // 自己画户型图
                        Intent intent = new Intent(activity.activity,
                                DrawActivity2.class);
                        intent.putExtra("path", activity.photoName);
                        activity.startActivityForResult(intent, 1003);
                    }
                    break;
                case 1:
                    // The gallery intent carries no output path, so the freshly built photoName is
                    // not passed on in this case.
                    Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, null);
                    pickPhotoIntent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    activity.startActivityForResult(pickPhotoIntent, 1001);
                    break;
                case 2:
                    Intent pickCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera is told to write its image to the photoName file through
                    // EXTRA_OUTPUT.
                    pickCameraIntent.putExtra(
                            android.provider.MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(activity.photoName)));
                    activity.startActivityForResult(pickCameraIntent, 1002);
                    break;
                default:
                    break;
            }
        }
    }
}
