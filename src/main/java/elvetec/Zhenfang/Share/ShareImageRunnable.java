/*
 * Shares the pic_share drawable together with the activity's shareText through an ACTION_SEND
 * intent aimed at the first package in shareClients. The picture is written to share_img.png under
 * StoragePaths.fileDir when that file is absent and is reused on later runs.
 */
package elvetec.Zhenfang.Share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;

import java.io.File;

class ShareImageRunnable implements Runnable {
	final ShMsgSelActivity activity;

	ShareImageRunnable(ShMsgSelActivity shmsgselactivity) {
		this.activity = shmsgselactivity;
	}

	public void run() {
		File file = new File(StoragePaths.fileDir + "/" + "share_img"
				+ ".png");
		// Because the file is only written when absent, a changed drawable is not picked up until
		// the file is deleted.
		if (!file.exists()) {
			File file2 = new File(StoragePaths.fileDir);
			if (!file2.exists()) {
				file2.mkdirs();
			}
			Bitmap bitmap = BitmapFactory.decodeResource(
					this.activity.getResources(), R.drawable.pic_share);
			AppUtils.saveAsJpeg(bitmap, StoragePaths.fileDir + "/"
					+ "share_img" + ".png");
			bitmap.recycle();
			System.gc();
		}
		// Clears the activity's tencentThread reference before the intent is started.
		this.activity.tencentThread = null;
		Intent imgshare = new Intent(Intent.ACTION_SEND);
		imgshare.setType("image/*");
		imgshare.putExtra(Intent.EXTRA_TEXT, this.activity.shareText);
		imgshare.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file://" + file.getPath()));
		// setPackage limits the send to shareClients[0]; if no installed app in that package
		// accepts it, startActivity throws ActivityNotFoundException.
		imgshare.setPackage(this.activity.shareClients[0]);
		this.activity.startActivity(imgshare);
	}
}
