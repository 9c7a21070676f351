/*
 * Acts on a picture chosen in confirmDialog2, then closes that dialog and clears the field. A
 * local path is sent at once through sendText. A web URL is sent from the local cache when a file
 * already exists at the path built from its r parameter; otherwise the picture is opened in
 * ImageViewerActivity for a result.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.StoragePaths;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

	private final ChattingActivity activity;
	private final String path;
	
	ImageClickListener(ChattingActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
    public void onClick(View view) {
        if (AppUtils.isHttpUrl(path)) {
            String r = ImageLoader2.getRParam(path);
            String cachePath = ImageLoader2.buildCachePath(StoragePaths.picDir ,r);
            boolean cacheExist = AppUtils.fileExists(cachePath);
            if (cacheExist) {
                activity.sendText(cachePath, "", -1);
            } else {
                ArrayList<String> picArr = new ArrayList<String>();
                ArrayList<String> smallPicArr = new ArrayList<String>();
                picArr.add(path);
                smallPicArr.add(ImageLoader2.buildUrlWithR(path));
                // The viewer gets one-item lists of the full URL and its r-parameter variant,
                // starting at index 0, with type 1.
                Intent intent = new Intent(activity.activity, ImageViewerActivity.class);
                intent.putExtra("index", 0);
                intent.putStringArrayListExtra("image_path", picArr);
                intent.putStringArrayListExtra("small_image_path", smallPicArr);
                intent.putExtra("type", 1);

                activity.activity.startActivityForResult(intent, 2342);
            }
        } else {
            activity.sendText(path, "", -1);
        }
        activity.confirmDialog2.dismiss();
        activity.confirmDialog2 = null;
    }
}
