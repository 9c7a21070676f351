/*
 * Forwards list item clicks to the owning ListDialog's itemClickListener, passing the ListView
 * given at construction as the view argument.
 */
package elvetec.Zhenfang.UI;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

 class ItemClickRelay implements AdapterView.OnItemClickListener
 {
   final ListDialog owner;

   ItemClickRelay(ListDialog owner, ListView listView)
   {
	   this.owner = owner;
	   this.listView = listView;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
	   owner.itemClickListener.onItemClick(parent, this.listView, position, id);
   }

private final ListView listView;
}
