/*
 * Handles the result of a buyer picture upload for MyInfoActivity3_1. A UserPicture whose status
 * value is 0 counts as success: its thumbnail is shown in the given ImageView, and its thumb and
 * large URLs are written into the current detail entry of the activity's purposeInfo. That entry
 * is then saved and the layout is bound again. A null result or any other status value puts the
 * add-picture image back in the view instead.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.ImageView;

import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.ResultCallback;

import java.util.ArrayList;

class BuyerPictureUploadCallback2 implements ResultCallback
{
	final MyInfoActivity3_1 activity;
	private final ImageView imageView;
	
	BuyerPictureUploadCallback2(MyInfoActivity3_1 a, ImageView iv)
	{
		activity = a;
        imageView = iv;
	}
	
	public void onResult(Object result)
	{
        UserPicture picture = (UserPicture)result;
        if(picture != null)
        {
        	Logger.logInfo(MyInfoActivity3_1.logTag11, "[MyInfo]uploadBuyerPicture...result=" + result.toString());
            // Status value 0 means the upload was accepted; any other value takes the same
            // fallback as a null result.
            if(picture.getStatus().getV() == 0)
            {
                activity.loadThumbnail(picture.getThumb(), 100, 100, imageView);
                // The detailIndex bound check keeps the get calls below in range. An empty or
                // missing detail list skips the model update, but the click listeners are still
                // attached.
                if(activity.purposeInfo != null && activity.purposeInfo.getDetail() != null
                        && activity.purposeInfo.getDetail().size() > 0
                        && activity.detailIndex < activity.purposeInfo.getDetail().size())
                {
                    activity.purposeInfo.getDetail().get(activity.detailIndex).setImgthumb(picture.getThumb());
                    activity.purposeInfo.getDetail().get(activity.detailIndex).setImglarge(picture.getLarge());
                    if(activity.purposeInfo.getImgdatas() == null)
                    {
                        activity.purposeInfo.setImgdatas(new ArrayList<UserPurposeInfo.ImgData>());
                    }
                    // Clearing first means the list ends up holding only the newly uploaded
                    // picture's ImgData, whatever it held before.
                    activity.purposeInfo.getImgdatas().clear();

                    UserPurposeInfo.ImgData imgdata = activity.purposeInfo.createImgData(
                            picture.getImgid(), picture.getThumb(), picture.getLarge(),
                            picture.getType(), picture.getPortrait());
                    activity.purposeInfo.getImgdatas().add(imgdata);
                    activity.purposeInfo.save();
                    activity.onLayoutBound();
                }
                imageView.setOnClickListener(activity.photoClickListener);
                imageView.setOnLongClickListener(activity.photoLongClickListener);
            }
            else
            {
                if(imageView != null)
                {
                    imageView.setImageResource(R.drawable.add_pic_icon_press);
                }
            }
        }
        else
        {
            if(imageView != null)
            {
                imageView.setImageResource(R.drawable.add_pic_icon_press);
            }
        }
	}
}
