/*
 * Handles the choice in the photo-source dialog. After closing the dialog and checking the SD
 * card, it sets a new target path in the activity. It then starts the drawing screen, the gallery
 * picker or the camera, with request codes 1003, 1001 and 1002 for the activity's results.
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

class PhotoSourceChooser implements AdapterView.OnItemClickListener {
	final MyInfoActivity3_1 activity;
	PhotoSourceChooser(MyInfoActivity3_1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.dismissDialogs();

		// Without a mounted card nothing is started and photoPath is left unchanged.
		if (!AppUtils.isSdCardMounted(activity.activity)) {
			AppUtils.showToastText(activity.activity, "SDCard不存在, 功能暂时无法使用");
		} else {
			// The file name is the current time in milliseconds, so each choice gets a new path.
			// The directory is created first so the drawing screen and camera can write there.
			activity.photoPath = StoragePaths.picDir + "/" + (new Date()).getTime() + ".jpg";
			File file = new File(StoragePaths.picDir);
			if (!file.exists()) {
				file.mkdirs();
			}

			switch (position) {
			case 0:
				// Position 0 is refused with a toast when the activity already has a portrait, so
				// the drawing screen is not opened.
				if (activity.hasPortrait) {
					AppUtils.showToastRes(activity.activity, R.string.has_house_style_pic);
					break;
				}
				Intent intent2 = new Intent(activity.activity, DrawActivity2.class);
				intent2.putExtra("path", activity.photoPath);
				activity.startActivityForResult(intent2, 1003);
				break;
			case 1:
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(intent, 1001);
				break;
			case 2:
				Intent intent2e = new Intent("android.media.action.IMAGE_CAPTURE");
				// The camera is told through the output extra to write its picture to photoPath.
				intent2e.putExtra("output", Uri.fromFile(new File(activity.photoPath)));
				activity.startActivityForResult(intent2e, 1002);
				break;
			}

		}
	}
}
