/*
 * Runs after a successful purpose-info reply. It looks for the detail whose purpose id matches the
 * selected favorite's tskid, then opens IntentionDetailsActivtiy with that detail and the
 * favorite's uid, title and thumbnail, and marks the launch as coming from Favorites.
 */
package elvetec.Zhenfang.Chat;

import android.content.Intent;

import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.UserInfo.IntentionDetailsActivtiy;

import java.io.Serializable;

class OpenIntentionRunnable implements Runnable {
	final FavoritesRequestCallback parent;
	private final Object data;
	
	OpenIntentionRunnable(final FavoritesRequestCallback callback, final Object data) {
		super();
		
		parent = callback;
		this.data = data;
	}
	
	@Override
	public void run() {	
		UserPurposeInfo detailinfo = (UserPurposeInfo)data;
		
		if(detailinfo != null && detailinfo.getStatus() != null && detailinfo.getStatus().getV() == 0) {
			//查找与收藏id对应的意向
			int tempid = 0;
			// The last match wins, and no match keeps index 0: for purpose ids [5, 9, 5] and tskid
			// 5, tempid becomes 2.
			if(detailinfo != null && detailinfo.getDetail() != null) {
				for(int i = 0; i < detailinfo.getDetail().size(); i++){
					if(detailinfo.getDetail().get(i).getPurposeId() == parent.activity.collection.getTskid()) {
						tempid = i;
					}
				}
			}
			
			// An empty or missing detail list opens nothing, which also keeps get(tempid) in
			// range.
			if(detailinfo.getDetail() == null || detailinfo.getDetail().size() == 0) {
				return;
			}
			Intent intent = new Intent(parent.activity, IntentionDetailsActivtiy.class);
			intent.putExtra("userInfo", (Serializable)detailinfo.getDetail().get(tempid));
			intent.putExtra("uid", parent.activity.collection.getUid());
			intent.putExtra("name", parent.activity.collection.getTitle());
			intent.putExtra("Imgthumb", parent.activity.collection.getImgthumb());
			intent.putExtra("Favorites", true);
			parent.activity.startActivity(intent);
		}
	}
}
