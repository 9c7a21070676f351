/*
 * On a long press of a history row, stores the row's map and collection on the activity and opens
 * a two-button confirmation dialog. The confirm listener gets the raw row position, and the cancel
 * listener dismisses the dialog. Returning true consumes the long press, so no ordinary item click
 * follows it.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;

import java.util.Map;

class TransactionHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Transaction_History_Activity activity;

    @Override // AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.adapter != null) {
            this.activity.extras = (Map) this.activity.adapter.getItem(position - 1);
            this.activity.collection = (Who_Visit_Interface.Collection) this.activity.extras.get("Object");
        }
        this.activity.showTwoButtonDialog("是否删除该记录", new TransactionDeleteListener(this, position), new TransactionDeleteCancelListener(this));
        return true;
    }

    TransactionHistoryItemLongClickListener(Transaction_History_Activity activity) {
        this.activity = activity;
    }
}
