/*
 * Opens the detail of a tapped history row. It stores the row's map and its "Object" collection on
 * the activity, then branches on the collection type. Type 1 opens the user info for the
 * collection's uid, title and target. Type 2 opens a news page in WebViewActivity with title,
 * share text, thumbnail and task id extras, and other types do nothing.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import elvetec.Crypto.Crypto;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.WebViewActivity;
import elvetec.Zhenfang.account.UserState;

import java.util.Map;

class TransactionHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final Transaction_History_Activity activity;

    @Override // AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.adapter != null) {
            // The list row is one ahead of the adapter index, so tapped row 1 reads adapter item
            // 0.
            this.activity.extras = (Map) this.activity.adapter.getItem(position - 1);
            this.activity.collection = (Who_Visit_Interface.Collection) this.activity.extras.get("Object");
        }
        // Without an adapter, the collection stored by an earlier tap or long press is used again.
        if (this.activity.collection != null && this.activity.collection.getType() == 1) {
            this.activity.openUserInfo(this.activity.activity, this.activity.collection.getUid(), this.activity.collection.getTitle(), this.activity.collection.getTarget(), 0);
        } else if (this.activity.collection != null && this.activity.collection.getType() == 2) {
            Intent intent = new Intent(this.activity.activity, WebViewActivity.class);
            int lgid = UserState.getLocCidSetting();
            // The location id goes into the url both plainly as lgid and in its Crypto.StrEncrypt
            // form as __key.
            String __key = Crypto.StrEncrypt(String.valueOf(lgid));
            // For tskid 57 and lgid 3, the path after the host is
            // wap/house_news.php?nid=57&lgid=3&__key= followed by the encrypted "3".
            intent.putExtra("url", String.valueOf(IntfHost.getAvailableHostUrl()) + "wap/house_news.php?nid=" + this.activity.collection.getTskid() + "&lgid=" + lgid + "&__key=" + __key);
            intent.putExtra("title", "房产新闻");
            intent.putExtra("subtitle", "#真房买卖-房产新闻#" + this.activity.collection.getTitle());
            // String.valueOf turns a null thumbnail into the text "null" rather than a null extra.
            intent.putExtra("photo", new StringBuilder(String.valueOf(this.activity.collection.getImgthumb())).toString());
            intent.putExtra("time", "");
            intent.putExtra("News", true);
            intent.putExtra("tskId", new StringBuilder(String.valueOf(this.activity.collection.getTskid())).toString());
            this.activity.startActivity(intent);
        }
    }

    TransactionHistoryItemClickListener(Transaction_History_Activity activity) {
        this.activity = activity;
    }
}
