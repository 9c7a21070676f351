/*
 * Handles the reply to a portrait change: on success it records the chosen photo's index as the
 * portrait in the purpose info together with the activity's selectIndex, saves it and rebinds the
 * photo grid; on failure it shows a toast.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Context;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.ResultCallback;

class PortraitUpdateCallback implements ResultCallback {
  @Override
  public void onResult(Object success) {
    if ((Boolean)success) {
      owner.owner.activity.purposeInfo.setPortrait(portraitData.index, owner.owner.activity.selectIndex);
      owner.owner.activity.purposeInfo.save();
      // The photo grid is rebound after the save.
      owner.owner.activity.refreshPhotoGrid();
    } else {
      AppUtils.showToastText((Context)owner.owner.activity.activity, ("更新异常，请稍候再试。"));
    }
  }

  PortraitUpdateCallback(OptionItemClickListener owner, PhotoItem portraitData) {
    this.owner = owner;
    this.portraitData = portraitData;
  }

  final OptionItemClickListener owner;
  private final PhotoItem portraitData;
}
