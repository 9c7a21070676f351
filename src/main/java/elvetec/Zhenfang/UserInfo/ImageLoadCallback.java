/*
 * Receives the result of an image request and, when err is 0, hands the result string to the
 * owner's progressHelper. The helper displays it at the stored width and height in the ImageView
 * passed back as the third finish argument. Empty results are skipped.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ImageLoadCallback implements VikIntfCallback {
    private final BusinessEstateEditActivity owner;
    private final int width;
    private final int height;

    ImageLoadCallback(BusinessEstateEditActivity owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void doing(int i, int i2, Object o) {

    }
    @Override
    public void finish(int err, Object object, Object o1) {
        String result = String.valueOf(object);
        if (err == 0) {
            if (result != null && !result.equals("")) {
                owner.progressHelper.display(result, width, height, true, (ImageView) o1);
            }
        }
    }
}
