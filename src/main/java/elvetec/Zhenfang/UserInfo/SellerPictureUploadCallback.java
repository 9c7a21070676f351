/*
 * Handles the result of a seller picture upload. It hides the progress bar and calls
 * removePicture(-1) on the user info, then on a status value of 0 puts the new image first in the
 * image list and saves. The photo grid is refreshed and the status is broadcast whatever the
 * result.
 */
package elvetec.Zhenfang.UserInfo;

import android.view.View;

import elvetec.Zhenfang.Intf.User.UserInfo.ImgData;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.ResultCallback;

class SellerPictureUploadCallback implements ResultCallback {
  @Override
  public void onResult(Object data) {
    activity.progressBar.setVisibility(View.GONE);
    activity.userInfo.removePicture(-1);
    UserPicture userPicture = (UserPicture)data;
    if (userPicture != null) {
      Logger.logInfo(MyInfoActivity.TAG, "[MyInfo]uploadSellerPicture...result=" + data.toString());
      if (userPicture.getStatus().getV() == 0) {
        ImgData imgData = activity.userInfo.createImgData(userPicture.getImgid(),
            userPicture.getThumb(),
            userPicture.getLarge(),
            userPicture.getType(),
            userPicture.getPortrait());
        activity.userInfo.getImgdatas().add(0, imgData);
        if (activity.userInfo.getDetail() != null) {
          // When the detail has no thumbnail yet, the new image becomes the portrait.
          if (activity.userInfo.getDetail().getImgthumb() == null ||
              activity.userInfo.getDetail().getImgthumb().equals("")) {
            activity.userInfo.setPortrait(imgData.getImgid());
          }
        }
        activity.userInfo.save();
      }
    }
    activity.refreshPhotoGrid();
    activity.broadcastUserInfoStatus();
  }

  SellerPictureUploadCallback(MyInfoActivity activity) { this.activity = activity; }

  final MyInfoActivity activity;
}
