/*
 * Background task that creates the storage root if needed and copies the image at the owning
 * listener's activity resultPath to the given path. Back on the UI side, it either shows the saved
 * location and asks the media scanner to index the file, or shows an error toast.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.net.Uri;

import elvetec.Zhenfang.UI.BackgroundTask;
import elvetec.Zhenfang.UI.ProgressPublisher;

import java.io.File;

class SaveImageTask extends BackgroundTask<Object> {
    final ImageMenuItemClickListener owner;
    private final String path;

    SaveImageTask(ImageMenuItemClickListener paramImageMenuItemClickListener, String paramString) {
        this.owner = paramImageMenuItemClickListener;
        this.path = paramString;
    }

    @Override
    public Object doInBackground(ProgressPublisher paramProgressPublisher, Object... paramArrayOfObject) {
        File localFile1 = new File(StoragePaths.getRootDir());
        if (!localFile1.exists())
            localFile1.mkdirs();
        // The copy result is returned as the task value and read back as a Boolean in
        // onPostExecute.
        return AppUtils.copyFile(owner.activity.resultPath, this.path);
    }

    @Override
	public void onPostExecute(Object paramObject) {
        boolean bool = ((Boolean)paramObject).booleanValue();
        if (bool) {
            AppUtils.showToastTextDuration(owner.activity.activity, "保存地址为：" + this.path, 1);
            Intent localIntent = new Intent();
            // Broadcasting MEDIA_SCANNER_SCAN_FILE with the file URI adds the new image to the
            // media store, so gallery apps can list it.
            localIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(Uri.fromFile(new File(this.path)));
       	    owner.activity.sendBroadcast(localIntent);
        }
        else
        {
        	AppUtils.showToastRes(owner.activity.activity, R.string.doing_finish_error);
        }
    }
}
