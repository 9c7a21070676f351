/*
 * Click listener bound to My_Favorites_Activity whose onClick performs no action.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {
	final My_Favorites_Activity activity;
	
	FavoritesClickListener(final My_Favorites_Activity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
	}
}
