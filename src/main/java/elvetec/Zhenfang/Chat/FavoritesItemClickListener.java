/*
 * Handles a tap on a favorites row. It stores the tapped entry in activity.extras and its
 * collection in activity.collection, then picks a destination by collection type. Type 3 opens the
 * news page in WebViewActivity, type 1 opens the user's profile, and any other type calls
 * loadPurposeInfo.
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

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
	final My_Favorites_Activity activity;
	
	FavoritesItemClickListener(final My_Favorites_Activity parent) {
		super();
		
		activity = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.adapter != null) {
			// The list position is one ahead of the adapter index, hence position - 1. If the
			// adapter is null, the collection from an earlier tap is used.
			activity.extras = (Map<String, Object>)activity.adapter.getItem(position - 1);
			activity.collection = (Who_Visit_Interface.Collection)activity.extras.get("Object");
		}

		if(activity.collection != null && activity.collection.getType() == 3) {
			//切换到WebViewActivity界面
			Intent intent = new Intent(activity.activity, WebViewActivity.class);
			final int cid = UserState.getLocCidSetting();
			// The city id is sent twice: in plain form as lgid and encrypted with
			// Crypto.StrEncrypt as __key.
			final String sencryCid = Crypto.StrEncrypt(String.valueOf(cid));
			
			// The URL is built from the first available host, e.g. host +
			// "wap/house_news.php?nid=42&lgid=7&__key=" followed by the encrypted "7".
			intent.putExtra("url", IntfHost.getAvailableHostUrl() + "wap/house_news.php?nid=" + activity.collection.getTskid() + "&lgid=" + cid + "&__key=" + sencryCid);
			intent.putExtra("title","房产新闻");
			intent.putExtra("subtitle","#真房买卖-房产新闻#" + activity.collection.getTitle());
			intent.putExtra("photo", activity.collection.getImgthumb() + "");
			intent.putExtra("time", "");
			intent.putExtra("News", true);
			intent.putExtra("tskId", "" + activity.collection.getTskid());
			activity.startActivity(intent);
		} else if(activity.collection != null) {	
			if(activity.collection.getType() == 1) {
				activity.openUserInfo(activity.activity, 
						activity.collection.getUid(), 
						activity.collection.getTitle(), 
						activity.collection.getTarget(),
						0, 
						activity.collection.getImgthumb(),
						activity.collection.getTskid());
			}else{
				// loadPurposeInfo is the same call that FavoritesRequestCallback retries after a
				// failure.
				activity.loadPurposeInfo();
			}
		}
	}	
}
