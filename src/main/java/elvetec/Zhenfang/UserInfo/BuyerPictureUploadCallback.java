/*
 * Handles the result of a buyer picture upload: on a status value of 0 it loads the new thumbnail
 * into the target image view, replaces the user's image list with the single uploaded image, saves
 * and broadcasts the change, and sets the click handlers; otherwise it resets the view to the
 * add-picture icon.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;
import android.widget.ImageView;

import elvetec.Zhenfang.Intf.User.UserInfo.ImgData;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

import java.util.ArrayList;

class BuyerPictureUploadCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    activity.progressBar.setVisibility(View.GONE);
    UserPicture userPicture = (UserPicture)data;
    if (userPicture != null) {
      Logger.logInfo(MyInfoActivity.TAG, "[MyInfo]uploadBuyerPicture...result=" + data.toString());
      if (userPicture.getStatus().getV() == 0) {
        activity.loadThumbnail(userPicture.getThumb(),
            100,
            100,
            imageView);
        // Detail fields and the image list are only updated when a detail exists; the thumbnail
        // and the click handlers are set either way.
        if (activity.userInfo.getDetail() != null) {
          activity.userInfo.getDetail().setImgthumb(userPicture.getThumb());
          activity.userInfo.getDetail().setImglarge(userPicture.getLarge());

          if (activity.userInfo.getImgdatas() == null)
            activity.userInfo.setImgdatas(new ArrayList<ImgData>());
          // The list is cleared before the add, so a buyer keeps only one image entry.
          activity.userInfo.getImgdatas().clear();

          ImgData imgData = activity.userInfo.createImgData(
              userPicture.getImgid(),
              userPicture.getThumb(),
              userPicture.getLarge(),
              userPicture.getType(),
              userPicture.getPortrait());

          activity.userInfo.getImgdatas().add(imgData);
          activity.userInfo.save();
          activity.broadcastUserInfoStatus();
        }
        // The view gets the activity's click and long-click handlers only after a successful
        // upload.
        imageView.setOnClickListener(activity.photoClickListener);
        imageView.setOnLongClickListener(activity.photoLongClickListener);
      } else {
        if (imageView != null)
          imageView.setImageResource(R.drawable.add_pic_icon_press);
      }
    } else {
      if (imageView != null)
        imageView.setImageResource(R.drawable.add_pic_icon_press);
    }
  }

  BuyerPictureUploadCallback(MyInfoActivity activity, ImageView imageView) {
    this.activity = activity;
    this.imageView = imageView;
  }

  final MyInfoActivity activity;
  private final ImageView imageView;
}
