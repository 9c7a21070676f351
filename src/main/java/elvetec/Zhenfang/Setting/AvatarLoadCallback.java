/*
 * Receives the result of an avatar download and, on status 0 with a non-empty path, has the row's
 * image displayer show that file in the ImageView passed as the tag, sized to the row's square
 * avatar size.
 */
package elvetec.Zhenfang.Setting;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class AvatarLoadCallback implements VikIntfCallback {

	final BlackListItemHolder holder;

	AvatarLoadCallback(BlackListItemHolder holder) {

		this.holder = holder;
	}

	@Override
	public void doing(int status, int value, Object tag) {

	}

	@Override
	public void finish(int status, Object rendering, Object tag) {
		String path = String.valueOf(rendering);

		if (status == 0) {
			if (path != null && !path.equals("")) {

				holder.imageLoader.display(path, holder.imageSize,
						holder.imageSize, true, (ImageView) tag);
			}
		}
	}
}
