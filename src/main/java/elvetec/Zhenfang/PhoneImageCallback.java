/*
 * Finishes a buyer-avatar download started by EstateUserCard.loadPicture: on status 0 with a
 * non-empty path that checkImageFile accepts for avatarImage, it hides the initials text and then
 * draws a square thumbSize thumbnail into the view passed to finish.
 */
package elvetec.Zhenfang;

import android.view.View;
import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class PhoneImageCallback implements VikIntfCallback {
	
	final EstateUserCard target;
	
	PhoneImageCallback(EstateUserCard card) {
		target = card;
	}

	@Override
	public void doing(int type, int progress, Object param) {
	}

	@Override
	public void finish(int status, Object message, Object view) {
		final String filePath = String.valueOf(message);
		if (status == 0) {
			if ((filePath != null) && (!filePath.equals(""))
			&& (target.checkImageFile(filePath,target.avatarImage,target.avatarText))) {
				if(target.avatarText!=null){
					target.avatarText.setVisibility(View.GONE);
				}
				target.thumbnailLoader.display(filePath,
				target.thumbSize, target.thumbSize, true,
				(ImageView)view);
			}
		}
	}
}
