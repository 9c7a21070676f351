/*
 * Handles the image viewer's option menu. The first entry copies the downloaded image into the
 * storage root, but only when the SD card is mounted, a result path has been recorded and that
 * file exists. Any other entry only closes the dialogs.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.UI.ShareTask;

class ImageMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ImageViewerActivity activity;

	ImageMenuItemClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			if (AppUtils.isSdCardMounted(activity.activity)) {
				if (AppUtils.isNotEmpty(activity.resultPath)) {
					// A path whose file is not on disk yet means the download is still running, so
					// the user is asked to wait. The early return leaves the dialogs open.
					if (!AppUtils.fileExists(activity.resultPath)) {
						AppUtils.showToastText(activity.activity, "文件正在下载，请稍候再操作");
						return;
					} else {
						try {
							// Only the name after the last slash is kept, so ".../cache/abc.jpg"
							// is saved as root dir + "/abc.jpg".
							String filePath = StoragePaths.getRootDir() + "/" + activity.resultPath.substring(activity.resultPath.lastIndexOf("/") + 1);
							AppUtils.showToastRes(activity.activity, R.string.is_doing);
							new ShareTask(new SaveImageTask(this, filePath));
						} catch (Exception e) {
						}
					}
				} else {
					AppUtils.showToastText(activity.activity, "文件正在下载，请稍候再操作");
					return;
				}
			} else {
				AppUtils.showToastRes(activity.activity, R.string.sd_is_not);
			}
			break;
		default:
			break;
		}
		// Reached after a save has been started, after the card check fails, or for any other
		// position.
		activity.dismissDialogs();
	}
}
