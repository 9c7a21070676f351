/*
 * Shows a web page whose title, URL, subtitle and photo come from the starting intent. News items
 * also get a share button and a favorite toggle. When WeChat is installed, the share button opens
 * a dialog listing Weibo, WeChat friends and WeChat moments. Weibo sharing uses an installed Weibo
 * app on a worker thread, or else a stored or newly authorized token with the current location.
 * WeChat sharing sends a web page message with an optional thumbnail. Favorites are added, removed
 * and listed through one remote interface, and replies arrive through callback objects that hold
 * this activity.
 */
package elvetec.Zhenfang;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.Share.ShareAppFinder;
import elvetec.Zhenfang.Share.WeiboAuthPrefs;
import elvetec.Zhenfang.Share.WeiboShareHelper;
import elvetec.Zhenfang.location.LocationHelper;
import elvetec.Zhenfang.util2.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	View topBar;
	TextView titleView;
	WebView webView;
	String url, subtitle, photoUrl;
	ImageView collectButton;
	/**
	 * Item id from the intent; it is sent with favorite add and remove requests.
	 */
	String tskId = null;
	private ImageView titleIcon;
	private boolean isNews=false;
	/**
	 * Last requested favorites page, starting at 1.
	 */
	private int page=0;
	boolean hasMore=false;
	private final int pageSize=12;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		autoLogin = false;
		topBar = findViewById(R.id.top_bar);
		titleView = (TextView) findViewById(R.id.title_name);
		tskId = this.getIntent().getStringExtra("tskId");
		View share = findViewById(R.id.sharetx);
		if (share != null) {
			share.setOnClickListener(this);
		}
		isNews=this.getIntent().getBooleanExtra("News", false);
		if(isNews){
			share.setVisibility(View.VISIBLE);
		}else{
			share.setVisibility(View.GONE);
		}
		
		webView = (WebView) findViewById(R.id.webview);
		// Shows the loading text as inline HTML until the real URL replaces it.
		webView.loadDataWithBaseURL(null, getString(R.string.is_loading), "text/html", "utf-8", null);
		collectButton = (ImageView) findViewById(R.id.collect);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		if (titleIcon != null) {
			titleIcon.setOnClickListener(this);
		}
		if (collectButton != null) {
			collectButton.setOnClickListener(this);
		}
		findViewById(R.id.title_icon).setOnClickListener(this);

		Intent intent = this.getIntent();
		if (intent != null) {
			showLayoutDialog(R.string.is_loading);
			String title = intent.getStringExtra("title");
			if (title != null) {
				titleView.setText(title);
			}
			url = intent.getStringExtra("url");
			if (url != null) {
				webView.loadUrl(url);
			}
			subtitle = intent.getStringExtra("subtitle");
			photoUrl = intent.getStringExtra("photo");

		}
		webView.setWebChromeClient(new WebViewChromeClient(this));
		// Favorites are fetched only for news, the only case in which the collect icon is made
		// visible.
		if(isNews&&collectButton!=null){
			collectButton.setVisibility(View.VISIBLE);
			loadFavorites();
		}
		
	}

	Thread shareThread;

	private com.a.a.a.a_2 shareApi;

	/**
	 * With no Weibo app found, falls back to token-based sharing. Otherwise a worker thread is
	 * started only while shareThread is null, so a second tap while one exists does nothing.
	 */
	void shareToWeibo(final String message, final String title, final String icon) {
		String[] sina = ShareAppFinder.findShareActivity("sina.weibo");
		if (sina == null) {
			share(message);
		} else {
			if (shareThread == null) {
				shareThread = new Thread(new ShareImageTask(this, icon, message, title, sina));
				shareThread.start();
			}
		}
	}

	// toFriend: true sends to a chat, false to the timeline
	void shareToWechat(boolean toFriend, String title, String webpageUrl, String imageUrl) {
		Bitmap thumb = null;
		String imagePath;
		// Only http image URLs are mapped to a local cached path. The thumbnail is read from that
		// file, not downloaded here.
		if (AppUtils.isNotEmpty(imageUrl) && AppUtils.isHttpUrl(imageUrl)) {
			imagePath = AppUtils.getImagePath(imageUrl, StoragePaths.picDir);
		} else {
			imagePath = null;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		if (AppUtils.isNotEmpty(imagePath)) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses 2 bytes per pixel instead of 4. The decoded bitmap is then scaled
				// down, with 80 as the limit.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				thumb = BitmapUtils.scaleToMaxSize(BitmapFactory.decodeFile(imagePath, options), 80);
			} catch (Exception e) {
			}
		}
		// If decoding or scaling fails, thumb stays null and the message is sent without a
		// thumbnail.
		if (thumb != null) {
			msg.thumbData = AppUtil.bitmapToBytes(thumb, true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A time-based transaction string tags this request.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = toFriend ? 0 : 1;
		api.sendReq(req);
	}

	/**
	 * Sends an act=fav_add request with the login id from preferences, the item type and the item
	 * id. CollectAddCallback receives the reply.
	 */
	private void addFavorite(final int type, final String tskId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("act", "fav_add"));
		params.add(new BasicNameValuePair("type", "" + type));
		params.add(new BasicNameValuePair("tskId", tskId));
		Who_Visit_Interface.Do(activity, params, new CollectAddCallback(this));
	}

	/**
	 * Sends an act=fav_del request with the login id and item id. CollectCancelCallback receives
	 * the reply.
	 */
	private void removeFavorite(final String tskId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("act", "fav_del"));
		params.add(new BasicNameValuePair("tskId", tskId));
		Who_Visit_Interface.Do(activity, params, new CollectCancelCallback(this));
	}

	/**
	 * Shares at once if the stored Weibo token passes its check. Otherwise it drops the token and
	 * starts authorization, handing the message to ShareResultCallback.
	 */
	protected void share(final String message) {
		shareApi = WeiboAuthPrefs.loadWeiboToken(activity);
		if (shareApi.a()) {
			shareWithLocation(message);
		} else {
			// 如果没有登录
				shareApi = null;
				WeiboShareHelper.authorizeSina(activity, new ShareResultCallback(this, message));
		}
	}

	final void shareWithLocation(final String message) {
		showLayoutDialog(R.string.is_doing);
		// The token is reloaded when share() found none usable, so a share after signing in
		// uses the token just bound.
		if (shareApi == null) {
			shareApi = WeiboAuthPrefs.loadWeiboToken(activity);
		}
		com.a.a.a.a.a mAccessTokenAPI = new com.a.a.a.a.a(shareApi);
		// Latitude and longitude stay "0" when no location is available.
		String lat = "0";
		String lon = "0";
		BDLocation loc = LocationHelper.getLocation(this, null);
		if (loc != null) {
			lat = "" + loc.getLatitude();
			lon = "" + loc.getLongitude();
		}
		// Posts the message with coordinates; errors are reported to WebViewErrorListener.
		mAccessTokenAPI.a(message, lat, lon, new WebViewErrorListener(this));
	}



	Who_Visit_Interface favoriteApi;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_icon:
			this.finish();
			break;
		case R.id.sharetx:
			IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
			if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
				AppUtils.showToastText(activity, "手机没安装微信");
			} else {
				final ArrayList<ContentValues> items = new ArrayList<ContentValues>();
				ContentValues item = new ContentValues();
				item.put("icon", R.drawable.fx1);
				item.put("name", "微博分享");
				items.add(item);

				item = new ContentValues();
				item.put("icon", R.drawable.fx2);
				item.put("name", "微信好友");
				items.add(item);

				item = new ContentValues();
				item.put("icon", R.drawable.fx3);
				item.put("name", "微信朋友圈");
				items.add(item);
				this.showContentDialog("分享到", items, new ShareMenuClickListener(this));
			}

			break;
		case R.id.collect:
			// The icon's drawable is compared with collect_2 by constant state. collect_2 leads to
			// adding the item with type 3; any other image leads to removing it.
			if (collectButton.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.collect_2).getConstantState())) {
				addFavorite(3, tskId);
			} else {
				removeFavorite(tskId);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the favorites list. When hasMore is false, paging restarts at page 1. While it is
	 * true, each call asks for the next page, so 1, 2, 3 and so on.
	 */
	final void loadFavorites() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("act", "fav_list"));
		if (hasMore) {
			page++;
			params.add(new BasicNameValuePair("page", "" + page));
		} else {
			page = 1;
			params.add(new BasicNameValuePair("page", "1"));
		}
		Who_Visit_Interface.Do(activity, params, new CollectStatusCallback(this));
	}

	/**
	 * Created during construction on the main thread, so WebViewMessageCallback handles its
	 * messages on that thread.
	 */
	Handler shareHandler = new Handler(new WebViewMessageCallback(this));
	
}
