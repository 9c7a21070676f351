/*
 * Shows one buyer's purchase intention, taken from the Intent that launched the screen. onCreate
 * reads the extras and fills the poster header with uid, name, and thumbnail or initials, but only
 * when the "Favorites" extra is true. It then binds the serialized UserDetail to the price,
 * location, unit, community, description, status and six buy-mark views, and sends a
 * favourites-list request and a seller-info load. Each network or cache request hands its result
 * to a callback object built with this activity. Clicks close the screen, open a share dialog, add
 * or remove the favourite, or open the poster's profile.
 */
package elvetec.Zhenfang.UserInfo;

import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.Share.ShareAppFinder;
import elvetec.Zhenfang.Share.WeiboAuthPrefs;
import elvetec.Zhenfang.Share.WeiboShareHelper;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own click listener for the collect, back, share and profile-row views, so
 * every tap on those arrives in onClick and is told apart by view id.
 */
public class IntentionDetailsActivtiy extends BaseActivity implements
		View.OnClickListener {
	private TextView priceView;
	private TextView cityView;
	private TextView districtView;
	private TextView statusView;
	private TextView communityView;
	private TextView apartmentView;
	private TextView descriptionView;
	private TextView userNameView;
	private TextView uidView;

	/**
	 * Taken from the "id" extra at the end of onCreate, after the favourites request has already
	 * been sent.
	 */
	private int requestId = 0;
	private String name = null;
	/**
	 * Poster uid from the "uid" extra; -1 means none was passed, and the header shows it only when
	 * it is above zero.
	 */
	int uid = -1;
	private String imgThumb = null;
	ImageDisplayer imageLoader;
	ImageView buyIcon;

	Thread shareThread;
	private String remark = null;
	private String tag = null;
	private String shareText = null;

	private String shareTitle = null;
	private ImageView backButton;
	private ImageView shareButton;
	ImageView collectButton;

	private a_2 shareManager;
	/**
	 * Page number sent with "fav_list": it is reset to 1 on a fresh load and increased by one only
	 * while isLoadingMore is true.
	 */
	private int pageIndex = 0;
	boolean isLoadingMore = false;

	/**
	 * Role passed to the profile view on a tap of the profile row; it is -1 until some other code
	 * assigns it.
	 */
	int userRole = -1;
	int collectRetryCount = 0;
	/**
	 * Status from the "state" extra. At -1 the status label falls back to the buy state inside
	 * UserDetail; any other value overrides it.
	 */
	private int buyState = -1;
	/**
	 * When true, the collect button is hidden, so the favourite toggle cannot be reached from this
	 * screen.
	 */
	private boolean selfCollect = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intention_detailsactivity);
		priceView = (TextView) findViewById(R.id.money1);
		cityView = (TextView) findViewById(R.id.city1);
		districtView = (TextView) findViewById(R.id.city2);
		statusView = (TextView) findViewById(R.id.Status);
		collectButton = (ImageView) findViewById(R.id.collect);
		collectButton.setOnClickListener(this);
		communityView = (TextView) findViewById(R.id.Community1);
		apartmentView = (TextView) findViewById(R.id.apartMent1);
		descriptionView = (TextView) findViewById(R.id.descripTion1);

		backButton = (ImageView) findViewById(R.id.title_icon);
		backButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.sharetx);
		shareButton.setOnClickListener(this);

		buyIcon = (ImageView) findViewById(R.id.buyicon3);

		buyIconText = (TextView) findViewById(R.id.buyicon3text);

		userNameView = (TextView) findViewById(R.id.uname1);
		uidView = (TextView) findViewById(R.id.uid1);
		uid = getIntent().getIntExtra("uid", -1);
		name = getIntent().getStringExtra("name");
		imgThumb = getIntent().getStringExtra("Imgthumb");

		userInfoButton = findViewById(R.id.hehehe);
		userInfoButton.setOnClickListener(this);
		buyState = getIntent().getIntExtra("state", -1);
		selfCollect = getIntent().getBooleanExtra("selfCollect", false);
		// Hidden with GONE rather than INVISIBLE, so the button also gives up its layout space.
		if (selfCollect) {
			collectButton.setVisibility(View.GONE);
		}
		// The header row with uid, name and picture is filled only when launched with "Favorites"
		// true; otherwise the whole row is removed.
		if (!getIntent().getBooleanExtra("Favorites", false)) {
			userInfoButton.setVisibility(View.GONE);
		} else {
			if (uid > 0) {
				uidView.setText("" + uid);
			}
			if (name != null && !name.equals("")) {
				userNameView.setText(name);
			}

			if (imgThumb != null && !imgThumb.equals("")) {
				// The image is requested at the size declared in the layout params, which may be a
				// pixel count or a MATCH_PARENT/WRAP_CONTENT constant.
				int height = buyIcon.getLayoutParams().height;
				int width = buyIcon.getLayoutParams().width;
				loadImage(imgThumb, width, height, buyIcon);
			} else {
				buyIcon.setImageResource(R.drawable.buy_no_pictures);
				// without a picture, the first letters of the name stand in for it
				if (name != null && !name.equals("")) {
					// Initials use up to two characters. getBytes() uses the platform charset,
					// which is UTF-8 on Android. Two CJK characters make 6 bytes and only the
					// first is shown. Two ASCII letters such as "li" make "LI" at 2 bytes and both
					// are shown. Mixed pairs at 4 bytes show the first character.
					if (name.length() > 1) {
						String str = name.substring(0, 2).toUpperCase();
						int length = str.getBytes().length;
						if (length == 6) {
							if (str != null && !str.equals("")) {
								str = str.substring(0, 1);
								buyIconText.setVisibility(View.VISIBLE);
								buyIconText.setText(str);
							}
						} else if (length == 2) {
							if (str != null && !str.equals("")) {
								buyIconText.setVisibility(View.VISIBLE);
								buyIconText.setText(str);
							}
						} else {
							if (str != null && !str.equals("")) {
								str = str.substring(0, 1);
								buyIconText.setVisibility(View.VISIBLE);
								buyIconText.setText(str);
							}
						}
					} else {
						String str = name.toUpperCase();
						buyIconText.setVisibility(View.VISIBLE);
						buyIconText.setText(str);
					}

				}
			}
		}

		userDetail = (UserPurposeInfo.UserDetail) getIntent()
				.getSerializableExtra("userInfo");
		userInfo = new UserInfo();
		if (userDetail != null) {
			bindDetail(userDetail);
			bindBuyMarks(userDetail);
		}
		// The status label is set only when a UserDetail was passed; without one it keeps its
		// layout text. A value of 0, from either source, selects the "seeking" text in the
		// elevator colour, and anything else selects the "bought" text in the price colour.
		if (userDetail != null)
			if (buyState == -1) {
				if (userDetail.getBuystate() == 0) {
					statusView.setText("求购中");
					statusView.setTextColor(this.getResources().getColor(
							R.color.elevator));
				}else{
					statusView.setText("已购买");
					statusView.setTextColor(this.getResources().getColor(
							R.color.price));
				}
			} else {
				if (buyState == 0) {
					statusView.setTextColor(this.getResources().getColor(
							R.color.elevator));
					statusView.setText("求购中");
				} else {
					statusView.setTextColor(this.getResources().getColor(
							R.color.price));
					statusView.setText("已购买");
				}
			}

		// The favourites list is requested on every creation, whether or not a UserDetail arrived.
		loadFavoriteList();

		requestId = getIntent().getIntExtra("id", 0);
		loadSellerInfo();
	}

	/**
	 * Builds a "fav_list" request for the logged-in id read from preferences. It passes
	 * CollectionStatusCallback to Who_Visit_Interface.Do, which is where the answer is handled.
	 */
	final void loadFavoriteList() {
		List<NameValuePair> nvpList2 = new ArrayList<NameValuePair>();
		nvpList2.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		nvpList2.add(new BasicNameValuePair("act", "fav_list"));
		// Example: with isLoadingMore true and pageIndex at 1, the request asks for page 2. A
		// non-loading call always goes back to page 1.
		if (isLoadingMore) {
			pageIndex++;
			nvpList2.add(new BasicNameValuePair("page", "" + pageIndex));
		} else {
			pageIndex = 1;
			nvpList2.add(new BasicNameValuePair("page", "1"));
		}
		Who_Visit_Interface.Do(activity, nvpList2,
				new CollectionStatusCallback(this));
	}

	UserPurposeInfo.UserDetail userDetail;
	private View userInfoButton;
	Who_Visit_Interface visitInterface;

	/**
	 * Seller info is looked up by the uid inside UserDetail, not by the "uid" extra. With no
	 * UserDetail, nothing is loaded.
	 */
	private void loadSellerInfo() {
		if (userDetail == null)
			return;
		UserInfoCache.loadUserInfo(userDetail.getUid(),
				new LoadFromFileCallback(this));
	}

	UserInfo userInfo;

	/**
	 * The width and height go to ThumbnailLoadCallback rather than to the loader call itself. A
	 * fresh ImageDisplayer replaces the field on each call.
	 */
	private void loadImage(String url, int width, int height, ImageView iconImg) {
		imageLoader = new ImageDisplayer();
		ImageLoader2.loadImage(url, StoragePaths.picDir,
				new ThumbnailLoadCallback(this, width, height), iconImg);
	}

	/**
	 * If no installed app matches "sina.weibo", control goes to the account-token path. Otherwise
	 * a background thread sends the share, and only while shareThread is still null, so repeated
	 * taps reuse the first thread.
	 */
	void shareToSinaWeibo(String path) {
		String[] params = ShareAppFinder.findShareActivity("sina.weibo");
		if (params == null) {
			checkShareSetup(path);
		} else if (shareThread == null) {
			shareThread = new Thread(new ShareIntentRunnable(this, path, params));
			shareThread.start();
		}

	}

	/**
	 * Reads the stored Weibo token into shareManager and starts authorisation when its a() check
	 * returns false.
	 */
	protected void checkShareSetup(String path) {

		shareManager = WeiboAuthPrefs
				.loadWeiboToken(activity);
		if (!shareManager.a()) {
			WeiboShareHelper.authorizeSina(activity,
					new EmptyShareCallback(this));
		}

	}

	/**
	 * Shares to WeChat only when the intention, the loaded seller info and its detail are all
	 * present. It then sends the purpose id with noPurpose 0, the seller's uname from userInfo,
	 * the text and the flag. In any other case it does nothing.
	 */
	void sharePurpose(boolean flag, String text) {
		int noPurpose = 0;
		if (userDetail != null && userInfo != null
				&& userInfo.getDetail() != null) {
			int purposeId;
			if (userDetail != null) {
				purposeId = userDetail.getPurposeId();
			} else {
				purposeId = 0;
				noPurpose = 1;
			}
			AppUtil.shareToWeChat(activity, userDetail.getUid(), userInfo
					.getDetail().getUname(), text, null, flag, noPurpose,
					purposeId);
		}
	}

	TextView buyIconText;

	/**
	 * Decodes only the image bounds, without pixels, so the check costs no bitmap memory. Android
	 * reports -1 for outWidth and outHeight when the file cannot be decoded.
	 */
	public boolean isImageValid(String path, ImageView icon, TextView iconText) {
		BitmapFactory.Options opts = null;
		if (opts == null) {
			opts = new BitmapFactory.Options();
		}
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
			// On failure, the placeholder and initials follow the same rules as in onCreate, but
			// are applied to whichever views the caller passes. With a null view the method still
			// returns false without touching either.
			if (icon != null && iconText != null) {
				icon.setImageResource(R.drawable.buy_no_pictures);
				if (name != null && !name.equals("")) {
					if (name.length() > 1) {
						String str = name.substring(0, 2).toUpperCase();
						int length = str.getBytes().length;
						if (length == 6) {
							if (str != null && !str.equals("")) {
								str = str.substring(0, 1);
								iconText.setVisibility(View.VISIBLE);
								iconText.setText(str);
							}
						} else if (length == 2) {
							if (str != null && !str.equals("")) {
								iconText.setVisibility(View.VISIBLE);
								iconText.setText(str);
							}
						} else {
							if (str != null && !str.equals("")) {
								str = str.substring(0, 1);
								iconText.setVisibility(View.VISIBLE);
								iconText.setText(str);
							}
						}
					} else {
						String str = name.toUpperCase();
						iconText.setVisibility(View.VISIBLE);
						iconText.setText(str);
					}

				}
			}

			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_icon:
			finish();
			break;
		case R.id.sharetx:
			showShareDialog();
			break;
		// The favourite state is read from the button's current drawable. If it matches collect_2,
		// a favourite of type 2 is added for this purpose id; otherwise the favourite is deleted.
		// Whatever redraws the button after the request decides the next toggle.
		case R.id.collect:
			if (userDetail != null) {
				if (collectButton.getDrawable()
						.getConstantState()
						.equals(this.getResources()
								.getDrawable(R.drawable.collect_2).getConstantState())) {
					if (userDetail != null)
						addFavorite(2, userDetail.getPurposeId());

				}else {
					if (userDetail != null) {
						removeFavorite(userDetail.getPurposeId());
					}
				}
			}
			break;
		// Starts a relation lookup for the poster's uid and, without waiting for it, opens the
		// profile view with the userRole held at that moment.
		case R.id.hehehe:
			UserInfoCache.getUserInfo(false, uid, new RelationLoadCallback(
					this));
			Utility.startUserInfoView(this.activity, uid, name, 0, userRole,
					null
					);
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog is shown only when the WeChat app is installed and its API is supported;
	 * otherwise a toast appears and nothing opens. The three entries, in order (Weibo, WeChat
	 * friend, WeChat moments), are what ShareDialogClickListener gets to choose from.
	 */
	private void showShareDialog() {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
		boolean isPaySupported = api.isWXAppInstalled()
				&& api.isWXAppSupportAPI();
		if (!isPaySupported) {
			AppUtils.showToastText(activity, "手机没安装微信");
			return;
		}
		ArrayList<ContentValues> cvl = new ArrayList<ContentValues>();
		ContentValues cv = new ContentValues();
		cv.put("icon", R.drawable.fx1);
		cv.put("name", "微博分享");
		cvl.add(cv);
		cv = new ContentValues();
		cv.put("icon", R.drawable.fx2);
		cv.put("name", "微信好友");
		cvl.add(cv);
		cv = new ContentValues();
		cv.put("icon", R.drawable.fx3);
		cv.put("name", "微信朋友圈");
		cvl.add(cv);
		showContentDialog("分享到", cvl, new ShareDialogClickListener(this));
	}

	/**
	 * Sends "fav_add" with the item type and task id for the logged-in id. CollectResultCallback
	 * receives the result.
	 */
	private void addFavorite(int type, int tskId) {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		nvpList.add(new BasicNameValuePair("act", "fav_add"));
		nvpList.add(new BasicNameValuePair("type", "" + type));
		nvpList.add(new BasicNameValuePair("tskId", "" + tskId));
		Who_Visit_Interface.Do(activity, nvpList,
				new CollectResultCallback(this));
	}

	/**
	 * Sends "fav_del" for the purpose id without a type field. CancelCollectCallback receives the
	 * result.
	 */
	private void removeFavorite(int purposeId) {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		nvpList.add(new BasicNameValuePair("act", "fav_del"));
		nvpList.add(new BasicNameValuePair("tskId", "" + purposeId));
		Who_Visit_Interface.Do(activity, nvpList,
				new CancelCollectCallback(this));
	}

	private void bindDetail(UserPurposeInfo.UserDetail _userDetail) {
		int id = _userDetail.getPriceid();
		// The price range id is mapped to a label, with "不限" used when the id has none.
		priceView.setText(AppUtil.getAreaRangeOr(id, "不限"));

		String cname = _userDetail.getCname();

		// Area joins the district and area names with "·". Example: district "A" and area "B" give
		// "A·B", only "B" gives "B", and with neither the label falls back to "不限".
		String area = null;
		if (_userDetail.getDname() != null
				&& !_userDetail.getDname().equals("")) {
			area = _userDetail.getDname();
		}
		if (_userDetail.getAname() != null
				&& !_userDetail.getAname().equals("")) {
			area = area == null ? _userDetail.getAname() : area + "·"
					+ _userDetail.getAname();
		}
		if (cityView != null && cname != null && !cname.equals("")) {
			cityView.setText(cname);
		} else {
			cityView.setText("不限");
		}
		if (districtView != null && area != null && !area.equals("")) {
			districtView.setText(area);
		} else {
			districtView.setText("不限");
		}
		if (descriptionView != null) {
			descriptionView.setText(_userDetail.getDesc());
		}
		int unitId = _userDetail.getUnitid();
		String unit = "不限";
		// The unit id is resolved through BaseInfoCache; an id the cache does not know leaves the
		// unit as "不限".
		BaseInfo.Unit uinfo = BaseInfoCache.getUnit(unitId);
		if (uinfo != null) {
			unit = uinfo.getName();
		}
		if (apartmentView != null) {
			apartmentView.setText(unit);
		}

		if (communityView != null && _userDetail.getGname() != null
				&& !_userDetail.getGname().equals("")) {
			communityView.setText(_userDetail.getGname());
		} else if (communityView != null) {
			communityView.setText("不限");
		}
		
	}

	/**
	 * Each of the six buy marks hides its tag when its value is 0, and any other value leaves the
	 * layout's visibility as it is. The pairing of marks to views is mark1 only, mark2 fiveyear,
	 * mark3 subway, mark4 science, mark5 jishou, mark6 elevator.
	 */
	private void bindBuyMarks(UserPurposeInfo.UserDetail _userDetail) {
		TextView first = (TextView) findViewById(R.id.only);
		TextView secend = (TextView) findViewById(R.id.fiveyear);
		TextView third = (TextView) findViewById(R.id.subway);
		TextView last = (TextView) findViewById(R.id.science);
		TextView forth = (TextView) findViewById(R.id.jishou);
		TextView fifth = (TextView) findViewById(R.id.elevator);


		if (_userDetail.getBuyMark1() == 0) {

			first.setVisibility(View.GONE);
		}
		if (_userDetail.getBuyMark2() == 0) {

			secend.setVisibility(View.GONE);
		}
		if (_userDetail.getBuyMark3() == 0) {

			third.setVisibility(View.GONE);
		}
		if (_userDetail.getBuyMark4() == 0) {

			last.setVisibility(View.GONE);
		}
		if (_userDetail.getBuyMark5() == 0) {

			forth.setVisibility(View.GONE);
		}
		if (_userDetail.getBuyMark6() == 0) {

			fifth.setVisibility(View.GONE);
		}

	}
}
