/*
 * Completes removal of the single image. On success it turns the icon back into an add button with
 * its click listener and no long-press action. It then clears the current detail's large and
 * thumbnail images, drops the image data, saves and lays out again. On failure it does nothing.
 */
package elvetec.Zhenfang.UserInfo;

import android.widget.ImageView;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo.UserDetail;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;

class RemoveImageCallback implements ResultCallback {
	final PhotoMenuClickListener parent;

	RemoveImageCallback(PhotoMenuClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onResult(Object result) {
		if ((Boolean)result) {
			ImageView imageView = (ImageView) parent.parent.activity.findViewById(R.id.icon);
			if (imageView!=null) {
				imageView.setImageResource(R.drawable.add_pic_icon_press);
				imageView.setOnClickListener(parent.parent.activity.addPhotoClickListener);
				imageView.setOnLongClickListener(null);
			}
			// Both image fields are set to the empty string, not null.
			parent.parent.activity.purposeInfo.getDetail().get(parent.parent.activity.detailIndex).setImglarge("");
			parent.parent.activity.purposeInfo.getDetail().get(parent.parent.activity.detailIndex).setImgthumb("");

			parent.parent.activity.purposeInfo.setImgdatas(null);
			parent.parent.activity.purposeInfo.save();

			parent.parent.activity.onLayoutBound(); // 图片调整重新布局
		}

	}
}
