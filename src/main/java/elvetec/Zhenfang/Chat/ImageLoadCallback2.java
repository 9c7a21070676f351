/*
 * Download callback for EstateViewHolder: on success it treats the result as a local file path and
 * asks the holder to show that bitmap in the captured ImageView.
 */
package elvetec.Zhenfang.Chat;

import android.widget.ImageView;

import elvetec.Http.Intf.VikIntfCallback;

class ImageLoadCallback2 implements VikIntfCallback {
	final EstateViewHolder holder;
	private final ImageView imageView;
	
	ImageLoadCallback2(final EstateViewHolder parent, final ImageView imgV) {
		super();
		
		holder = parent;
		imageView = imgV;
	}
	
	@Override
	public void doing(int what, int so_far, Object msg) {

	}

	@Override
	public void finish(int error_code, Object result, Object hint) {

		// String.valueOf turns a null result into "null", so path is never null here; such a path
		// fails to decode and leaves the view unchanged.
		String path = String.valueOf(result);
		if(error_code == 0 && path != null && !path.equals("") && imageView != null)
		{
			holder.showLocalBitmap(path, imageView);
		}
	}
}
