/*
 * Confirm button of the cancel-favorite dialog: it shows the activity's progress overlay and asks
 * it to remove the currently selected collection.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class CancelFavoriteClickListener implements View.OnClickListener {
	final FavoritesItemLongClickListener parent;
	private final int position;
	
	CancelFavoriteClickListener(final FavoritesItemLongClickListener parent, final int position) {
		super();
		
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(parent.activity.collection != null)
		{
			parent.activity.progressLayout.setVisibility(View.VISIBLE);
			// position is the list position; subtracting one matches the position - 1 adapter
			// lookup in FavoritesItemLongClickListener.
			parent.activity.removeFavorite(parent.activity.collection.getTskid(), position - 1);
		}
	}
}
