/*
 * Acts on the avatar source choice. It sets the activity's photoPath to a timestamp-named .jpg
 * under StoragePaths.picDir, creating that directory if needed. It then starts a gallery pick with
 * request code 1001 or a camera capture with request code 1002, and closes the dialogs.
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

class PhotoSourceListener implements android.widget.AdapterView.OnItemClickListener {
	final AvatarClickListener avatarClick;

	PhotoSourceListener(AvatarClickListener avatarClick) {
		this.avatarClick = avatarClick;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int choice,
	                        long arg3) {
		avatarClick.activity.photoPath = StoragePaths.picDir+"/"
				+ new Date().getTime() + ".jpg";
		File file = new File(StoragePaths.picDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// Choices 0 and 1 follow the item order built in AvatarClickListener; any other position
		// only closes the dialogs.
		switch(choice){
		case 0:
			Intent intent1 = new Intent(Intent.ACTION_PICK, null);
			intent1.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			avatarClick.activity.startActivityForResult(intent1,
					1001);
			break;
		case 1:
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its picture straight to photoPath.
			intent2.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(avatarClick.activity.photoPath)));
			avatarClick.activity.startActivityForResult(intent2,
					1002);
			break;
		default:
			break;
		}
		avatarClick.activity.dismissDialogs();
	}
}
