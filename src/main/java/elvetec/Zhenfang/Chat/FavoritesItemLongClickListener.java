/*
 * Long-press handler for favorites rows: it records the pressed entry on the activity and asks
 * whether to cancel that favorite, wiring the confirm and dismiss buttons to
 * CancelFavoriteClickListener and DismissClickListener.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

import java.util.Map;

class FavoritesItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final My_Favorites_Activity activity;
	
	FavoritesItemLongClickListener(final My_Favorites_Activity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.adapter != null)
		{
			// This is the same position - 1 adapter lookup as in FavoritesItemClickListener; the
			// raw position goes to the cancel listener, which subtracts one itself.
			activity.extras = (Map<String, Object>)activity.adapter.getItem(position - 1);
			activity.collection = (Who_Visit_Interface.Collection)activity.extras.get("Object");
		}
	
		activity.showTwoButtonDialog("是否取消该收藏", 
				new CancelFavoriteClickListener(this, position),
				new DismissClickListener(this));
		
		// Returning true consumes the long press, so no item click fires afterwards.
		return true;
	}              
}
