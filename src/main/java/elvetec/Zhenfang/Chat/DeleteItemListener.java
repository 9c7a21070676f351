/*
 * Handles a choice in the action dialog for one news row: position 0 deletes the row's seqid from
 * NewsCache, removes entry index from newsItems and refreshes the list, and any choice then closes
 * actionDialog3. While newsItems is null nothing happens, and the dialog stays open.
 */
package elvetec.Zhenfang.Chat;

import android.view.View;
import android.widget.AdapterView;

import elvetec.Zhenfang.cache.NewsCache;

import java.util.Map;

class DeleteItemListener implements AdapterView.OnItemClickListener {
	final HouseNewsActivity newsActivity;
	private final Map item;
	private final int index;

	DeleteItemListener(HouseNewsActivity newsActivity, Map item, int index) {
		this.newsActivity = newsActivity;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (newsActivity.newsItems != null) {
			int seqid = Integer.valueOf("" + item.get("seqid"));
			switch (position) {
			case 0:
				NewsCache.deleteNews(newsActivity.activity, seqid);
				newsActivity.newsItems.remove(index);
				newsActivity.refreshList();
				break;
			default:
				break;
			}
			newsActivity.actionDialog3.dismiss();
		}
	}
}
