/*
 * Receives the result of picking or taking a photo for MyInfoActivity3 and shows the image in the
 * given ImageView if the activity accepts the file.
 */
package elvetec.Zhenfang;

import android.content.Context;
import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ImageLoadCallback2 implements VikIntfCallback {
    private final ImageView imageView;
    final MyInfoActivity3 activity;
    
    ImageLoadCallback2(final MyInfoActivity3 activity, final ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }
    
    @Override
    public void doing(final int n, final int n2, final Object o) {
    }
    
    @Override
    public void finish(final int n, final Object o, final Object o2) {
        // String.valueOf turns a null payload into the text "null", which then passes to
        // isValidImage like any other path.
        final String s = String.valueOf(o);
        // Status 0 is success; a failure or an empty path leaves the image unchanged and shows no
        // message.
        if (n == 0 && s != null && !s.equals("")) {
            if (this.activity.isValidImage(s)) {
                this.activity.loadLocalImage(s, this.imageView);
            }
            else {
                AppUtils.showToastText((Context)this.activity.activity, "图片有问题，请换张图片");
            }
        }
    }
}
