/*
 * Opens ImageViewerActivity on the image of the activity's current detail entry. The large and
 * thumbnail URLs go in as one-element lists under image_path and small_image_path. The start index
 * is 0 because the viewer receives only that single image.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.Intent;
import android.view.View;

import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.R;

import java.util.ArrayList;

class DetailImageClickListener implements View.OnClickListener
{
	final MyInfoActivity3_1 activity;

	DetailImageClickListener(MyInfoActivity3_1 a)
	{
		activity = a;
	}

	public void onClick(View v)
	{
		if(activity.purposeInfo.getDetail().get(activity.detailIndex)!=null)
		{
			String imgthumb = activity.purposeInfo.getDetail().get(activity.detailIndex).getImgthumb();
		    String imglarge = activity.purposeInfo.getDetail().get(activity.detailIndex).getImglarge();
		    ArrayList<String> imagePath = new ArrayList<String>();
		    ArrayList<String> smallImagePath = new ArrayList<String>();
		    imagePath.add(imglarge);
		    smallImagePath.add(imgthumb);
		    Intent intent = new Intent(activity.activity, ImageViewerActivity.class);
		    intent.putExtra("index", 0);
		    intent.putStringArrayListExtra("image_path", imagePath);
		    intent.putStringArrayListExtra("small_image_path", smallImagePath);
		    activity.startActivity(intent);
		    // The enter and exit animations are set right after startActivity so that they apply
		    // to this transition.
		    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		}
	}
}
