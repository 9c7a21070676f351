/*
 * Dialog button that closes the favorites activity's open dialogs through dismissDialogs.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final FavoritesItemLongClickListener parent;
	
	DismissClickListener(final FavoritesItemLongClickListener parent) {
		super();
		
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.activity.dismissDialogs();
	}
}
