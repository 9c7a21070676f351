/*
 * Handles a pick in the share-channel sheet. It closes open dialogs, offers two preset share
 * messages in a list dialog, and hands the chosen channel position to a ShareTypeClickListener.
 */
package elvetec.Zhenfang.Setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.ArrayList;

class ShareSheetItemClickListener implements OnItemClickListener {
	final MyListingDetailsActivity activity;

	ShareSheetItemClickListener(MyListingDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList<String> items = new ArrayList();
		items.add("这是我现在正在出售的房源 ，各位有兴趣看一下");
		items.add("亲，这套房子不错，推荐给你");
		activity.dismissDialogs();
		activity.showItemListDialog("请选择分享信息",items, -1,
				new ShareTypeClickListener(this, items, position));
	}
}
