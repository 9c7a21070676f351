/*
 * Finishes a seller-picture download started by EstateUserCard.loadPicture: on status 0 with a
 * non-empty path that checkImageFile accepts for mainIcon, it draws a square thumbSize thumbnail
 * into the view passed to finish; progress calls do nothing.
 */
package elvetec.Zhenfang;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class IconImageCallback implements VikIntfCallback {
	
	final EstateUserCard target;
	
	IconImageCallback(EstateUserCard card) {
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
			&& (target.checkImageFile(filePath,target.mainIcon,null))) {
				target.thumbnailLoader.display(filePath,
				target.thumbSize, target.thumbSize, true,
				(ImageView)view);
			}
		}
	}
}
