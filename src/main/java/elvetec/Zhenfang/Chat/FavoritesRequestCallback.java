/*
 * Handles the reply to loadPurposeInfo. On success it passes the result to OpenIntentionRunnable
 * after 100 ms. On failure it increments activity.visitCount and schedules ReloadFavoritesRunnable
 * after 222 ms while the count is below 4; the count is never reset here.
 */
package elvetec.Zhenfang.Chat;

import android.os.Handler;

import elvetec.Http.Intf.VikIntfCallback;

class FavoritesRequestCallback implements VikIntfCallback {
	final My_Favorites_Activity activity;
	
	FavoritesRequestCallback(final My_Favorites_Activity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public void doing(int what, int so_far, Object msg) {

	}

	@Override
	public void finish(int error_code, Object result, Object hint) {		
		if(error_code == 0) {
			Handler handler = new Handler();
			handler.postDelayed(new OpenIntentionRunnable(this, result), 100);
		}else{
			activity.visitCount++;
			
			if(activity.visitCount < 4) {
				Handler handler = new Handler();
				handler.postDelayed(new ReloadFavoritesRunnable(this), 222);
			}
		}
	}
}
