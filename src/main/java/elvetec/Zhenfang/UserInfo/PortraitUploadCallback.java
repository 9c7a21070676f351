/*
 * Handles a finished seller picture upload for MyInfoActivity3_1. It first calls
 * purposeInfo.removePicture(-1, detailIndex). On status 0 it puts the new image data at the front
 * of the list, tags that entry with estateId when one is set, makes it the portrait if the current
 * detail entry has no thumbnail, and saves. The photo grid is refreshed and the layout bound again
 * whether or not the upload succeeded.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.ResultCallback;

class PortraitUploadCallback implements ResultCallback
{
	final MyInfoActivity3_1 activity;
	
	PortraitUploadCallback(MyInfoActivity3_1 a)
	{
		activity = a;
	}
	
	public void onResult(Object result)
	{
        // The removal runs before the result is checked, so it also happens when the upload fails
        // or returns null.
        activity.purposeInfo.removePicture(-1, activity.detailIndex);
        UserPicture picture = (UserPicture) result;
        if (picture != null) {
            Logger.logInfo(MyInfoActivity3_1.logTag11, "[MyInfo]uploadSellerPicture...result=" + result.toString());
            if (picture.getStatus().getV() == 0) {
                UserPurposeInfo.ImgData imgdata = activity.purposeInfo.createImgData(
                        picture.getImgid(), picture.getThumb(), picture.getLarge(),picture.getType(), picture.getPortrait());
                activity.purposeInfo.getImgdatas().add(0, imgdata);
                // An estateId of -1 leaves the new entry's eid untouched.
                if(activity.estateId != -1) {
                		activity.purposeInfo.getImgdatas().get(0).setEid(activity.estateId);
                }

                if(activity.purposeInfo != null && activity.purposeInfo.getDetail() != null
                        && activity.purposeInfo.getDetail().size() > 0
                        && activity.detailIndex < activity.purposeInfo.getDetail().size())
                {
                    if(activity.purposeInfo.getDetail().get(activity.detailIndex) != null)
                    {
                        if( activity.purposeInfo.getDetail().get(activity.detailIndex).getImgthumb()==null||
                         activity.purposeInfo.getDetail().get(activity.detailIndex).getImgthumb().equals(""))
                        activity.purposeInfo.setPortrait(
                                imgdata.getImgid(), activity.detailIndex);
                    }
                    activity.purposeInfo.save();                 
                }
            }
        }

        activity.refreshPhotoGrid();

		activity.onLayoutBound();
	}
}
