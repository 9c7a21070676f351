/*
 * Finishes a contacts-tab image download started by EstateUserCard.loadPicture: on status 0 with a
 * non-empty path that checkImageFile accepts for contactsIcon, using contactsAvatarText as the
 * initials fallback, it draws a square thumbSize thumbnail into the view passed to finish.
 */
package elvetec.Zhenfang;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ContactsImageCallback implements VikIntfCallback {
	
	final EstateUserCard target;
	
	ContactsImageCallback(EstateUserCard card) {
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
			&& (target.checkImageFile(filePath,target.contactsIcon,target.contactsAvatarText))) {

				target.thumbnailLoader.display(filePath,
				target.thumbSize, target.thumbSize, true,
				(ImageView)view);
			}						
		}
	}
}
