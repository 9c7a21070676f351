package elvetec.Zhenfang.Chat;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

import java.util.Map;

/**
 * Opens the user info for a tapped visitor row, using the map at the row minus 1 and its "Object"
 * collection.
 */
class WhoVisitedItemClickListener implements AdapterView.OnItemClickListener {
    final Who_Visited_Me_Activity activity;

    @Override // AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.adapter != null) {
            this.activity.extras = (Map) this.activity.adapter.getItem(position - 1);
            this.activity.collection = (Who_Visit_Interface.Collection) this.activity.extras.get("Object");
        }
        // Every visitor row opens user info whatever its type, using the collection stored on the
        // activity, which may come from an earlier selection when there is no adapter.
        this.activity.openUserInfo(this.activity.activity, this.activity.collection.getUid(), this.activity.collection.getTitle(), this.activity.collection.getTarget(), 0);
    }

    WhoVisitedItemClickListener(Who_Visited_Me_Activity activity) {
        this.activity = activity;
    }
}
