/*
 * Click listener that closes the given HouseRecommendActivity by calling finish on it.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final HouseRecommendActivity activity;
	
	BackClickListener(final HouseRecommendActivity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
