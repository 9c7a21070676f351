/*
 * Finishes a grid thumbnail load started by PhotoGridAdapter2. After a successful load with a
 * path, it checks the image with the activity's checkImageValid. A valid image is shown through
 * callLoadLocalBitmap in the ImageView from the extra object and makes photoBar visible, and an
 * invalid one hides photoBar.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class PhotoLoadCallback2 implements VikIntfCallback {
    final PhotoGridAdapter2 owner;
    PhotoLoadCallback2(PhotoGridAdapter2 owner){
        this.owner = owner;
    }


    @Override
    public void doing(int step, int totalStep, Object extraObject) {

    }

    @Override
    public void finish(int retcode, Object returnObject, Object extraObject) {
        String normalImagePath = String.valueOf(returnObject);

        if (retcode == 0 && normalImagePath != null
                && !normalImagePath.equals("")) {
            boolean valide = owner.activity.checkImageValid(normalImagePath,
                    null, null, null);
            if (valide) {
                UserInfoActivity2.callLoadLocalBitmap(owner.activity, normalImagePath,
                        (ImageView) extraObject);
                // photoBar's visibility follows whichever thumbnail finishes last, so an invalid
                // image can hide a bar that an earlier valid one showed.
                if (owner.activity.photoBar != null) {
                    owner.activity.photoBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (owner.activity.photoBar != null) {
                    owner.activity.photoBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
