/*
 * Callback that, when a download reports success with a non-empty path, shows the image at that
 * path in the ImageView passed as the extra object. The image is scaled to the width and height
 * given at construction.
 */
package elvetec.Zhenfang;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ImageLoadCallback implements VikIntfCallback {
    private final int height;
    final LargerMap_Activity activity;
    private final int width;

    ImageLoadCallback(LargerMap_Activity paramLargerMap_Activity, int paramInt1, int paramInt2) {
        this.activity = paramLargerMap_Activity;
        this.width = paramInt1;
        this.height = paramInt2;
    }

    @Override
	public void doing(int paramInt1, int paramInt2, Object paramObject) {
    }

    @Override
	public void finish(int paramInt, Object paramObject1, Object paramObject2) {
        String str = String.valueOf(paramObject1);
        // A non-zero retcode or an empty path leaves the view untouched.
        if ((0 == paramInt) && (str != null) && (!str.equals("")))
            this.activity.imageLoader.display(str, this.width, this.height, true,
                    (ImageView) paramObject2);
    }
}
