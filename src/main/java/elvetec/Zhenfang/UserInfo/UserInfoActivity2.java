/*
 * Shows another user's profile and swaps the content of one ScrollView between a seller detail
 * page (viewMode 0), a buyer detail page (1), a summary page with listing and intention tabs (2),
 * and a banned notice. The data comes from intent extras (uid, urole, relation, an optional
 * EstateUser), from cache files read into purposeInfo, and from UserInfoCache,
 * UserPurposeInfoCache and GardenInfoCache loads, each given a callback object built with this
 * activity. Package-level static call* methods let those classes reach the private binders. Shared
 * fields such as detailIndex, relation, gardenName and gardenId carry state between the bind
 * methods, click handling and later requests. onCreate reads the extras, starts the user and
 * favorites loads, loads the cached purpose list, chooses a page through initView and then posts a
 * delayed refresh.
 */
package elvetec.Zhenfang.UserInfo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import elvetec.Crypto.Crypto;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.HouseLoanActivity;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.ImageViewerActivity;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.Estate.GardenInfo;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Intf.User.UserComplaint;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Intf.User.UserRelationMgr;
import elvetec.Zhenfang.Intf.User.Who_Visit_Interface;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.SameDistrictActivitiy;
import elvetec.Zhenfang.Share.ShareAppFinder;
import elvetec.Zhenfang.Share.WeiboAuthPrefs;
import elvetec.Zhenfang.Share.WeiboShareHelper;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.UI.MultiButtonDialog;
import elvetec.Zhenfang.UI.RoundedImageView;
import elvetec.Zhenfang.WebViewActivity;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.adapter.ListViewAdapterHelper;
import elvetec.Zhenfang.bean.RespStatus;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.GardenInfoCache;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;
import elvetec.Zhenfang.dialrecord.DialRecordManager;
import elvetec.Zhenfang.util2.ActivityLauncher;
import elvetec.Zhenfang.util2.BitmapUtils;
import elvetec.Zhenfang.location.LocationHelper;
import elvetec.Zhenfang.http.GsonRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every click on the inflated pages is routed to onClick, which dispatches on the view id, so any
 * new clickable view needs this set as its listener and a case there. The MKMapViewListener
 * methods further down all have empty bodies.
 */
public class UserInfoActivity2 extends BaseActivity implements View.OnClickListener, MKMapViewListener
{
	/**
	 * Log tag passed to Logger.logInfo by the lifecycle and update methods.
	 */
	static String TAG = UserInfoActivity2.class.getSimpleName();
	private TextView titleText;
	private View shareButton;
	private View bottomBar;
	private View talkToView;
	private View talkToBuyerView;
	private View counselorBuyerView;
	private View attentionView;
	private View reportView;
	private View blackListView;
	private View dialPhoneView;
	TextView attentionText;
	ScrollView mainLayout;
	/**
	 * Built lazily on the first showReportDialog call. submitComplaint sends
	 * reportReasons.get(sel), so the order of this list must match the order shown in the dialog.
	 */
	ArrayList<String> reportReasons;
	ImageDisplayer imageDisplayer;
	private View listingsButton;
	private TextView listingsSortText;
	private View intentionButton;
	private TextView intentionSortText;
	private View myListingsView;
	private View buyView;
	View myListings;
	View myListings1;
	View myListings2;
	View intention1;
	View intention2;
	TextView headPortraitText;
	ImageView headImage;
	Who_Visit_Interface visitInterface;
	TextView headImageText;
	View progressLayout;
	View photoBar;
	TextView titleLabel;
	View titleBar;
	/**
	 * Set in onCreate to 60dp converted to pixels. loadLocalBitmap uses it as both decode bounds
	 * for a square avatar.
	 */
	private int avatarSize;
	/**
	 * shareWeibo only starts a new share thread while this is null. While it holds a thread, later
	 * Weibo shares through the installed client do nothing.
	 */
	Thread shareThread;
	/**
	 * Holds the token that WeiboAuthPrefs.loadWeiboToken returns. postWeibo reloads it only when
	 * it is null, which is why authorizeWeibo clears it before starting sign-in.
	 */
	private a_2 accessToken;
	View webViewLayout;
	View mapProgress;
	private View sellRefresh;
	private View intentionView;
	/**
	 * Backing list for the photo grid adapter. It is created in initPhotoGrid, so it exists only
	 * after showSellerView has run, and updateSellerData and bindPhotos depend on that order.
	 */
	ArrayList<PhotoRecord> photoItems;
	private ListViewAdapterHelper photoAdapter;
	View buyClickView;
	View topBar;
	GridView photoGrid;
	private ImageView titleIcon;
	private ImageView titleIconView;
	ImageView collectIcon;
	WebView mapWebView;
	/**
	 * Comes from the "uid" extra, default -1. onResume finishes the activity when it is 0 or less,
	 * and requests and cache file paths are keyed by it.
	 */
	int userId;
	// 用户名
	String userName;
	private String iconThumb;
	RelativeLayout guideLayout;
	UserPurposeInfo purposeInfo;
	UserInfo userInfo;
	private EstateUser estateUser;
	RoundedImageView headPortrait;
	GardenInfo gardenInfo;
	ImageView backgroundImage;
	// 用户角色
	int role = -1;
	// 与当前用户的关系
	int relation = -1;
	// 是否被禁封
	int state = 0;
	/**
	 * Index into purposeInfo.getDetail() of the entry shown on the seller and buyer pages. The
	 * mylistings clicks set it to 0, 1 or 2. Most readers first check that getDetail().size() is
	 * larger than it, and fall back to estateUser when it is not.
	 */
	int detailIndex = 0;
	private final int typeSell = 1;
	private final int typeBuy = 2;
	private int districtGid = -1;
	private int priceId = -1;
	/**
	 * Set by showForbidden. While it is true, the collect click does nothing, and the title icon
	 * and back key finish the activity.
	 */
	boolean forbidden = false;
	/**
	 * Refreshed from the "same" extra on each updateSellerData call. When false, the same-garden
	 * and same-price buttons are hidden once and the flag goes back to true.
	 */
	private boolean showSame = true;
	// 房源数（经纪人）,求购数（购房者）
	int pidOrEid = 0;
	/**
	 * Checked after the title icon or back key handling; when true the activity finishes and the
	 * flag is cleared.
	 */
	boolean finishOnBack = false;
	private int loadCount = 0;
	int imageRetries = 0;
	int loadDataRetryCount = 0;
	int mapRetryCount = 0;
	int userInfoRetryCount = 0;
	int relationRetryCount = 0;
	/**
	 * Picks page "2" instead of "1" in loadFavList.
	 */
	boolean secondPage = false;
	/**
	 * -1 until a page is shown. showSellerView sets 0, showBuyerView 1 and showBuyLayout 2.
	 * onClick for the title icon and onKeyDown switch on it to decide where back navigation goes.
	 */
	int viewMode = -1;
	/**
	 * bindPhotos sets it to true when the current entry has no images and only the add-button
	 * record fills the grid.
	 */
	boolean noImages = false;
	private boolean useEstate = false;
	/**
	 * Comes from the "whichActivity" extra. With it, role 1 opens the seller page and role 0 the
	 * buyer page directly; without it initView shows the summary. Choosing a listing card clears
	 * it so that back returns to the summary.
	 */
	boolean fromOtherActivity = false;
	int visitCount = 0;
	int favCount = 0;
	/**
	 * Counts reloads of the user info that bindPhotos starts when the user detail is missing but
	 * an iconThumb extra exists. retry++ < 3 passes for 0, 1 and 2, so at most three reloads
	 * happen.
	 */
	int retry = 0;
	int sameUid = 0;
	int photoCount = 0;
	/**
	 * 1 while the listings tab of the summary page is active, 0 for the intention tab.
	 */
	int currentTab = 0;
	private int gridWidth = 0;
	private int gridHeight = 0;
	private String gardenName = null;
	private String gardenAddress = null;
	private String displayName = null;
	private String webInfo = null;
	private String intentionAddress = null;
	private String gardenIcon = null;
	private String iconUrl = null;
	private String useStr = null;
	private String areaText = null;
	int gardenId = 0;
	/**
	 * Set to true when the summary page is bound and to false after the seller page has been
	 * refreshed.
	 */
	boolean needsRefresh = true;
	private int shareType = 0;
	/**
	 * Created while the activity is built, so it posts to the looper of that thread. onCreate uses
	 * it to run RefreshDataRunnable 200 ms after the first page is shown.
	 */
	private Handler handler = new Handler(new UserInfoHandlerCallback(this));
	Runnable delayRun = new EmptyRunnable(this);
	private final int msgTalk = 12;
	/**
	 * The dial_phone click sends this what to dialHandler 100 ms later, before the dial dialogs
	 * are decided.
	 */
	private final int msgDialDelay = 13;
	Handler dialHandler = new Handler(new UserInfoMessageHandler(this));
	/**
	 * Created on the first sendDialRecord call from the application context. onDestroy stops it
	 * and clears the field.
	 */
	private RequestQueue dialQueue;

	// 加入关注 请求
	private void addFavorite(int type, int tskId)
	{
		// Form pairs for the favorites call: the login id from preferences, act "fav_add", the
		// item type (the collect click passes 1 with an estate id or 2 with a purpose id) and that
		// id as tskId. Appending "" turns each int into its text.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey) + ""));
		pairs.add(new BasicNameValuePair("act", "fav_add"));
		pairs.add(new BasicNameValuePair("type", type + ""));
		pairs.add(new BasicNameValuePair("tskId", tskId + ""));
		Who_Visit_Interface.Do(activity, pairs, new CollectCallback(this));
	}

	// 与当前用户的关系 请求
	private void requestRelation(int rtype, int type, boolean isPop)
	{
		// Reloads the detail list when it is empty, first from the purpose cache file and then
		// from the estate cache file for this uid. If both are still empty, or no entry exists at
		// detailIndex, no request is sent and nothing is reported to the user.
		if (purposeInfo != null && purposeInfo.getDetail() == null)
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, userId));
		if (purposeInfo != null && purposeInfo.getDetail() == null)
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.estatePathPrefix, userId));
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex)
		{
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey) + ""));
			pairs.add(new BasicNameValuePair("uid", userId + ""));
			pairs.add(new BasicNameValuePair("rtype", rtype + ""));
			pairs.add(new BasicNameValuePair("type", type + ""));
			// A progress dialog is shown only for isPop. submitComplaint passes false because it
			// shows its own dialog for the complaint request.
			if (isPop)
				showLayoutDialog(R.string.is_doing);
			// RelationChangeCallback keeps isPop, rtype and type so that the response can be
			// matched to this request.
			UserRelationMgr.Do(activity, pairs, new RelationChangeCallback(this, isPop, rtype, type));
		}
	}

	/**
	 * Fills one of the two intention cards on the summary page. which 0 uses the ids without a
	 * suffix, which 1 the ids ending in 1, and any other value only triggers the redraw at the
	 * end. The caller must make sure an entry exists at which, because the BuyMark checks index
	 * the list before any guard.
	 */
	private void bindPurposeItem(int which, View imgitem, View txtitem, View sameDistrict)
	{
		switch (which)
		{
		case 0:
		{
			TextView city01 = (TextView) findViewById(R.id.city01);
			TextView priceid1 = (TextView) findViewById(R.id.priceid1);
			TextView udesc = (TextView) findViewById(R.id.udesc);
			TextView unit01 = (TextView) findViewById(R.id.unit01);
			TextView tvosean = (TextView) findViewById(R.id.only);
			TextView tvydyf = (TextView) findViewById(R.id.fiveyear);
			TextView tvdtzc = (TextView) findViewById(R.id.subway);
			TextView tvkjyq = (TextView) findViewById(R.id.science);
			TextView tvjszc = (TextView) findViewById(R.id.jishou);
			TextView tvdtshedian = (TextView) findViewById(R.id.elevator);
			// Each BuyMark flag that is 0 hides its tag. A non-zero flag leaves the tag as the
			// layout inflated it and does not set it visible.
			if (purposeInfo.getDetail().get(which).getBuyMark1() == 0)
			{
				if (tvosean != null)
					tvosean.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark2() == 0)
			{
				if (tvydyf != null)
					tvydyf.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark3() == 0)
			{
				if (tvdtzc != null)
					tvdtzc.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark4() == 0)
			{
				if (tvkjyq != null)
					tvkjyq.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark5() == 0)
			{
				if (tvjszc != null)
					tvjszc.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark6() == 0)
			{
				if (tvdtshedian != null)
					tvdtshedian.setVisibility(View.GONE);
			}
			// The first card's image row becomes visible here; for the second card the text row is
			// shown instead.
			imgitem.setVisibility(View.VISIBLE);
			// City, area and garden names are joined with two spaces, each added only when it is
			// not null. For example "CityA", "AreaB" and "GardenC" give "CityA  AreaB  GardenC".
			String city01Text = null;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null
					&& purposeInfo.getDetail().get(which).getCname() != null)
				city01Text = purposeInfo.getDetail().get(which).getCname();
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null
					&& purposeInfo.getDetail().get(which).getAname() != null)
				city01Text = city01Text + "  " + purposeInfo.getDetail().get(which).getAname();
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null
					&& purposeInfo.getDetail().get(which).getGname() != null)
				city01Text = city01Text + "  " + purposeInfo.getDetail().get(which).getGname();
			if (city01 != null)
				city01.setText(city01Text);
			int priceid = purposeInfo.getDetail().get(which).getPriceid();
			// The price id is turned into range text by AppUtil.getAreaRangeOr, with "不限" as the
			// value passed for the fallback.
			if (priceid1 != null)
				priceid1.setText(AppUtil.getAreaRangeOr(priceid, "不限"));
			String desc = purposeInfo.getDetail().get(which).getDesc();
			if (udesc != null)
			{
				// Null or empty descriptions show a placeholder instead of a blank line.
				if (desc != null && !desc.equals(""))
				{
					udesc.setText(desc);
				}
				else
				{
					udesc.setText("暂未填写描述");
				}
			}
			// Takes the orientation from the card's entry when it exists, otherwise from
			// estateUser. Without either, the unit view shows "不限".
			String face = null;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				face = purposeInfo.getDetail().get(which).getFace();
			else if (estateUser != null)
				face = estateUser.getFace();
			if (unit01 != null && face != null)
			{
				unit01.setText(AppUtil.getDirectionOr(face, face));
			}
			else
			{
				if (unit01 != null)
					unit01.setText("不限");
			}
			break;
		}
		case 1:
		{
			TextView city02 = (TextView) findViewById(R.id.city02);
			TextView priceid2 = (TextView) findViewById(R.id.priceid2);
			TextView udesc1 = (TextView) findViewById(R.id.udesc1);
			TextView unit02 = (TextView) findViewById(R.id.unit02);
			txtitem.setVisibility(View.VISIBLE);
			TextView vOSean1 = (TextView) findViewById(R.id.only1);
			TextView vYdyf1 = (TextView) findViewById(R.id.fiveyear1);
			TextView vDtzc1 = (TextView) findViewById(R.id.subway1);
			TextView vKjyq1 = (TextView) findViewById(R.id.science1);
			TextView vJszc1 = (TextView) findViewById(R.id.jishou1);
			TextView vDtshedian1 = (TextView) findViewById(R.id.elevator1);
			if (purposeInfo.getDetail().get(which).getBuyMark1() == 0)
			{
				if (vOSean1 != null)
					vOSean1.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark2() == 0)
			{
				if (vYdyf1 != null)
					vYdyf1.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark3() == 0)
			{
				if (vDtzc1 != null)
					vDtzc1.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark4() == 0)
			{
				if (vKjyq1 != null)
					vKjyq1.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark5() == 0)
			{
				if (vJszc1 != null)
					vJszc1.setVisibility(View.GONE);
			}
			if (purposeInfo.getDetail().get(which).getBuyMark6() == 0)
			{
				if (vDtshedian1 != null)
					vDtshedian1.setVisibility(View.GONE);
			}
			String city02Text = null;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null
					&& purposeInfo.getDetail().get(which).getCname() != null)
				city02Text = purposeInfo.getDetail().get(which).getCname();
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null
					&& purposeInfo.getDetail().get(which).getAname() != null)
				city02Text = city02Text + "  " + purposeInfo.getDetail().get(which).getAname();
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null
					&& purposeInfo.getDetail().get(which).getGname() != null)
				city02Text = city02Text + "  " + purposeInfo.getDetail().get(which).getGname();
			if (city02 != null)
				city02.setText(city02Text);
			int priceid = purposeInfo.getDetail().get(which).getPriceid();
			if (priceid2 != null)
				priceid2.setText(AppUtil.getAreaRangeOr(priceid, "不限"));
			String desc = purposeInfo.getDetail().get(which).getDesc();
			if (udesc1 != null)
			{
				if (desc != null && !desc.equals(""))
				{
					udesc1.setText(desc);
				}
				else
				{
					udesc1.setText("暂未填写描述");
				}
			}
			String face = null;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				face = purposeInfo.getDetail().get(which).getFace();
			else if (estateUser != null)
				face = estateUser.getFace();
			if (unit02 != null && face != null)
			{
				unit02.setText(AppUtil.getDirectionOr(face, face));
			}
			else
			{
				if (unit02 != null)
					unit02.setText("不限");
			}
			break;
		}
		default:
			break;
		}
		// postInvalidate asks for a redraw of the container and may be called from any thread.
		sameDistrict.postInvalidate();
	}

	/**
	 * These static call* methods take the activity as their first argument and forward to private
	 * methods. They let other classes in this package, such as the listeners and callbacks built
	 * with this activity, run those methods.
	 */
	static void callRequestRelation(UserInfoActivity2 owner, int rtype, int type, boolean isPop)
	{
		owner.requestRelation(rtype, type, isPop);
	}

	static void callBindPurposeItem(UserInfoActivity2 owner, int which, View imgitem, View txtitem, View sameDistrict)
	{
		owner.bindPurposeItem(which, imgitem, txtitem, sameDistrict);
	}

	static void callSendDialRecord(UserInfoActivity2 owner, String targetId)
	{
		owner.sendDialRecord(targetId);
	}

	static void callLoadImage(UserInfoActivity2 owner, String url, int width, int height, ImageView tag, TextView tag2)
	{
		owner.loadImage(url, width, height, tag, tag2);
	}

	static void callLoadLocalBitmap(UserInfoActivity2 owner, String path, ImageView tag)
	{
		owner.loadLocalBitmap(path, tag);
	}

	static void callLoadThumb(UserInfoActivity2 owner, String url, ImageView tag, TextView tag2)
	{
		owner.loadThumb(url, tag, tag2);
	}

	static void callSendToWeixin(UserInfoActivity2 owner, boolean timeline, String text)
	{
		owner.sendToWeixin(timeline, text);
	}

	/**
	 * Hands the url to ImageLoader2 with the local picture folder and the target view.
	 * AvatarLoadCallback receives both the image view and the text view used as a fallback. The
	 * field imageDisplayer is replaced with a new instance on every call.
	 */
	private void loadImage(String url, int width, int height, ImageView tag, TextView tag2)
	{
		imageDisplayer = new ImageDisplayer();
		ImageLoader2.loadImage(url, StoragePaths.picDir, new AvatarLoadCallback(this, tag, tag2), tag);
	}

	/**
	 * A null or empty path is ignored. The file is decoded scaled to at most avatarSize on both
	 * sides, and a failed decode leaves the view's current image in place.
	 */
	private void loadLocalBitmap(String path, ImageView tag)
	{
		if (path != null && !path.equals(""))
		{
			Bitmap bitmap = BitmapUtils.decodeScaledBitmap(path, avatarSize, avatarSize);
			if (bitmap != null)
				tag.setImageBitmap(bitmap);
		}
	}

	/**
	 * Same flow as loadImage, except that BackgroundLoadCallback handles the result, for the
	 * background image and its text.
	 */
	private void loadThumb(String url, ImageView tag, TextView tag2)
	{
		imageDisplayer = new ImageDisplayer();
		ImageLoader2.loadImage(url, StoragePaths.picDir, new BackgroundLoadCallback(this, tag, tag2), tag);
	}

	private void showReportDialog(boolean alsoBlack)
	{
		if (reportReasons == null)
		{
			reportReasons = new ArrayList<String>();
			reportReasons.add("骚扰信息");
			reportReasons.add("色情信息");
			reportReasons.add("个人资料不当");
			reportReasons.add("盗用他人资料");
			reportReasons.add("举报中介");
		}
		// ReportItemClickListener carries alsoBlack so that the chosen position reaches
		// submitComplaint together with the block choice.
		showItemListDialog("举报类型", reportReasons, -1, new ReportItemClickListener(this, alsoBlack));
	}

	/**
	 * Shares the entry at detailIndex to WeChat. Nothing is sent when that entry does not exist.
	 */
	private void sendToWeixin(boolean timeline, String text)
	{
		int type = 0;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			String headPhotoUrl = getHeadPhotoUrl();
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > detailIndex)
			{
				int id;
				// The share type and id depend on which id the entry has. An estate id gives type
				// 1 with that id; else a purpose id gives type 0; else type -1 with id 0. For
				// example estateId 0 and purposeId 57 give type 0, id 57.
				if (purposeInfo.getDetail().get(detailIndex).getEstateId() != 0)
				{
					id = purposeInfo.getDetail().get(detailIndex).getEstateId();
					type = 1;
				}
				else if (purposeInfo.getDetail().get(detailIndex).getPurposeId() != 0)
				{
					id = purposeInfo.getDetail().get(detailIndex).getPurposeId();
				}
				else
				{
					id = 0;
					type = -1;
				}
				AppUtil.shareToWeChat(activity, purposeInfo.getDetail().get(detailIndex).getUid(), userName, text,
						headPhotoUrl, timeline, type, id);
			}
		}
	}

	/**
	 * Replaces whatever page is in mainLayout with the summary layout, shows the progress overlay
	 * and sets viewMode 2. bindBuyView must run after the inflate, because it looks up the new
	 * views by id.
	 */
	private void showBuyLayout(int role)
	{
		mainLayout.removeAllViews();
		getLayoutInflater().inflate(R.layout.userinfo_buy3, mainLayout, true);
		progressLayout.setVisibility(View.VISIBLE);
		viewMode = 2;
		bindBuyView(role);
	}

	static void callPostWeibo(UserInfoActivity2 owner, String text)
	{
		owner.postWeibo(text);
	}

	/**
	 * Binds the summary page. It requests the visit list, caches the new views in fields,
	 * registers this activity for their clicks, hides the top bar and starts a user info load.
	 * type 1 opens the listings tab and type 0 the intention tab.
	 */
	private void bindBuyView(int type)
	{
		requestVisitList(1);
		needsRefresh = true;
		listingsButton = findViewById(R.id.listingsbtn);
		listingsButton.setOnClickListener(this);
		listingsSortText = (TextView) findViewById(R.id.listingsxh);
		listingsSortText.setOnClickListener(this);
		intentionButton = findViewById(R.id.intentionbtn);
		intentionButton.setOnClickListener(this);
		myListings = findViewById(R.id.mylistings);
		myListings.setOnClickListener(this);
		myListings1 = findViewById(R.id.mylistings1);
		myListings1.setOnClickListener(this);
		myListings2 = findViewById(R.id.mylistings2);
		myListings2.setOnClickListener(this);
		titleBar = findViewById(R.id.title_view);
		titleLabel = (TextView) findViewById(R.id.title);
		headPortraitText = (TextView) findViewById(R.id.headportraittext);
		intentionSortText = (TextView) findViewById(R.id.intentionxh);
		intentionSortText.setOnClickListener(this);
		intention1 = findViewById(R.id.intention1);
		intention1.setOnClickListener(this);
		intention2 = findViewById(R.id.intention2);
		intention2.setOnClickListener(this);
		myListingsView = findViewById(R.id.mylistingsview);
		myListingsView.setOnClickListener(this);
		buyView = findViewById(R.id.buyview);
		buyClickView = findViewById(R.id.hehehe);
		buyClickView.setOnClickListener(this);
		intentionView = findViewById(R.id.intentionview);
		titleIconView = (ImageView) findViewById(R.id.title_icons);
		attentionView = findViewById(R.id.add_attention);
		attentionView.setOnClickListener(this);
		attentionText = (TextView) findViewById(R.id.add_attention_text);
		topBar.setVisibility(View.GONE);
		backgroundImage = (ImageView) findViewById(R.id.Background_imageview);
		backgroundImage.setOnClickListener(this);
		headPortrait = (RoundedImageView) findViewById(R.id.headportrait);
		headPortrait.setOnClickListener(this);
		loadUserInfo();
		// The displayed name comes from the loaded user detail first, then from the EstateUser
		// extra, then from the "uname" extra.
		String huserName = userName;
		if (userInfo != null && userInfo.getDetail() != null)
			huserName = userInfo.getDetail().getUname();
		else if (estateUser != null)
			huserName = estateUser.getUname();
		TextView huserName1 = (TextView) findViewById(R.id.uname1);
		if (huserName1 != null)
			huserName1.setText(huserName);
		int uid1 = userId;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			uid1 = purposeInfo.getDetail().get(detailIndex).getUid();
		else if (estateUser != null)
			uid1 = estateUser.getUid();
		TextView uid = (TextView) findViewById(R.id.uid1);
		if (uid != null)
			uid.setText(String.valueOf(uid1));
		// On the listings tab the three listing cards start hidden; bindListing makes each card
		// visible as it is filled, so only cards with data appear.
		if (type == 1)
		{
			myListingsView.setVisibility(View.VISIBLE);
			intentionView.setVisibility(View.GONE);
			listingsSortText.setVisibility(View.VISIBLE);
			intentionSortText.setVisibility(View.GONE);
			currentTab = 1;
			myListings.setVisibility(View.GONE);
			myListings1.setVisibility(View.GONE);
			myListings2.setVisibility(View.GONE);
			loadPurposeData(1);
		}
		else
		{
			currentTab = 0;
			buyView.setVisibility(View.VISIBLE);
			loadPurposeData(0);
			intentionView.setVisibility(View.VISIBLE);
			myListingsView.setVisibility(View.GONE);
			intentionSortText.setVisibility(View.VISIBLE);
			listingsSortText.setVisibility(View.GONE);
			buyClickView.postInvalidate();
		}

		titleIconView.setOnClickListener(new UserInfoActionClickListener(this));

		// The follow label changes only for the listed relation values. Any other value, such as
		// the initial -1, leaves the text as inflated.
		if (relation == UserRelationMgr.attention_person || relation == UserRelationMgr.friend_person)
			attentionText.setText(R.string.add_attention_no);
		else if (relation == UserRelationMgr.normal_person || relation == UserRelationMgr.black_person || relation == UserRelationMgr.fans_person)
			attentionText.setText(R.string.add_attention);
	}

	static void callShowBuyLayout(UserInfoActivity2 owner, int role)
	{
		owner.showBuyLayout(role);
	}

	static void callShareWeibo(UserInfoActivity2 owner, String text)
	{
		owner.shareWeibo(text);
	}

	static void callShowReportDialog(UserInfoActivity2 owner, boolean alsoBlack)
	{
		owner.showReportDialog(alsoBlack);
	}

	// 发布微博，有头像时带图片和位置
	private void postWeibo(String text)
	{
		// The progress dialog is shown before the token and location are read, so the user sees
		// activity at once.
		showLayoutDialog(R.string.is_doing);
		String headPhotoUrl = getHeadPhotoUrl();
		if (accessToken == null)
			accessToken = WeiboAuthPrefs.loadWeiboToken(activity);
		com.a.a.a.a.a api = new com.a.a.a.a.a(accessToken);
		// Coordinates default to "0" when LocationHelper has no current location.
		String latitude = "0";
		String longitude = "0";
		BDLocation location = LocationHelper.getLocation(this, null);
		if (location != null)
		{
			latitude = String.valueOf(location.getLatitude());
			longitude = String.valueOf(location.getLongitude());
		}
		ShareResultListener listener = new ShareResultListener(this);
		// With a head photo path the overload that also takes the image is used; without one, only
		// text and coordinates are passed. ShareResultListener receives the outcome of either
		// call.
		if (headPhotoUrl != null)
			api.a(text, headPhotoUrl, latitude, longitude, listener);
		else
			api.a(text, latitude, longitude, listener);
	}

	// 我的房源列表项绑定
	private void bindListing(int which)
	{
		// Fills listing card 0, 1 or 2 from the detail entry with the same index. The card ids use
		// the suffixes 1, 2 and 3 for those cases. Each case indexes the list before its guard
		// checks, so callers must only pass an index that exists.
		switch (which)
		{
		case 0:
		{
			myListings.setVisibility(View.VISIBLE);
			TextView tvsellonly = (TextView) findViewById(R.id.sellonly);
			TextView tvsellscience = (TextView) findViewById(R.id.sellscience);
			TextView tvsellfiveyear = (TextView) findViewById(R.id.sellfiveyear);
			TextView tvsellsubway = (TextView) findViewById(R.id.sellsubway);
			TextView tvsellelevator = (TextView) findViewById(R.id.sellelevator);
			TextView tvselljishou = (TextView) findViewById(R.id.selljishou);
			// A SellMark of 0 hides its tag; non-zero leaves the tag as inflated.
			if (purposeInfo.getDetail().get(which).getSellMark1() == 0 && tvsellonly != null)
				tvsellonly.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark2() == 0 && tvsellscience != null)
				tvsellscience.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark3() == 0 && tvsellfiveyear != null)
				tvsellfiveyear.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark4() == 0 && tvsellsubway != null)
				tvsellsubway.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark5() == 0 && tvsellelevator != null)
				tvsellelevator.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark6() == 0 && tvselljishou != null)
				tvselljishou.setVisibility(View.GONE);
			ImageView icon = (ImageView) findViewById(R.id.icon1);
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null && purposeInfo.getImgdatas() != null && icon != null)
			{
				int iconWidth = icon.getLayoutParams().width;
				int iconHeight = icon.getLayoutParams().height;
				// Starts a thumbnail load for every image whose eid matches this entry's estate id
				// and is marked as portrait. If several match, each starts a load into the same
				// icon.
				for (int i = 0; i < purposeInfo.getImgdatas().size(); i++)
				{
					if (purposeInfo.getImgdatas().get(i).getEid() == purposeInfo.getDetail().get(which).getEstateId()
							&& purposeInfo.getImgdatas().get(i).getPortrait() == 1)
					{
						TextView iconText = (TextView) findViewById(R.id.icon1_text);
						loadImage(purposeInfo.getImgdatas().get(i).getThumb(), iconWidth, iconHeight, icon, iconText);
					}
				}
			}
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
			{
				// gardenName and gardenId are shared fields, so filling a card also changes the
				// garden used by the garden detail click and the map.
				gardenName = purposeInfo.getDetail().get(which).getGname();
				gardenId = purposeInfo.getDetail().get(which).getGid();
			}
			else if (estateUser != null)
			{
				gardenName = estateUser.getGname();
				gardenId = estateUser.getGid();
			}
			TextView gardenNameText = (TextView) findViewById(R.id.gardename1);
			if (gardenNameText != null && !gardenNameText.equals(""))
				gardenNameText.setText(gardenName);
			int unitid = purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > which && purposeInfo.getDetail().get(which) != null
					? purposeInfo.getDetail().get(which).getUnitid()
					: estateUser != null ? estateUser.getUnitid() : -1;
			String unitText = "不限";
			BaseInfo.Unit u = BaseInfoCache.getUnit(unitid);
			if (u != null)
				unitText = u.getName();
			TextView unitView = (TextView) findViewById(R.id.unit1);
			if (unitView != null)
				unitView.setText(unitText);
			float Area;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				Area = purposeInfo.getDetail().get(which).getArea();
			else if (estateUser != null)
				Area = estateUser.getArea();
			else
				Area = 0.0F;
			TextView areaView = (TextView) findViewById(R.id.area1);
			// The area is cut to an int before display: 85.6 shows "85平米"; 0 or less shows "不限".
			if (areaView != null && Area > 0.0F)
				areaView.setText((int) Area + "平米");
			else if (areaView != null)
				areaView.setText("不限");
			float Price;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				Price = purposeInfo.getDetail().get(which).getPriceid();
			else if (estateUser != null)
				Price = estateUser.getPrice();
			else
				Price = 0.0F;
			TextView priceView = (TextView) findViewById(R.id.price1);
			// Values above 0 are cut to an int and shown with "万"; 0 or less shows "不限".
			if (priceView != null && Price > 0.0F)
				priceView.setText((int) Price + "万");
			else if (priceView != null)
				priceView.setText("不限");
			TextView floorView = (TextView) findViewById(R.id.floor1);
			String floor = "0";
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				floor = purposeInfo.getDetail().get(which).getFloor();
			else if (estateUser != null)
				floor = estateUser.getFloor();
			if (floorView != null)
			{
				// A floor of "0" leaves the text empty; other values go through
				// AppUtil.formatFloor.
				if (floor != null && !floor.equals("0"))
					floorView.setText(AppUtil.formatFloor(floor));
				else
					floorView.setText("");
			}
			// The address is city, district and area joined by a middle dot, for example
			// "CityA·DistB·AreaC".
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				gardenAddress = purposeInfo.getDetail().get(which).getCname() + "\u00b7"
						+ purposeInfo.getDetail().get(which).getDname() + "\u00b7"
						+ purposeInfo.getDetail().get(which).getAname();
			else if (estateUser != null)
				gardenAddress = estateUser.getCname() + "\u00b7" + estateUser.getDname() + "\u00b7"
						+ estateUser.getAname();
			TextView t = (TextView) findViewById(R.id.gaddr1);
			if (t != null && gardenAddress != null)
				t.setText(gardenAddress);
			else if (t != null)
				t.setText("不限");
			break;
		}
		case 1:
		{
			myListings1.setVisibility(View.VISIBLE);
			ImageView icon = (ImageView) findViewById(R.id.icon2);
			TextView tvsellonly = (TextView) findViewById(R.id.sellonly1);
			TextView tvsellscience = (TextView) findViewById(R.id.sellscience1);
			TextView tvsellfiveyear = (TextView) findViewById(R.id.sellfiveyear1);
			TextView tvsellsubway = (TextView) findViewById(R.id.sellsubway1);
			TextView tvsellelevator = (TextView) findViewById(R.id.sellelevator1);
			TextView tvselljishou = (TextView) findViewById(R.id.selljishou1);
			if (purposeInfo.getDetail().get(which).getSellMark1() == 0 && tvsellonly != null)
				tvsellonly.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark2() == 0 && tvsellscience != null)
				tvsellscience.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark3() == 0 && tvsellfiveyear != null)
				tvsellfiveyear.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark4() == 0 && tvsellsubway != null)
				tvsellsubway.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark5() == 0 && tvsellelevator != null)
				tvsellelevator.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark6() == 0 && tvselljishou != null)
				tvselljishou.setVisibility(View.GONE);
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null && purposeInfo.getImgdatas() != null && icon != null
					&& icon != null)
			{
				int iconWidth = icon.getLayoutParams().width;
				int iconHeight = icon.getLayoutParams().height;
				for (int i = 0; i < purposeInfo.getImgdatas().size(); i++)
				{
					if (purposeInfo.getImgdatas().get(i).getEid() == purposeInfo.getDetail().get(which).getEstateId()
							&& purposeInfo.getImgdatas().get(i).getPortrait() == 1)
					{
						TextView iconText = (TextView) findViewById(R.id.icon2_text);
						loadImage(purposeInfo.getImgdatas().get(i).getThumb(), iconWidth, iconHeight, icon, iconText);
					}
				}
			}
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
			{
				gardenName = purposeInfo.getDetail().get(which).getGname();
				gardenId = purposeInfo.getDetail().get(which).getGid();
			}
			else if (estateUser != null)
			{
				gardenName = estateUser.getGname();
				gardenId = estateUser.getGid();
			}
			TextView gardenNameText = (TextView) findViewById(R.id.gardename2);
			if (gardenNameText != null && !gardenNameText.equals(""))
				gardenNameText.setText(gardenName);
			int unitid = -1;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				unitid = purposeInfo.getDetail().get(which).getUnitid();
			else if (estateUser != null)
				unitid = estateUser.getUnitid();
			BaseInfo.Unit u = BaseInfoCache.getUnit(unitid);
			String unitText = u != null ? u.getName() : "不限";
			TextView unitView = (TextView) findViewById(R.id.unit2);
			if (unitView != null)
				unitView.setText(unitText);
			float Area;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				Area = purposeInfo.getDetail().get(which).getArea();
			else if (estateUser != null)
				Area = estateUser.getArea();
			else
				Area = 0.0F;
			TextView areaView = (TextView) findViewById(R.id.area2);
			if (areaView != null && Area > 0.0F)
				areaView.setText((int) Area + "平米");
			else if (areaView != null)
				areaView.setText("不限");
			float Price;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				Price = purposeInfo.getDetail().get(which).getPriceid();
			else if (estateUser != null)
				Price = estateUser.getPrice();
			else
				Price = 0.0F;
			TextView priceView = (TextView) findViewById(R.id.price2);
			if (priceView != null && Price > 0.0F)
				priceView.setText((int) Price + "万");
			else if (priceView != null)
				priceView.setText("不限");
			String floor;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				floor = purposeInfo.getDetail().get(which).getFloor();
			else if (estateUser != null)
				floor = estateUser.getFloor();
			else
				floor = "0";
			TextView floorView = (TextView) findViewById(R.id.floor2);
			if (floorView != null)
			{
				if (floor != null && !floor.equals("0"))
					floorView.setText(AppUtil.formatFloor(floor));
				else
					floorView.setText("");
			}
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				gardenAddress = purposeInfo.getDetail().get(which).getCname() + "\u00b7"
						+ purposeInfo.getDetail().get(which).getDname() + "\u00b7"
						+ purposeInfo.getDetail().get(which).getAname();
			else if (estateUser != null)
				gardenAddress = estateUser.getCname() + "\u00b7" + estateUser.getDname() + "\u00b7"
						+ estateUser.getAname();
			TextView t = (TextView) findViewById(R.id.gaddr2);
			if (t != null && gardenAddress != null)
				t.setText(gardenAddress);
			else if (t != null)
				t.setText("不限");
			break;
		}
		case 2:
		{
			myListings2.setVisibility(View.VISIBLE);
			TextView tvsellonly = (TextView) findViewById(R.id.sellonly2);
			TextView tvsellscience = (TextView) findViewById(R.id.sellscience2);
			TextView tvsellfiveyear = (TextView) findViewById(R.id.sellfiveyear2);
			TextView tvsellsubway = (TextView) findViewById(R.id.sellsubway2);
			TextView tvsellelevator = (TextView) findViewById(R.id.sellelevator2);
			TextView tvselljishou = (TextView) findViewById(R.id.selljishou2);
			if (purposeInfo.getDetail().get(which).getSellMark1() == 0 && tvsellonly != null)
				tvsellonly.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark2() == 0 && tvsellscience != null)
				tvsellscience.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark3() == 0 && tvsellfiveyear != null)
				tvsellfiveyear.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark4() == 0 && tvsellsubway != null)
				tvsellsubway.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark5() == 0 && tvsellelevator != null)
				tvsellelevator.setVisibility(View.GONE);
			if (purposeInfo.getDetail().get(which).getSellMark6() == 0 && tvselljishou != null)
				tvselljishou.setVisibility(View.GONE);
			ImageView icon = (ImageView) findViewById(R.id.icon3);
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null && purposeInfo.getImgdatas() != null && icon != null
					&& icon != null)
			{
				int iconWidth = icon.getLayoutParams().width;
				int iconHeight = icon.getLayoutParams().height;
				for (int i = 0; i < purposeInfo.getImgdatas().size(); i++)
				{
					if (purposeInfo.getImgdatas().get(i).getEid() == purposeInfo.getDetail().get(which).getEstateId()
							&& purposeInfo.getImgdatas().get(i).getPortrait() == 1)
					{
						TextView iconText = (TextView) findViewById(R.id.icon3_text);
						loadImage(purposeInfo.getImgdatas().get(i).getThumb(), iconWidth, iconHeight, icon, iconText);
					}
				}
			}
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
			{
				gardenName = purposeInfo.getDetail().get(which).getGname();
				gardenId = purposeInfo.getDetail().get(which).getGid();
			}
			else if (estateUser != null)
			{
				gardenName = estateUser.getGname();
				gardenId = estateUser.getGid();
			}
			TextView Community1 = (TextView) findViewById(R.id.gardename3);
			if (Community1 != null && !Community1.equals(""))
			{
				Community1.setText(gardenName);
			}
			int unitid = -1;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				unitid = purposeInfo.getDetail().get(which).getUnitid();
			else if (estateUser != null)
				unitid = estateUser.getUnitid();
			BaseInfo.Unit u = BaseInfoCache.getUnit(unitid);
			String unitText = u != null ? u.getName() : "不限";
			TextView unitView = (TextView) findViewById(R.id.unit3);
			if (unitView != null)
				unitView.setText(unitText);
			float Area;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				Area = purposeInfo.getDetail().get(which).getArea();
			else if (estateUser != null)
				Area = estateUser.getArea();
			else
				Area = 0.0F;
			TextView areaView = (TextView) findViewById(R.id.area3);
			if (areaView != null && Area > 0.0F)
				areaView.setText((int) Area + "平米");
			else if (areaView != null)
				areaView.setText("不限");
			float Price;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				Price = purposeInfo.getDetail().get(which).getPriceid();
			else if (estateUser != null)
				Price = estateUser.getPrice();
			else
				Price = 0.0F;
			TextView priceView = (TextView) findViewById(R.id.price3);
			if (priceView != null && Price > 0.0F)
				priceView.setText((int) Price + "万");
			else if (priceView != null)
				priceView.setText("不限");
			String floor;
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				floor = purposeInfo.getDetail().get(which).getFloor();
			else if (estateUser != null)
				floor = estateUser.getFloor();
			else
				floor = "0";
			TextView floorView = (TextView) findViewById(R.id.floor3);
			if (floorView != null)
			{
				if (floor != null && !floor.equals("0"))
					floorView.setText(AppUtil.formatFloor(floor));
				else
					floorView.setText("");
			}
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > which
					&& purposeInfo.getDetail().get(which) != null)
				gardenAddress = purposeInfo.getDetail().get(which).getCname() + "\u00b7"
						+ purposeInfo.getDetail().get(which).getDname() + "\u00b7"
						+ purposeInfo.getDetail().get(which).getAname();
			else if (estateUser != null)
				gardenAddress = estateUser.getCname() + "\u00b7" + estateUser.getDname() + "\u00b7"
						+ estateUser.getAname();
			TextView t = (TextView) findViewById(R.id.gaddr3);
			if (t != null && gardenAddress != null)
				t.setText(gardenAddress);
			else if (t != null)
				t.setText("不限");
			break;
		}
		default:
			break;
		}
		// Pauses the calling thread for 100 ms before the redraw request; an interrupt is caught
		// and ignored.
		try
		{
			Thread.sleep(100);
		}
		catch (Exception e)
		{
		}
		myListingsView.postInvalidate();
	}

	// 已装微博客户端时在后台分享，否则走网页授权
	private void shareWeibo(String text)
	{
		// Looks for an installed app matching "sina.weibo". Without one, the web sign-in path is
		// used. With one, the share runs on a new thread, and only when no share thread exists
		// yet.
		String[] appInfo = ShareAppFinder.findShareActivity("sina.weibo");
		if (appInfo == null)
			authorizeWeibo(text);
		else if (shareThread == null)
		{
			shareThread = new Thread(new SendShareIntentRunnable(this, text, appInfo));
			shareThread.start();
		}
	}

	/**
	 * Chooses the first page. state 2 shows the banned notice. role 1 or 0 opens the seller or
	 * buyer page when fromOtherActivity is set, otherwise the summary for that role. Any other
	 * role opens the summary on the listings tab, so role -1 leads to showBuyLayout(1).
	 */
	private void initView()
	{
		Logger.logInfo(TAG, "[20130613]initView...");
		if (state == 2)
		{
			shareButton.setVisibility(View.INVISIBLE);
			showForbidden();
			return;
		}
		shareButton.setVisibility(View.VISIBLE);
		if (role == 1)
		{
			if (fromOtherActivity)
				showSellerView();
			else
				showBuyLayout(role);
		}
		else if (role == 0)
		{
			if (fromOtherActivity)
				showBuyerView();
			else
				showBuyLayout(role);
		}
		else
			showBuyLayout(1);
	}

	/**
	 * Sends act "visit_me" with the viewed uid as tskId; WhoVisitCallback receives the reply.
	 */
	private void requestVisitList(int type)
	{
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey) + ""));
		pairs.add(new BasicNameValuePair("act", "visit_me"));
		pairs.add(new BasicNameValuePair("type", type + ""));
		pairs.add(new BasicNameValuePair("tskId", userId + ""));
		Who_Visit_Interface.Do(activity, pairs, new WhoVisitCallback(this));
	}

	private void sendDialRecord(String targetId)
	{
		// An empty target id skips the request. The Volley queue is created once and reused by
		// later calls.
		if (AppUtils.isNotEmpty(targetId))
		{
			if (dialQueue == null)
				dialQueue = Volley.newRequestQueue(getApplicationContext());
			RequestQueue queue = dialQueue;
			// The __key parameter is the location setting id encrypted by Crypto.StrEncrypt. It is
			// sent next to the plain lgid, and sourceID is the current user's id.
			String url = IntfHost.getAvailableHostUrl() + "dial_record.php";
			int lgid = UserState.getLocCidSetting();
			String key = Crypto.StrEncrypt(String.valueOf(lgid));
			Map<String, String> params = new HashMap<String, String>();
			params.put("__key", key);
			params.put("lgid", String.valueOf(lgid));
			params.put("sourceID", String.valueOf(UserState.getCidSetting()));
			params.put("targetID", targetId);
			// Method 1 is Volley's POST. StatusResponseListener parses the reply as RespStatus,
			// and LogErrorListener receives failures.
			queue.add(new GsonRequest<RespStatus>(1, url, RespStatus.class, params, new StatusResponseListener(this),
					new LogErrorListener(this)));
		}
	}

	/**
	 * Refreshes the page already shown instead of building a new one. For state 2 only the bottom
	 * bar and title are updated. Roles other than 0 and 1 only get the follow label updated.
	 */
	final void updateData()
	{
		Logger.logInfo(TAG, "[20130613]updateData...");
		if (state == 2)
		{
			updateBottomBar();
			return;
		}
		if (role == 1)
		{
			if (fromOtherActivity)
				updateSellerData();
			else
				showBuyLayout(role);
		}
		else if (role == 0)
		{
			if (fromOtherActivity)
				updateBuyerData();
			else
				showBuyLayout(role);
		}
		if (attentionText != null)
		{
			// Unlike the bind methods, any relation other than attention or friend here, including
			// -1, gets the add-attention text.
			if (relation == UserRelationMgr.attention_person || relation == UserRelationMgr.friend_person)
				attentionText.setText(R.string.add_attention_no);
			else
				attentionText.setText(R.string.add_attention);
		}
	}

	private void removeFavorite(int tskId)
	{
		// Removal sends only the item id with act "fav_del"; unlike addFavorite it carries no
		// type.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey) + ""));
		pairs.add(new BasicNameValuePair("act", "fav_del"));
		pairs.add(new BasicNameValuePair("tskId", tskId + ""));
		Who_Visit_Interface.Do(activity, pairs, new CollectCallback2(this));
	}

	@SuppressLint("NewApi")
	final void showSellerView()
	{
		Logger.logInfo(TAG, "[20130613]initSellerView...");
		mainLayout.removeAllViews();
		getLayoutInflater().inflate(R.layout.userinfo_sell, mainLayout, true);
		// initPhotoGrid has to run before updateSellerData, because updateSellerData fills and
		// notifies photoItems and photoAdapter.
		viewMode = 0;
		initPhotoGrid();
		updateSellerData();
		// The full-screen intro image is added the first time either detail page opens. The
		// preference is set at once, so it does not show again on later opens of either page;
		// RemoveBannerClickListener gets the overlay so a tap can remove it.
		if (!AppUtil.getBooleanPref(activity, "personal_intro_onlyone", false))
		{
			RelativeLayout view = new RelativeLayout(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			view.setBackgroundResource(R.color.guide);
			view.setLayoutParams(params);
			ImageView img = new ImageView(activity);
			img.setLayoutParams(params);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(R.drawable.personal_intro);
			view.addView(img);
			view.setFocusable(true);
			view.findFocus();
			guideLayout.addView(view);
			view.setOnClickListener(new RemoveBannerClickListener(this, view));
			AppUtil.putBooleanPref(activity, "personal_intro_onlyone", true);
		}
	}

	final void loadPurposeData(final int role)
	{
		// LoadDataCallback2 keeps the requested role, so the response can be matched to the tab
		// that asked for it.
		UserPurposeInfoCache.loadUserPurposeInfo(userId, role, new LoadDataCallback2(this, role));
	}

	final void showBuyerView()
	{
		mainLayout.removeAllViews();
		getLayoutInflater().inflate(R.layout.userinfo_buy3_1, mainLayout, true);
		viewMode = 1;
		updateBuyerData();
		// Shares the "personal_intro_onlyone" preference with showSellerView, so the intro appears
		// once across both detail pages.
		if (!AppUtil.getBooleanPref(activity, "personal_intro_onlyone", false))
		{
			RelativeLayout view = new RelativeLayout(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			view.setBackgroundResource(R.color.guide);
			view.setLayoutParams(params);
			ImageView img = new ImageView(activity);
			img.setLayoutParams(params);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(R.drawable.personal_intro);
			view.addView(img);
			view.setFocusable(true);
			view.findFocus();
			guideLayout.addView(view);
			view.setOnClickListener(new RemoveOverlayClickListener(this, view));
			AppUtil.putBooleanPref(activity, "personal_intro_onlyone", true);
		}
	}

	private void showForbidden()
	{
		mainLayout.removeAllViews();
		progressLayout.setVisibility(View.GONE);
		// Hides the progress and favorite icon, marks the page as forbidden and lets
		// updateBottomBar hide the bottom bar for state 2.
		getLayoutInflater().inflate(R.layout.userinfo_forbit, mainLayout, true);
		if (collectIcon != null)
			collectIcon.setVisibility(View.GONE);
		forbidden = true;
		updateBottomBar();
	}

	static void callBindListing(UserInfoActivity2 owner, int which)
	{
		owner.bindListing(which);
	}

	final void loadUserInfo()
	{
		// The callback receives the loaded user info for uid; loadUserInfo is started from
		// onCreate, bindBuyView and bindPhotos.
		UserInfoCache.loadUserInfo(userId, new UserPageRefreshCallback(this));
	}

	final void loadFavList()
	{
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey) + ""));
		pairs.add(new BasicNameValuePair("act", "fav_list"));
		// The page parameter is "2" when secondPage is set and "1" otherwise.
		if (secondPage)
			pairs.add(new BasicNameValuePair("page", new StringBuilder().append(2).toString()));
		else
			pairs.add(new BasicNameValuePair("page", "1"));
		Who_Visit_Interface.Do(activity, pairs, new CollectStatusCallback(this));
	}

	private void updateSellerData()
	{
		Logger.logInfo(TAG, "[20130613]updateSellerData...");
		// Stops early when the activity is finishing, because the view lookups and requests below
		// would be wasted.
		if (isFinishing())
			return;
		requestVisitList(1);
		loadFavList();
		needsRefresh = false;
		// Read from the intent on every refresh, so a false extra hides the neighbor buttons each
		// time the seller page is updated.
		this.showSame = getIntent().getBooleanExtra("same", true);

		View withPrice = findViewById(R.id.withprice);
		mapWebView = (WebView) findViewById(R.id.webView);
		View sameDistrict = findViewById(R.id.samedistrict);

		photoBar = findViewById(R.id.photo_bar);
		headImageText = (TextView) findViewById(R.id.touxiang_text);
		sellRefresh = findViewById(R.id.sell_shuaxin);
		sellRefresh.postInvalidate();
		webViewLayout = findViewById(R.id.webviewrelativeLayout);
		mapProgress = findViewById(R.id.progressBarMap);
		findViewById(R.id.sell_shuaxin2).postInvalidate();

		TextView only1 = (TextView) findViewById(R.id.only);
		TextView science1 = (TextView) findViewById(R.id.science);
		TextView fiveyear1 = (TextView) findViewById(R.id.fiveyear);
		TextView subway1 = (TextView) findViewById(R.id.subway);
		TextView tvellevator1 = (TextView) findViewById(R.id.elevator);
		TextView tvjishou1 = (TextView) findViewById(R.id.jishou);
		// Each tag's visibility comes from the entry at detailIndex, or from estateUser when that
		// entry is missing. Unlike bindListing, a non-zero flag also sets the tag visible again.
		// With neither source the tag is left unchanged.
		if (only1 != null && purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().size() > detailIndex)
		{
			if (purposeInfo.getDetail().get(detailIndex).getSellMark1() == 0)
			{
				only1.setVisibility(View.GONE);
			}
			else
			{
				only1.setVisibility(View.VISIBLE);
			}
		}
		else if (estateUser != null)
		{
			if (estateUser.getSellMark1() == 0)
			{
				only1.setVisibility(View.GONE);
			}
			else
			{
				only1.setVisibility(View.VISIBLE);
			}
		}
		if (science1 != null && purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().size() > detailIndex)
		{
			if (purposeInfo.getDetail().get(detailIndex).getSellMark2() == 0)
			{
				science1.setVisibility(View.GONE);
			}
			else
			{
				science1.setVisibility(View.VISIBLE);
			}
		}
		else if (estateUser != null)
		{
			if (estateUser.getSellMark2() == 0)
			{
				science1.setVisibility(View.GONE);
			}
			else
			{
				science1.setVisibility(View.VISIBLE);
			}
		}
		if (fiveyear1 != null && purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().size() > detailIndex)
		{
			if (purposeInfo.getDetail().get(detailIndex).getSellMark3() == 0)
			{
				fiveyear1.setVisibility(View.GONE);
			}
			else
			{
				fiveyear1.setVisibility(View.VISIBLE);
			}
		}
		else if (estateUser != null)
		{
			if (estateUser.getSellMark3() == 0)
			{
				fiveyear1.setVisibility(View.GONE);
			}
			else
			{
				fiveyear1.setVisibility(View.VISIBLE);
			}
		}
		if (subway1 != null && purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().size() > detailIndex)
		{
			if (purposeInfo.getDetail().get(detailIndex).getSellMark4() == 0)
			{
				subway1.setVisibility(View.GONE);
			}
			else
			{
				subway1.setVisibility(View.VISIBLE);
			}
		}
		else if (estateUser != null)
		{
			if (estateUser.getSellMark4() == 0)
			{
				subway1.setVisibility(View.GONE);
			}
			else
			{
				subway1.setVisibility(View.VISIBLE);
			}
		}
		if (tvellevator1 != null && purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().size() > detailIndex)
		{
			if (purposeInfo.getDetail().get(detailIndex).getSellMark5() == 0)
			{
				tvellevator1.setVisibility(View.GONE);
			}
			else
			{
				tvellevator1.setVisibility(View.VISIBLE);
			}
		}
		else if (estateUser != null)
		{
			if (estateUser.getSellMark5() == 0)
			{
				tvellevator1.setVisibility(View.GONE);
			}
			else
			{
				tvellevator1.setVisibility(View.VISIBLE);
			}
		}
		if (tvjishou1 != null && purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().size() > detailIndex)
		{
			if (purposeInfo.getDetail().get(detailIndex).getSellMark6() == 0)
			{
				tvjishou1.setVisibility(View.GONE);
			}
			else
			{
				tvjishou1.setVisibility(View.VISIBLE);
			}
		}
		else if (estateUser != null)
		{
			if (estateUser.getSellMark6() == 0)
			{
				tvjishou1.setVisibility(View.GONE);
			}
			else
			{
				tvjishou1.setVisibility(View.VISIBLE);
			}
		}

		if (sameDistrict != null && withPrice != null)
		{
			withPrice.setOnClickListener(this);
			sameDistrict.setOnClickListener(this);
			if (!showSame)
			{
				withPrice.setVisibility(View.GONE);
				sameDistrict.setVisibility(View.GONE);
				showSame = true;
			}
		}
		View infoChat = findViewById(R.id.information);
		if (infoChat != null)
			infoChat.setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.touxiang);
		if (isFinishing())
			return;
		// Without an entry at detailIndex the grid is reset to a single empty PhotoRecord and
		// bindPhotos is skipped.
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex)
			bindPhotos();
		else
		{
			photoItems.clear();
			PhotoRecord t = new PhotoRecord();
			photoItems.add(t);
			photoAdapter.notifyAdapter(photoGrid);
		}
		TextView sellState = (TextView) findViewById(R.id.Status);
		if (sellState != null && purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().size() > detailIndex)
		{
			// A sell state of 0 is shown as on sale and 1 as sold; other values leave the label
			// unchanged.
			if (purposeInfo.getDetail().get(detailIndex).getSellstate() == 0)
			{
				sellState.setText("出售中");
				sellState.setTextColor(getResources().getColor(R.color.elevator));
			}
			else if (purposeInfo.getDetail().get(detailIndex).getSellstate() == 1)
			{
				sellState.setText("已出售");
				sellState.setTextColor(getResources().getColor(R.color.price));
			}
		}
		else if (estateUser != null)
		{
			if (estateUser.getSellstate() == 0)
			{
				sellState.setText("出售中");
				sellState.setTextColor(getResources().getColor(R.color.elevator));
			}
			else if (estateUser.getSellstate() == 1)
			{
				sellState.setText("已出售");
				sellState.setTextColor(getResources().getColor(R.color.price));
			}
		}

		attentionView = findViewById(R.id.add_attention);
		attentionView.setOnClickListener(this);
		reportView = findViewById(R.id.add_report);
		reportView.setOnClickListener(this);
		attentionText = (TextView) findViewById(R.id.add_attention_text);
		// 房源信息绑定
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			// Sets the shared garden name and id that the title, the garden detail click and the
			// map query read.
			gardenName = purposeInfo.getDetail().get(detailIndex).getGname();
			gardenId = purposeInfo.getDetail().get(detailIndex).getGid();
		}
		else if (estateUser != null)
		{
			gardenName = estateUser.getGname();
			gardenId = estateUser.getGid();
		}

		TextView tvgdname = (TextView) findViewById(R.id.gardename1);
		if (tvgdname != null && !tvgdname.equals(""))
		{
			tvgdname.setText("\u00b7" + gardenName);
		}
		RelativeLayout gdedail = (RelativeLayout) findViewById(R.id.gdedail);
		if (gdedail != null)
			gdedail.setOnClickListener(this);
		String tvnametext = "";
		if (gardenName != null)
			tvnametext = gardenName;
		if (titleText != null)
			titleText.setText(tvnametext);
		// The update age defaults to 30 and is capped at 30: 45 shows "30天前", 7 shows "7天前".
		int updateday = 30;
		if (userInfo != null && userInfo.getDetail() != null)
			updateday = userInfo.getDetail().getUpdateday();
		else if (estateUser != null)
			updateday = estateUser.getUpdateday();
		updateday = updateday > 30 ? 30 : updateday;
		TextView tvuddateday = (TextView) findViewById(R.id.updateday);
		if (tvuddateday != null)
		{
			tvuddateday.setText(new StringBuilder(String.valueOf(updateday)).append("天前").toString());
		}

		// The unit id is stored in a variable named priceid. The unit name falls back to "不限" when
		// BaseInfoCache has no unit for it.
		int priceid = -1;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			priceid = purposeInfo.getDetail().get(detailIndex).getUnitid();
		else if (estateUser != null)
			priceid = estateUser.getUnitid();

		BaseInfo.Unit u = BaseInfoCache.getUnit(priceid);
		String unit = "不限";
		if (u != null)
			unit = u.getName();
		TextView tvunit = (TextView) findViewById(R.id.unit1);
		if (tvunit != null)
			tvunit.setText(unit);

		// The headline is the garden name or "...", then ",unit" when a unit id of 0 or more
		// exists, then ",满五年" when full5years is 1. For example "GardenA,UnitB,满五年".
		String nameXiaoQu = "...";
		if (gardenName != null)
			nameXiaoQu = gardenName;
		if (priceid >= 0)
		{
			nameXiaoQu = nameXiaoQu + "," + unit;
		}
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			nameXiaoQu = nameXiaoQu
					+ (purposeInfo.getDetail().get(detailIndex).getFull5years() == 1 ? ",满五年" : "");
		}
		else if (estateUser != null)
		{
			nameXiaoQu = nameXiaoQu + (estateUser.getFull5years() == 1 ? ",满五年" : "");
		}

		TextView tvname = (TextView) findViewById(R.id.infotitle);
		if (tvname != null)
			tvname.setText(nameXiaoQu);
		float Area = 0;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			Area = purposeInfo.getDetail().get(detailIndex).getArea();
		}
		else if (estateUser != null)
		{
			Area = estateUser.getArea();
		}
		TextView area1 = (TextView) findViewById(R.id.area1);
		if (area1 != null && Area > 0)
		{
			area1.setText((int) Area + "平米");
		}
		else if (area1 != null)
		{
			area1.setText("不限");
		}
		float Price = 0;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			Price = purposeInfo.getDetail().get(detailIndex).getPriceid();
		}
		else if (estateUser != null)
		{
			Price = estateUser.getPrice();
		}
		TextView price1 = (TextView) findViewById(R.id.price1);
		if (price1 != null && Price > 0)
		{
			price1.setText((int) Price + "万");
		}
		else if (price1 != null)
		{
			price1.setText("面议");
		}
		View priceLoan = findViewById(R.id.price3);
		if (priceLoan != null)
			priceLoan.setOnClickListener(this);

		TextView price2 = (TextView) findViewById(R.id.price2);
		// The per-square-metre price is Price * 10000 / Area, cut to an int. Price 150 and area 90
		// give 1500000 / 90 = 16666.67, shown as "(16666元/平米)".
		if (price2 != null && (Area > 0 && Price > 0))
			price2.setText("(" + (int) (Price * 10000 / Area) + "元/平米)");
		else if (price2 != null)
			price2.setText("");
		String face = null;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			face = purposeInfo.getDetail().get(detailIndex).getFace();
		else if (estateUser != null)
			face = estateUser.getFace();
		TextView chaoxiang = (TextView) findViewById(R.id.chaoxiang1);
		if (chaoxiang != null && face != null)
		{
			chaoxiang.setText(AppUtil.getDirectionOr(face, face));
		}
		else if (chaoxiang != null)
			chaoxiang.setText("不限");
		String floor = "0";
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			floor = purposeInfo.getDetail().get(detailIndex).getFloor();
		else if (estateUser != null)
			floor = estateUser.getFloor();
		TextView floor1 = (TextView) findViewById(R.id.floor1);
		if (floor1 != null)
		{
			// A floor is formatted only when it is not "0" and contains a digit. "12层" passes;
			// "顶层" or "0" shows "未知".
			if (floor != null && (!floor.equals("0")) && containsDigit(floor))
				floor1.setText(AppUtil.formatFloor(floor));
			else
				floor1.setText("未知");
		}
		String visittime = "";
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			// When the value comes from the detail entry, it is prefixed with a space. A text of
			// "(null)" counts as unset.
			if (AppUtils.isNotEmpty(purposeInfo.getDetail().get(detailIndex).getVisittime()))
				visittime = visittime + " " + purposeInfo.getDetail().get(detailIndex).getVisittime();
		}
		else if (estateUser != null)
		{
			if (AppUtils.isNotEmpty(estateUser.getVisittime1()))
				visittime = visittime + estateUser.getVisittime1();
		}
		TextView visitdate1 = (TextView) findViewById(R.id.visitdate1);
		if (visitdate1 != null && AppUtils.isNotEmpty(visittime) && !(visittime.trim()).equals("(null)"))
		{
			visitdate1.setText(visittime);
		}
		else if (visitdate1 != null)
		{
			visitdate1.setText("未设定");
		}

		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			// Builds city·address·area from the detail, or city·district·area from estateUser,
			// skipping null or empty parts.
			gardenAddress = purposeInfo.getDetail().get(detailIndex).getCname();
			if (purposeInfo.getDetail().get(detailIndex).getGaddr() != null)
				if (!purposeInfo.getDetail().get(detailIndex).getGaddr().equals(""))
				{
					gardenAddress = gardenAddress + "\u00b7" + purposeInfo.getDetail().get(detailIndex).getGaddr();
				}
			if (purposeInfo.getDetail().get(detailIndex).getAname() != null)
				if (!purposeInfo.getDetail().get(detailIndex).getAname().equals(""))
				{
					gardenAddress = gardenAddress + "\u00b7" + purposeInfo.getDetail().get(detailIndex).getAname();
				}
		}
		else if (estateUser != null)
		{
			gardenAddress = estateUser.getCname();
			if (estateUser.getDname() != null)
				if (!estateUser.getDname().equals(""))
				{
					gardenAddress = gardenAddress + "\u00b7" + estateUser.getDname();
				}
			if (estateUser.getAname() != null)
				if (!estateUser.getAname().equals(""))
				{
					gardenAddress = gardenAddress + "\u00b7" + estateUser.getAname();
				}
		}
		TextView gaddr1 = (TextView) findViewById(R.id.gaddr1);
		if (gaddr1 != null && gardenAddress != null)
		{
			gaddr1.setText(gardenAddress);
		}
		else if (gaddr1 != null)
			gaddr1.setText("不限");
		String desc = "";
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			desc = purposeInfo.getDetail().get(detailIndex).getDesc();
		else if (estateUser != null)
			desc = estateUser.getDesc();
		TextView udesc = (TextView) findViewById(R.id.udesc);
		// A null description or the text "(null)" becomes empty. When UserState.isSettingEnabled()
		// is false, the same flag whose absence brings up the login dialog on chat, phone numbers
		// in it are masked by AppUtils.maskPhoneNumbers.
		if (desc == null || desc.trim().equals("(null)"))
			desc = "";
		if (udesc != null)
		{
			udesc.setText(Html
					.fromHtml("<font color=\"#858585\">房产描述 ： </font><font color=\"#333333\">"
							+ (UserState.isSettingEnabled() ? desc : AppUtils.maskPhoneNumbers(desc)) + "</font>"));
		}
		String uname1 = userName;
		TextView uname = (TextView) findViewById(R.id.uname1);
		if (userInfo != null && userInfo.getDetail() != null && userInfo.getDetail().getUname() != null
				&& !userInfo.getDetail().getUname().equals(""))
			uname1 = userInfo.getDetail().getUname();
		else if (estateUser != null)
			uname1 = estateUser.getUname();
		if (uname != null)
			uname.setText(uname1);
		int uid1 = userId;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			uid1 = purposeInfo.getDetail().get(detailIndex).getUid();
		else if (estateUser != null)
			uid1 = estateUser.getUid();
		TextView uid = (TextView) findViewById(R.id.uid1);
		if (uid != null)
			uid.setText(String.valueOf(uid1));
		// On this page the relation label uses the detail entry's relation, then estateUser's,
		// then the field.
		int relation1 = relation;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			relation1 = purposeInfo.getDetail().get(detailIndex).getRelation();
		else if (estateUser != null)
			relation1 = estateUser.getRelation();
		TextView rela1 = (TextView) findViewById(R.id.rela1);
		if (rela1 != null)
			rela1.setText(UserRelationMgr.getRelaName(uid1, relation1));

		String SellState[] =
		{
				"出售中", "已售出"
		};
		int sellStateValue = 0;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			sellStateValue = purposeInfo.getDetail().get(detailIndex).getSellstate();
		// Leaves gardenAddress holding only the city name after this method.
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			gardenAddress = purposeInfo.getDetail().get(detailIndex).getCname();
		else if (estateUser != null)
			gardenAddress = estateUser.getCname();
		mapWebView.clearAnimation();
		Logger.logInfo(TAG, "webView.getUrl()..." + mapWebView.getUrl());
		// The map query starts only for a positive garden id and only when the WebView has no URL
		// yet, so later refreshes do not reload a map already shown.
		if (gardenId > 0 && (mapWebView.getUrl() == null || mapWebView.getUrl().isEmpty()))
			startQuery();
		mapWebView.setOnTouchListener(new MapGardenTouchListener(this));
		if (relation == UserRelationMgr.attention_person || relation == UserRelationMgr.friend_person)
			attentionText.setText(R.string.add_attention_no);
		else if (relation == UserRelationMgr.normal_person || relation == UserRelationMgr.black_person || relation == UserRelationMgr.fans_person)
			attentionText.setText(R.string.add_attention);
		// Hides the progress overlay and scrolls back to the top, because the page content above
		// was just replaced.
		progressLayout.setVisibility(View.GONE);
		if (mainLayout != null)
			mainLayout.scrollTo(0, 0);
	}

	final void startQuery()
	{
		Logger.logInfo(TAG, "[20130613]startquery...");
		// A Handler made here posts to the calling thread's looper. GardenLoadRunnable runs 300 ms
		// later.
		new Handler().postDelayed(new GardenLoadRunnable(this), 300);
	}

	private void updateBuyerData()
	{
		// Buyer page counterpart of updateSellerData. Tags, location, status, budget, garden, unit
		// and description come from the entry at detailIndex or from estateUser. The head image
		// falls back from the user thumbnail to the iconThumb extra to initials.
		if (isFinishing())
			return;
		TextView only = (TextView) findViewById(R.id.only);
		TextView fiveYear = (TextView) findViewById(R.id.fiveyear);
		TextView subWay = (TextView) findViewById(R.id.subway);
		TextView science = (TextView) findViewById(R.id.science);
		TextView jishou = (TextView) findViewById(R.id.jishou);
		TextView elevator = (TextView) findViewById(R.id.elevator);
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			// Every BuyMark flag sets its tag explicitly: 0 hides it and any other value shows it.
			if (purposeInfo.getDetail().get(detailIndex).getBuyMark1() == 0)
				only.setVisibility(View.GONE);
			else
				only.setVisibility(View.VISIBLE);
			if (purposeInfo.getDetail().get(detailIndex).getBuyMark2() == 0)
				fiveYear.setVisibility(View.GONE);
			else
				fiveYear.setVisibility(View.VISIBLE);
			if (purposeInfo.getDetail().get(detailIndex).getBuyMark3() == 0)
				subWay.setVisibility(View.GONE);
			else
				subWay.setVisibility(View.VISIBLE);
			if (purposeInfo.getDetail().get(detailIndex).getBuyMark4() == 0)
				science.setVisibility(View.GONE);
			else
				science.setVisibility(View.VISIBLE);
			if (purposeInfo.getDetail().get(detailIndex).getBuyMark5() == 0)
				jishou.setVisibility(View.GONE);
			else
				jishou.setVisibility(View.VISIBLE);
			if (purposeInfo.getDetail().get(detailIndex).getBuyMark6() == 0)
				elevator.setVisibility(View.GONE);
			else
				elevator.setVisibility(View.VISIBLE);
		}
		else if (estateUser != null)
		{
			if (estateUser.getBuyMark1() == 0)
				only.setVisibility(View.GONE);
			else
				only.setVisibility(View.VISIBLE);
			if (estateUser.getBuyMark2() == 0)
				fiveYear.setVisibility(View.GONE);
			else
				fiveYear.setVisibility(View.VISIBLE);
			if (estateUser.getBuyMark3() == 0)
				subWay.setVisibility(View.GONE);
			else
				subWay.setVisibility(View.VISIBLE);
			if (estateUser.getBuyMark4() == 0)
				science.setVisibility(View.GONE);
			else
				science.setVisibility(View.VISIBLE);
			if (estateUser.getBuyMark5() == 0)
				jishou.setVisibility(View.GONE);
			else
				jishou.setVisibility(View.VISIBLE);
			if (estateUser.getBuyMark6() == 0)
				elevator.setVisibility(View.GONE);
			else
				elevator.setVisibility(View.VISIBLE);
		}
		buyClickView = findViewById(R.id.hehehe);
		if (buyClickView != null)
			buyClickView.setOnClickListener(this);
		ImageView buyIcon3 = (ImageView) findViewById(R.id.buyicon3);
		TextView buyIcon3Text = (TextView) findViewById(R.id.buyicon3text);
		requestVisitList(1);
		String urlHead = null;
		String urlFull = null;
		int sex = 0;
		if (userInfo != null && userInfo.getDetail() != null)
		{
			urlHead = userInfo.getDetail().getImgthumb();
			urlFull = userInfo.getDetail().getImglarge();
			sex = userInfo.getDetail().getSex();
		}
		else if (estateUser != null)
		{
			urlHead = estateUser.getImgthumb();
			urlFull = estateUser.getImglarge();
			sex = estateUser.getSex();
		}
		// The avatar source order is the loaded user detail's thumb, then estateUser's, then the
		// iconThumb extra; without any, the name's initials are drawn.
		if (urlHead != null && !urlHead.equals("") && buyIcon3 != null)
		{
			ImageLoader2.loadImage(urlHead, StoragePaths.picDir, new ImageLoadCallback22(this, buyIcon3Text), buyIcon3);
		}
		else if (iconThumb != null && !iconThumb.equals(""))
		{
			ImageLoader2.loadImage(iconThumb, StoragePaths.picDir, new ImageLoadCallback3(this, buyIcon3Text), buyIcon3);
		}
		else if (buyIcon3 != null && buyIcon3Text != null)
		{
			if (userName != null && !userName.equals(""))
			{
				buyIcon3.setImageResource(R.drawable.buy_no_pictures);
				buyIcon3Text.setVisibility(View.VISIBLE);
				// Two characters that take 6 bytes in the UTF-8 default charset (two 3-byte
				// characters) show only the first. Two 1-byte characters show both, upper-cased,
				// so "ab" shows "AB". Other mixes show the first character, and a one-character
				// name shows itself.
				if (userName.trim().length() > 1)
				{
					String name1 = userName.trim().substring(0, 2).toUpperCase();
					int length = name1.getBytes().length;
					if (length == 6)
					{
						if (name1 != null && !name1.equals(""))
						{
							String name2 = name1.substring(0, 1);
							buyIcon3Text.setText(name2);
						}
					}
					else if (length == 2)
					{
						if (name1 != null && !name1.equals(""))
							buyIcon3Text.setText(name1);
					}
					else
					{
						if (name1 != null && !name1.equals(""))
						{
							String name2 = name1.substring(0, 1);
							buyIcon3Text.setText(name2);
						}
					}
				}
				else
				{
					String name2 = userName.trim().toUpperCase();
					buyIcon3Text.setText(name2);
				}
			}
		}
		String huserName = userName;
		if (userInfo != null && userInfo.getDetail() != null && userInfo.getDetail().getUname() != null
				&& !userInfo.getDetail().getUname().equals(""))
			huserName = userInfo.getDetail().getUname();
		else if (estateUser != null)
			huserName = estateUser.getUname();
		// Stores the name shown on this page in displayName.
		displayName = huserName;
		TextView huserName1 = (TextView) findViewById(R.id.uname1);
		if (titleText != null)
			titleText.setText(huserName);
		if (huserName1 != null)
			huserName1.setText(huserName);
		int uid1 = userId;
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
			uid1 = purposeInfo.getDetail().get(detailIndex).getUid();
		else if (estateUser != null)
			uid1 = estateUser.getUid();
		TextView uid = (TextView) findViewById(R.id.uid1);
		if (uid != null)
			uid.setText(String.valueOf(uid1));
		int relation1 = relation;
		// On the buyer page the relation label uses the loaded user detail first, unlike the
		// seller page, which uses the purpose entry.
		if (userInfo != null && userInfo.getDetail() != null)
			relation1 = userInfo.getDetail().getRelation();
		else if (estateUser != null)
			relation1 = estateUser.getRelation();
		TextView rela1 = (TextView) findViewById(R.id.rela1);
		if (rela1 != null)
			rela1.setText(UserRelationMgr.getRelaName(uid1, relation1));

		TextView city1 = (TextView) findViewById(R.id.city1);
		TextView status = (TextView) findViewById(R.id.Status);
		TextView money1 = (TextView) findViewById(R.id.money1);
		TextView city2 = (TextView) findViewById(R.id.city2);
		TextView community1 = (TextView) findViewById(R.id.Community1);
		TextView apartMent1 = (TextView) findViewById(R.id.apartMent1);
		TextView descripTion1 = (TextView) findViewById(R.id.descripTion1);
		TextView tvuddateday = (TextView) findViewById(R.id.updateday);
		int updateday = 30;
		if (userInfo != null && userInfo.getDetail() != null)
			updateday = userInfo.getDetail().getUpdateday();
		else if (estateUser != null)
			updateday = estateUser.getUpdateday();
		updateday = updateday > 30 ? 30 : updateday;
		if (tvuddateday != null)
		{
			tvuddateday.setText(new StringBuilder(String.valueOf(updateday)).append("天前").toString());
		}
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			// city2 joins district and area with a middle dot, or shows whichever is present. An
			// empty district with area "AreaX" gives "AreaX"; neither gives "不限".
			String city = purposeInfo.getDetail().get(detailIndex).getCname();
			String dname = null;
			if (purposeInfo.getDetail().get(detailIndex).getDname() != null)
				if (!purposeInfo.getDetail().get(detailIndex).getDname().equals(""))
					dname = purposeInfo.getDetail().get(detailIndex).getDname();
			if (purposeInfo.getDetail().get(detailIndex).getAname() != null)
				if (!purposeInfo.getDetail().get(detailIndex).getAname().equals(""))
				{
					dname = dname == null ? purposeInfo.getDetail().get(detailIndex).getAname()
							: dname + "\u00b7" + purposeInfo.getDetail().get(detailIndex).getAname();
				}
			if (city1 != null && city != null && !city.equals(""))
			{
				city1.setText(city);
			}
			else if (city1 != null)
				city1.setText("不限");
			if (city2 != null && dname != null && !dname.equals(""))
			{
				city2.setText(dname);
			}
			else if (city2 != null)
				city2.setText("不限");
		}
		else if (estateUser != null)
		{
			String city = estateUser.getCname();
			String dname = null;
			if (estateUser.getDname() != null)
				if (!estateUser.getDname().equals(""))
					dname = estateUser.getDname();
			if (estateUser.getAname() != null)
				if (!estateUser.getAname().equals(""))
				{
					dname = dname == null ? estateUser.getAname() : dname + "\u00b7" + estateUser.getAname();
				}
			if (city1 != null && city != null && !city.equals(""))
			{
				city1.setText(city);
			}
			else if (city1 != null)
				city1.setText("不限");
			if (city2 != null && dname != null && !dname.equals(""))
			{
				city2.setText(dname);
			}
			else if (city2 != null)
				city2.setText("不限");
		}
		if (status != null)
		{
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > detailIndex
					&& purposeInfo.getDetail().get(detailIndex) != null)
			{
				// A buy state of 0 shows as still buying; any other value shows as bought.
				if (purposeInfo.getDetail().get(detailIndex).getBuystate() == 0)
				{
					status.setText("求购中");
					status.setTextColor(getResources().getColor(R.color.elevator));
				}
				else
				{
					status.setText("已购买");
					status.setTextColor(getResources().getColor(R.color.price));
				}
			}
			else if (estateUser != null)
			{
				if (estateUser.getBuystate() == 0)
				{
					status.setText("求购中");
					status.setTextColor(getResources().getColor(R.color.elevator));
				}
				else
				{
					status.setTextColor(getResources().getColor(R.color.price));
					status.setText("已购买");
				}
			}
		}
		if (money1 != null)
		{
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > detailIndex
					&& purposeInfo.getDetail().get(detailIndex) != null)
			{
				// The budget text uses getPriceid from the detail entry but getPriceid2 from
				// estateUser, each through getAreaRangeOr with "不限" as fallback.
				String priceid = AppUtil.getAreaRangeOr(purposeInfo.getDetail().get(detailIndex).getPriceid(), "不限");
				money1.setText(priceid);
			}
			else if (estateUser != null)
			{
				String priceid = AppUtil.getAreaRangeOr(estateUser.getPriceid2(), "不限");
				money1.setText(priceid);
			}
		}
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			if (community1 != null && purposeInfo.getDetail().get(detailIndex).getGname() != null
					&& !purposeInfo.getDetail().get(detailIndex).getGname().equals(""))
				community1.setText(purposeInfo.getDetail().get(detailIndex).getGname());
			else
			{
				if (community1 != null)
					community1.setText("不限");
			}
		}
		else if (estateUser != null)
		{
			if (community1 != null && estateUser.getGname() != null && !estateUser.getGname().equals(""))
				community1.setText(estateUser.getGname());
			else
			{
				if (community1 != null)
					community1.setText("不限");
			}
		}
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
				&& purposeInfo.getDetail().get(detailIndex) != null)
		{
			int unitid = purposeInfo.getDetail().get(detailIndex).getUnitid();
			String unitText = "不限";
			BaseInfo.Unit u = BaseInfoCache.getUnit(unitid);
			if (u != null)
				unitText = u.getName();
			if (apartMent1 != null)
				apartMent1.setText(unitText);
		}
		else if (estateUser != null)
		{
			int unitid = estateUser.getUnitid();
			String unitText = "不限";
			BaseInfo.Unit u = BaseInfoCache.getUnit(unitid);
			if (u != null)
				unitText = u.getName();
			if (apartMent1 != null)
				apartMent1.setText(unitText);
		}
		if (descripTion1 != null)
		{
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex
					&& purposeInfo.getDetail().get(detailIndex) != null)
				descripTion1.setText(purposeInfo.getDetail().get(detailIndex).getDesc());
			else if (estateUser != null)
			{
				descripTion1.setText(estateUser.getDesc());
			}
		}
		attentionView = findViewById(R.id.add_attention);
		attentionView.setOnClickListener(this);
		reportView = findViewById(R.id.add_report);
		reportView.setOnClickListener(this);
		attentionText = (TextView) findViewById(R.id.add_attention_text);
		// Pauses the calling thread for 50 ms before the follow label is set; an interrupt is
		// ignored.
		try
		{
			Thread.sleep(50);
		}
		catch (Exception e)
		{
		}
		if (relation == UserRelationMgr.attention_person || relation == UserRelationMgr.friend_person)
			attentionText.setText(R.string.add_attention_no);
		else if (relation == UserRelationMgr.normal_person || relation == UserRelationMgr.black_person || relation == UserRelationMgr.fans_person)
			attentionText.setText(R.string.add_attention);
		View img = findViewById(R.id.Refresh);
		if (img != null)
		{
			img.postInvalidate();
		}
		progressLayout.setVisibility(View.GONE);
	}

	private void updateBottomBar()
	{
		// State 2 hides the bottom bar and every other state shows it. The title is reset to the
		// name from the intent.
		if (state == 2)
		{
			bottomBar.setVisibility(View.GONE);
		}
		else
		{
			bottomBar.setVisibility(View.VISIBLE);
		}
		if (titleText != null)
			titleText.setText(userName);
	}

	private void initPhotoGrid()
	{
		// Each cell is a quarter of the screen width minus 35dp. On a 1080 px screen at density 3,
		// 35dp is 105 px, so (1080 - 105) / 4 = 243 px after integer division. The grid starts one
		// row high.
		int w = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 35.0F)) / 4;
		photoGrid = (GridView) findViewById(R.id.photo_gridview);
		PhotoGridAdapter2 adapter1 = new PhotoGridAdapter2(this, w);
		photoAdapter = new ListViewAdapterHelper(getLayoutInflater(), adapter1);
		photoItems = new ArrayList<PhotoRecord>();
		photoAdapter.updateList(photoGrid, photoItems);

		photoGrid.getLayoutParams().height = w;
		photoGrid.setColumnWidth(w);
		photoGrid.setOnItemClickListener(new ImageViewerItemClickListener(this));
	}

	// 上方图片绑定，头像图片排在最前
	private void bindPhotos()
	{
		// Callers only invoke this after checking that an entry exists at detailIndex; the filter
		// loop indexes getDetail() directly.
		if (purposeInfo == null || activity == null || photoGrid == null || purposeInfo.getImgdatas() == null)
			return;
		List<UserPurposeInfo.ImgData> ib = new ArrayList<UserPurposeInfo.ImgData>();
		// Keeps only the images whose eid equals the current entry's estate id.
		for (int i = 0; i < purposeInfo.getImgdatas().size(); i++)
		{
			if (purposeInfo.getImgdatas().get(i).getEid() == purposeInfo.getDetail().get(detailIndex).getEstateId())
				ib.add(purposeInfo.getImgdatas().get(i));
		}
		PhotoRecord item = null;
		photoItems.clear();
		if (ib != null)
		{
			for (int i = 0; i < ib.size(); i++)
			{
				PhotoRecord record = new PhotoRecord();
				record.smallImagePath = ib.get(i).getThumb();
				record.imagePath = ib.get(i).getLarge();
				record.flag = ib.get(i).getType();
				record.status = ib.get(i).getPortrait();
				Logger.logInfo(TAG, "[20140116]ImgDataList " + i + ":" + record.smallImagePath + ",p=" + record.status);
				// Non-portrait images are each inserted at index 0, so they end up in reverse
				// order, and the portrait is added first afterwards. Images A, portrait B, C give
				// [C, A] and then [B, C, A]. With several portraits only the last one is kept.
				if (record.status == 1)
				{
					item = record;
					continue;
				}
				else
				{
					photoItems.add(0, record);
				}
			}
		}
		if (item != null)
			photoItems.add(0, item);
		if (photoBar != null)
			photoBar.setVisibility(View.VISIBLE);

		// With no images a single add-button record fills the grid, noImages is set and the photo
		// bar is hidden.
		if (photoItems.size() == 0)
		{
			PhotoRecord item1 = new PhotoRecord();
			item1.isAddButton = true;
			photoItems.add(item1);
			noImages = true;
			if (photoBar != null)
				photoBar.setVisibility(View.GONE);
		}
		else
			noImages = false;
		Logger.logInfo(TAG, "[20140116]ImgDataList.size()=" + photoItems.size());
		// More than four photos need a second row: the height becomes two cell widths plus 5dp.
		// Otherwise it wraps its content.
		if (photoItems.size() > 4)
		{
			int w = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 35.0F)) / 4;
			photoGrid.getLayoutParams().height = w * 2 + AppUtils.dpToPx(activity, 5.0F);
		}
		else
			photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		photoAdapter.notifyAdapter(photoGrid);

		// 头像绑定
		if (userInfo != null && userInfo.getDetail() != null)
		{
			// With a thumbnail the initials text is hidden and the image is loaded. Without one
			// the default picture and the initials from userName are shown, using the same
			// byte-length rule as the buyer page.
			if (userInfo.getDetail().getImgthumb() != null && !userInfo.getDetail().getImgthumb().equals(""))
			{
				if (headImageText != null)
				{
					headImageText.setVisibility(View.GONE);
				}
				int headPhotoHeight = headImage.getLayoutParams().height;
				int headPhotoWidth = headImage.getLayoutParams().width;
				loadImage(userInfo.getDetail().getImgthumb(), headPhotoHeight, headPhotoWidth, headImage, headImageText);
			}
			else
			{
				if (headImageText != null)
				{
					headImageText.setVisibility(View.VISIBLE);
					headImage.setImageResource(R.drawable.buy_no_pictures);
				}
				if (userName != null && !userName.equals(""))
				{
					if (userName.trim().length() > 1)
					{
						String name = userName.trim().substring(0, 2).toUpperCase();
						int length = name.getBytes().length;
						if (length == 6)
						{
							if (name != null && !name.equals(""))
							{
								String name1 = name.substring(0, 1);
								headImageText.setVisibility(View.VISIBLE);
								headImageText.setText(name1);
							}
							// Each return here ends bindPhotos, so nothing after the avatar block
							// may be added expecting to run.
							return;
						}
						else if (length == 2)
						{
							if (name != null && !name.equals(""))
							{
								headImageText.setVisibility(View.VISIBLE);
								headImageText.setText(name);
							}
							return;
						}
						else
						{
							if (name != null && !name.equals(""))
							{
								String name1 = name.substring(0, 1);
								headImageText.setVisibility(View.VISIBLE);
								headImageText.setText(name1);
							}
							return;
						}
					}
					else
					{
						String name = userName.trim().toUpperCase();
						headImageText.setVisibility(View.VISIBLE);
						headImageText.setText(name);
					}
				}
			}
		}
		else
		{
			// When no user detail is loaded yet but an iconThumb extra exists, the user info is
			// reloaded, at most three times by retry, instead of drawing initials.
			if (iconThumb != null && !iconThumb.equals(""))
			{
				if (retry++ < 3)
					loadUserInfo();
			}
			else
			{
				if (headImageText != null)
				{
					headImageText.setVisibility(View.VISIBLE);
					headImage.setImageResource(R.drawable.buy_no_pictures);
				}
				if (userName != null && !userName.equals(""))
				{
					if (userName.trim().length() > 1)
					{
						String name = userName.trim().substring(0, 2).toUpperCase();
						int length = name.getBytes().length;
						if (length == 6)
						{
							if (name != null && !name.equals(""))
							{
								String name1 = name.substring(0, 1);
								headImageText.setVisibility(View.VISIBLE);
								headImageText.setText(name1);
							}
							return;
						}
						else if (length == 2)
						{
							if (name != null && !name.equals(""))
							{
								headImageText.setVisibility(View.VISIBLE);
								headImageText.setText(name);
							}
							return;
						}
						else
						{
							if (name != null && !name.equals(""))
							{
								String name1 = name.substring(0, 1);
								headImageText.setVisibility(View.VISIBLE);
								headImageText.setText(name1);
							}
							return;
						}
					}
					else
					{
						String name = userName.trim().toUpperCase();
						headImageText.setVisibility(View.VISIBLE);
						headImageText.setText(name);
					}
				}
			}
		}
	}

	final void loadData()
	{
		Logger.logInfo(TAG, "[20130613]loadData...");
		// Loads the purpose data for the current role; UserDataLoadCallback2 receives it.
		UserPurposeInfoCache.loadUserPurposeInfo(userId, role, new UserDataLoadCallback2(this));
	}

	private void shareToWeChat()
	{
		IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
		// Offers the share dialog only when WeChat is installed and its API is supported;
		// otherwise a toast is shown, so Weibo sharing is reachable from here only on devices with
		// WeChat.
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI())
		{
			// Option order is Weibo, WeChat friends, WeChat Moments; ShareOptionClickListener2
			// gets the chosen position, so this order must match it.
			ArrayList<ContentValues> items = new ArrayList<ContentValues>();
			ContentValues cv = new ContentValues();
			cv.put("icon", R.drawable.fx1);
			cv.put("name", "微博分享");
			items.add(cv);
			cv = new ContentValues();
			cv.put("icon", R.drawable.fx2);
			cv.put("name", "微信好友");
			items.add(cv);
			cv = new ContentValues();
			cv.put("icon", R.drawable.fx3);
			cv.put("name", "微信朋友圈");
			items.add(cv);
			showContentDialog("分享到", items, new ShareOptionClickListener2(this));
		}
		else
		{
			AppUtils.showToastText(activity, "手机没安装微信");
		}
	}

	/**
	 * purposeInfo must not be null here, since it is read before any check; onCreate always
	 * creates it.
	 */
	final String getHeadPhotoUrl()
	{
		String headPhotoUrl = null;
		if (purposeInfo.getImgdatas() != null && purposeInfo.getImgdatas().size() > 0)
		{
			// The last image marked as portrait wins. Without one, the last image in the list is
			// used instead.
			for (int i = 0; i < purposeInfo.getImgdatas().size(); i++)
			{
				if (purposeInfo.getImgdatas().get(i).getPortrait() == 1)
					headPhotoUrl = purposeInfo.getImgdatas().get(i).getThumb();
			}
			if (!AppUtils.isNotEmpty(headPhotoUrl))
				headPhotoUrl = purposeInfo.getImgdatas().get(purposeInfo.getImgdatas().size() - 1).getThumb();
		}
		else if (estateUser != null)
		{
			if (estateUser.getImgthumb() != null && !estateUser.getImgthumb().equals(""))
				headPhotoUrl = estateUser.getImgthumb();
		}
		// An http URL is turned into the matching local path under the picture folder by
		// AppUtils.getImagePath, so share calls get a file path.
		if (AppUtils.isNotEmpty(headPhotoUrl) && AppUtils.isHttpUrl(headPhotoUrl))
			headPhotoUrl = AppUtils.getImagePath(headPhotoUrl, StoragePaths.picDir);
		return headPhotoUrl;
	}

	private void showBlacklistMenu()
	{
		ArrayList<String> items = null;
		// Users not yet blocked get "block" and "report and block"; blocked users get "unblock"
		// and "report". MoreMenuClickListener gets the position, so both lists keep the same
		// meaning per slot.
		if (relation != UserRelationMgr.black_person)
		{
			items = new ArrayList<String>();
			items.add("加入黑名单");
			items.add("举报并拉黑");
		}
		else
		{
			items = new ArrayList<String>();
			items.add("取消黑名单");
			items.add("举报");
		}
		showItemListDialog("操作", items, -1, new MoreMenuClickListener(this));
	}

	final void startChat()
	{
		if (purposeInfo != null && purposeInfo.getDetail() == null)
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, userId));
		if (purposeInfo != null && purposeInfo.getDetail() == null)
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.estatePathPrefix, userId));
		// When UserPurposeInfoCache.loadFromCache returns true for the current user, a toast says
		// they have no listing or intention and no chat opens.
		if (UserPurposeInfoCache.loadFromCache(UserState.getCidSetting()))
		{
			AppUtils.showToastText(activity, "您未添加房源或者意向，不能发送信息给他人请添加后再尝试发送");
		}
		else if (purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().size() > detailIndex)
		{
			// An open chat screen is finished first, so only one chat screen stays on the stack.
			if (ChattingActivity.getActivity() != null)
			{
				ChattingActivity.getActivity().finish();
			}
			Intent intent = new Intent(activity, ChattingActivity.class);
			intent.putExtra("anotherUid", userId);
			intent.putExtra("anotherRole", role);
			intent.putExtra("anotherName", userName);
			intent.putExtra("relation", relation);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		}
		else if (estateUser != null)
		{
			if (ChattingActivity.getActivity() != null)
			{
				ChattingActivity.getActivity().finish();
			}
			// With no purpose entry the chat is opened with the EstateUser extra's uid, role, name
			// and relation instead of the fields.
			Intent intent = new Intent(activity, ChattingActivity.class);
			intent.putExtra("anotherUid", estateUser.getUid());
			intent.putExtra("anotherRole", estateUser.getRole());
			intent.putExtra("anotherName", estateUser.getUname());
			intent.putExtra("relation", estateUser.getRelation());
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		}
	}

	/**
	 * Does nothing when no entry exists at detailIndex. sel must be a valid index into
	 * reportReasons, since the reason text is sent as content.
	 */
	public void submitComplaint(int sel, boolean alsoBlack)
	{
		if (purposeInfo == null || purposeInfo.getDetail() == null
				|| purposeInfo.getDetail().size() <= detailIndex)
			return;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey) + ""));
		pairs.add(new BasicNameValuePair("uid", purposeInfo.getDetail().get(detailIndex).getUid() + ""));
		pairs.add(new BasicNameValuePair("type", "0"));
		pairs.add(new BasicNameValuePair("content", reportReasons.get(sel)));
		// With alsoBlack a relation change (rtype 1, type 0) is sent first without its own dialog;
		// the complaint follows as a separate request, and the two replies may arrive in any
		// order.
		if (alsoBlack)
		{
			requestRelation(1, 0, false);
		}
		showLayoutDialog(R.string.is_doing);
		UserComplaint.Do(activity, pairs, new ReportCallback(this));
	}

	/**
	 * Returns true when the whole string matches ".*\d+.*", that is, it has at least one digit:
	 * "12层" is true, "顶层" false. The pattern is compiled on every call, and s must not be null.
	 */
	public boolean containsDigit(String s)
	{
		Pattern p = Pattern.compile(".*\\d+.*");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	public boolean checkImageValid(String realPath, String useName, ImageView tag, TextView tag2)
	{
		BitmapFactory.Options opt = null;
		if (opt == null)
			opt = new BitmapFactory.Options();
		// 只解析图片尺寸，不占用内存
		opt.inJustDecodeBounds = true;
		// Only the bounds are decoded, so no pixels are allocated. An outWidth or outHeight of -1,
		// or a cancelled decode, means the file is not a readable image.
		BitmapFactory.decodeFile(realPath, opt);
		if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1)
		{
			if (tag != null)
			{
				// Fallbacks depend on the target: the listing icons get pic_default, the
				// background gets default_back, any other view gets buy_no_pictures plus initials
				// of useName in tag2, using the same byte-length rule as the avatars.
				if (tag.getId() == R.id.icon1 || tag.getId() == R.id.icon2 || tag.getId() == R.id.icon3)
					tag.setImageResource(R.drawable.pic_default);
				else if (tag != null && tag.getId() == R.id.Background_imageview)
					tag.setImageResource(R.drawable.default_back);
				else
				{
					if (tag != null)
						tag.setImageResource(R.drawable.buy_no_pictures);
					if (useName != null && !useName.equals("") && tag2 != null)
					{
						if (useName.trim().length() > 1)
						{
							String name = useName.trim().substring(0, 2).toUpperCase();
							int length = name.getBytes().length;
							if (length == 6)
							{
								if (name != null && !name.equals(""))
								{
									String name1 = name.substring(0, 1);
									tag2.setVisibility(View.VISIBLE);
									tag2.setText(name1);
								}
							}
							else if (length == 2)
							{
								if (name != null && !name.equals(""))
								{
									tag2.setVisibility(View.VISIBLE);
									tag2.setText(name);
								}
							}
							else
							{
								if (name != null && !name.equals(""))
								{
									String name1 = name.substring(0, 1);
									tag2.setVisibility(View.VISIBLE);
									tag2.setText(name1);
								}
							}
						}
						else
						{
							String name = useName.trim().toUpperCase();
							tag2.setVisibility(View.VISIBLE);
							tag2.setText(name);
						}
					}
				}
			}
			// Returns false after any fallback and true when the file decodes.
			return false;
		}
		return true;
	}

	protected void authorizeWeibo(String text)
	{
		accessToken = WeiboAuthPrefs.loadWeiboToken(activity);
		// Reloads the stored token each call. When accessToken.a() returns true the post goes out
		// at once; otherwise sign-in starts and ShareResultCallback keeps the text for the post
		// that follows.
		if (accessToken.a())
			postWeibo(text);
		else {
			// the post after sign-in reads the token just saved
			accessToken = null;
			WeiboShareHelper.authorizeSina(activity, new ShareResultCallback(this, text));
		}
	}

	// 加载地图
	protected void loadMapData()
	{
		// Shows the map spinner and refreshes the garden for gardenId. The result goes to
		// MapLoadCallback, so gardenId must be set by a bind step before this runs.
		Logger.logInfo(TAG, "[20130613]loadMapData...");
		if (mapProgress != null)
			mapProgress.setVisibility(View.VISIBLE);
		GardenInfoCache.refreshGardenInfo(gardenId, new MapLoadCallback(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Title-bar back button. It follows the same rules as the back key in onKeyDown, so a
		// change here should be mirrored there.
		case R.id.title_icon:
			switch (viewMode)
			{
			case 0:// 查看房源
				// On the seller page: an entry with an estate id returns to the summary unless the
				// page was opened directly, in which case the activity finishes; no entry also
				// finishes.
				if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().get(detailIndex) != null)
				{
					if (purposeInfo.getDetail().get(detailIndex).getEstateId() > 0)
					{
						if (fromOtherActivity)
							finish();
						else
						{
							showBuyLayout(role);
						}
					}
					else
						finish();
				}
				else
					finish();
				break;
			case 1:// 查看求购
				if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().get(detailIndex) != null)
				{
					if (purposeInfo.getDetail().get(detailIndex).getPurposeId() > 0)
					{
						if (fromOtherActivity)
							finish();
						else
						{
							showBuyLayout(role);
						}
					}
					else
					{
						finish();
					}
				}
				else
				{
					finish();
				}
				break;
			case 2:// 查看首页
				// From the summary page, a directly opened profile reloads the matching cache file
				// and returns to its detail page; otherwise the activity finishes.
				if (role == 1)
				{
					if (fromOtherActivity)
					{
						topBar.setVisibility(View.VISIBLE);
						purposeInfo.loadFromFile(
								UserPurposeInfoCache.getListPath(UserPurposeInfoCache.estatePathPrefix, userId));
						showSellerView();
					}
					else
					{
						finish();
					}
				}
				else
				{
					if (fromOtherActivity)
					{
						topBar.setVisibility(View.VISIBLE);
						purposeInfo.loadFromFile(
								UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, userId));
						showBuyerView();
					}
					else
					{
						finish();
					}
				}
				break;
			default:
				break;
			}
			// Runs after the viewMode branch, so a banned or finish-once page closes even when the
			// branch above switched pages.
			if (finishOnBack == true)
			{
				finish();
				finishOnBack = false;
			}
			if (forbidden)
				finish();
			break;
		case R.id.talk_to:
		case R.id.talk_to_buyer:
			// Chat requires the setting that onClick treats as logged in; without it a
			// login/cancel dialog is shown instead.
			if (!UserState.isSettingEnabled())
			{
				showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消", new UserInfoLoginClickListener(this),
						new UserInfoRefreshClickListener(this));
			}
			else
			{
				startChat();
			}
			break;
		case R.id.Background_imageview:
			// Both lists get the background URL, so the viewer shows the same image as full and
			// small versions.
			ArrayList<String> image_path1 = new ArrayList<String>();
			ArrayList<String> small_image_path1 = new ArrayList<String>();
			if (userInfo != null && userInfo.getDetail() != null)
			{
				image_path1.add(userInfo.getDetail().getBgimg());
				small_image_path1.add(userInfo.getDetail().getBgimg());
			}
			Intent intent2 = new Intent(activity, ImageViewerActivity.class);
			intent2.putExtra("index", 0);
			intent2.putStringArrayListExtra("image_path", image_path1);
			intent2.putStringArrayListExtra("small_image_path", small_image_path1);
			startActivity(intent2);
			break;
		case R.id.sharetx:
			shareToWeChat();
			break;
		case R.id.add_attention:
			if (!UserState.isSettingEnabled())
			{
				showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消", new UserInfoLoginClickListener2(this),
						new UserInfoRefreshClickListener2(this));
				break;
			}
			// For uid 1000 an existing friend relation cannot be removed; a toast explains it
			// instead of showing the dialog.
			if (userId == 1000 && this.relation == UserRelationMgr.friend_person)
			{
				AppUtils.showToastText(activity, "不可取消与“安居宝”的好友关系。");
				break;
			}
			// Adding applies when the relation is neither attention nor friend.
			// SaleModeClickListener gets that choice after the user confirms.
			boolean isAdd;
			if (relation != UserRelationMgr.attention_person && relation != UserRelationMgr.friend_person)
				isAdd = true;
			else
				isAdd = false;
			new MultiButtonDialog(activity, getText(isAdd ? R.string.if_add_attention
					: R.string.if_add_attention_not).toString(), new SaleModeClickListener(this, isAdd), null).show();
			break;
		case R.id.add_black_list:
		case R.id.estate_counselor_buyer:
			int firstCid = UserState.getFirstCid();
			// Uses the first city id from UserState when it is positive, else the cid of the first
			// detail entry. For example firstCid 0 and entry cid 21 give 21.
			int eCid = firstCid <= 0 && purposeInfo != null && purposeInfo.getDetail() != null
					? purposeInfo.getDetail().get(0).getCid() : firstCid;
			ActivityLauncher.startEstateCounselor(activity, eCid);
			break;
		case R.id.collect:
			if (!UserState.isSettingEnabled())
			{
				showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消", new UserInfoLoginClickListener3(this),
						new UserInfoRefreshClickListener3(this));
				break;
			}
			if (forbidden)
				break;
			if (role == 1)
			{
				// Adding or removing is decided by comparing the icon's drawable with collect_2: a
				// match adds, anything else removes. Sellers use the estate id with type 1, others
				// the purpose id with type 2.
				if (((collectIcon.getDrawable().getConstantState()).equals(getResources().getDrawable(
						R.drawable.collect_2).getConstantState())))
				{
					if (purposeInfo != null && purposeInfo.getDetail() != null
							&& purposeInfo.getDetail().size() > detailIndex)
						addFavorite(1, purposeInfo.getDetail().get(detailIndex).getEstateId());
				}
				else
				{
					if (purposeInfo != null && purposeInfo.getDetail() != null
							&& purposeInfo.getDetail().size() > detailIndex)
						removeFavorite(purposeInfo.getDetail().get(detailIndex).getEstateId());
				}
			}
			else
			{
				if (((collectIcon.getDrawable().getConstantState()).equals(getResources().getDrawable(
						R.drawable.collect_2).getConstantState())))
				{
					if (purposeInfo != null && purposeInfo.getDetail() != null
							&& purposeInfo.getDetail().size() > detailIndex)
						addFavorite(2, purposeInfo.getDetail().get(detailIndex).getPurposeId());
				}
				else
				{
					if (purposeInfo != null && purposeInfo.getDetail() != null
							&& purposeInfo.getDetail().size() > detailIndex)
						removeFavorite(purposeInfo.getDetail().get(detailIndex).getPurposeId());
				}
			}
			break;
		case R.id.dial_phone:
			// The delayed message is sent before any checks, so it fires whether or not a dial
			// dialog follows.
			dialHandler.sendEmptyMessageDelayed(msgDialDelay, 100);
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().get(0).getShowphone() == 1)
			{
				String phoneNum2 = purposeInfo.getDetail().get(0).getPhone();
				int cid = UserState.getCidSetting();
				// The dial is recorded before the call dialog is shown, so cancelling the dialog
				// still uses up a dial from today's count.
				if (!DialRecordManager.isDialLimitReached(activity, cid, userId))
				{
					DialRecordManager.recordDial(activity, cid, userId);
					new MultiButtonDialog(activity, phoneNum2, "呼叫", "取消", new DialClickListener(this, phoneNum2),
							null).show();
				}
				else
				{
					new MultiButtonDialog(activity, "今日呼叫业主电话已达上限\n（每日3个）", "在线聊天", "联系客服",
							new RefreshClickListener(this), new CallPhoneClickListener(this)).show();
				}
			}
			else
			{
				new MultiButtonDialog(activity, "该业主已开启电话保护，请使用在线聊天或联系客服。", "在线聊天", "联系客服",
						new RetryClickListener(this), new CallServiceClickListener(this)).show();
			}
			break;
		case R.id.hehehe:
			// Opens the summary page on the intention tab.
			showBuyLayout(0);
			break;
		case R.id.intention1:
			// Reloads the purpose cache file and passes entry 0 as a Serializable; the file must
			// hold at least one entry.
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, userId));
			Intent intentionIntent1 = new Intent(this, IntentionDetailsActivtiy.class);
			intentionIntent1.putExtra("userInfo", (Serializable) purposeInfo.getDetail().get(0));
			startActivity(intentionIntent1);
			break;
		case R.id.intention2:
			// Same as intention1 but passes entry 1, so the file must hold at least two entries.
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, userId));
			Intent intentionIntent2 = new Intent(this, IntentionDetailsActivtiy.class);
			intentionIntent2.putExtra("userInfo", (Serializable) purposeInfo.getDetail().get(1));
			startActivity(intentionIntent2);
			break;
		case R.id.headportrait:
			ArrayList<String> image_path = new ArrayList<String>();
			ArrayList<String> small_image_path = new ArrayList<String>();
			if (userInfo != null && userInfo.getDetail() != null)
			{
				image_path.add(userInfo.getDetail().getImglarge());
				small_image_path.add(userInfo.getDetail().getImgthumb());
			}
			Intent intent1 = new Intent(activity, ImageViewerActivity.class);
			intent1.putExtra("index", 0);
			intent1.putStringArrayListExtra("image_path", image_path);
			intent1.putStringArrayListExtra("small_image_path", small_image_path);
			startActivity(intent1);
			break;
		// Switches to the listings tab and reloads role 1 data; the progress overlay stays until
		// the load's callback hides it.
		case R.id.listingsbtn:
			progressLayout.setVisibility(View.VISIBLE);
			myListingsView.setVisibility(View.VISIBLE);
			buyView.setVisibility(View.GONE);
			listingsSortText.setVisibility(View.VISIBLE);
			intentionSortText.setVisibility(View.GONE);
			currentTab = 1;
			loadPurposeData(1);
			buyClickView.postInvalidate();
			break;
		case R.id.intentionbtn:
			progressLayout.setVisibility(View.VISIBLE);
			buyView.setVisibility(View.VISIBLE);
			currentTab = 0;
			loadPurposeData(0);
			intentionView.setVisibility(View.VISIBLE);
			myListingsView.setVisibility(View.GONE);
			intentionSortText.setVisibility(View.VISIBLE);
			listingsSortText.setVisibility(View.GONE);
			buyClickView.postInvalidate();
			break;
		case R.id.mylistings:
			topBar.setVisibility(View.VISIBLE);
			// Only the first card also copies its estate id into pidOrEid. All three cards clear
			// fromOtherActivity so that back returns to the summary.
			detailIndex = 0;
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > detailIndex)
				pidOrEid = purposeInfo.getDetail().get(detailIndex).getEstateId();
			fromOtherActivity = false;
			showSellerView();
			break;
		case R.id.mylistings1:
			topBar.setVisibility(View.VISIBLE);
			detailIndex = 1;
			fromOtherActivity = false;
			showSellerView();
			break;
		case R.id.mylistings2:
			topBar.setVisibility(View.VISIBLE);
			detailIndex = 2;
			fromOtherActivity = false;
			showSellerView();
			break;
		case R.id.price3:
			Intent intent3 = new Intent(activity, HouseLoanActivity.class);
			startActivity(intent3);
			break;
		case R.id.add_report:
			if (!UserState.isSettingEnabled())
			{
				AppUtil.showToast(this, getResources().getText(R.string.regihint).toString());
				break;
			}
			if (userId == 1000)
			{
				AppUtils.showToastText(activity, "不可拉黑或举报“安居宝”的官方帐号。");
				break;
			}
			showBlacklistMenu();
			break;
		case R.id.information:
			showBuyLayout(1);
			break;
		case R.id.gdedail:
			int locCidEn = UserState.getLocCidSetting();
			// The garden page URL carries the garden id, the location setting id and its encrypted
			// form as __key.
			String sUidEnPostfix2 = Crypto.StrEncrypt(String.valueOf(locCidEn));
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", "小区详情 - " + gardenName);
			intent.putExtra("url", IntfHost.getAvailableHostUrl() + "wap/gdetail.php?gid=" + gardenId
					+ "&lgid=" + locCidEn + "&__key=" + sUidEnPostfix2);
			startActivity(intent);
			break;
		// Neighbor listings: type 1 passes the garden id and type 2 passes city, area and district
		// ids with the price id. The uid is added only when the setting is enabled.
		case R.id.samedistrict:
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > detailIndex)
			{
				districtGid = purposeInfo.getDetail().get(detailIndex).getGid();
				Intent it = new Intent(this, SameDistrictActivitiy.class);
				it.putExtra("type", 1);
				it.putExtra("val", districtGid);
				it.putExtra("name", "同小区二手房");
				if (UserState.isSettingEnabled())
				{
					it.putExtra("uid", userId);
				}
				it.putExtra("EstateId", purposeInfo.getDetail().get(detailIndex).getEstateId());
				startActivity(it);
			}
			break;
		case R.id.withprice:
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > detailIndex)
			{
				priceId = purposeInfo.getDetail().get(detailIndex).getPriceid();
				Intent it = new Intent(this, SameDistrictActivitiy.class);
				it.putExtra("type", 2);
				it.putExtra("cid", purposeInfo.getDetail().get(detailIndex).getCid());
				it.putExtra("aid", purposeInfo.getDetail().get(detailIndex).getAid());
				it.putExtra("did", purposeInfo.getDetail().get(detailIndex).getDid());
				it.putExtra("val", priceId);
				it.putExtra("name", "同价格二手房");
				if (UserState.isSettingEnabled())
				{
					it.putExtra("uid", userId);
				}
				it.putExtra("EstateId", purposeInfo.getDetail().get(detailIndex).getEstateId());
				startActivity(it);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickMapPoi(MapPoi mapPoiInfo)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logger.logInfo(TAG, "[lifecycle]onCreate...");
		super.onCreate(savedInstanceState);
		// Every field that the page methods read is created before initView, so the first page can
		// be bound without null objects.
		setContentView(R.layout.activity_userinfo2);

		imageDisplayer = new ImageDisplayer();
		purposeInfo = new UserPurposeInfo();
		userInfo = new UserInfo();
		gardenInfo = new GardenInfo();
		progressLayout = findViewById(R.id.progress_lay);
		topBar = findViewById(R.id.top_bar);
		// Missing extras give uid -1, role -1, relation -1 and pidOreid 0; onResume closes the
		// activity for a uid of 0 or less.
		userId = getIntent().getIntExtra("uid", -1);
		userName = getIntent().getStringExtra("uname");
		role = getIntent().getIntExtra("urole", -1);
		relation = getIntent().getIntExtra("relation", -1);
		pidOrEid = getIntent().getIntExtra("pidOreid", 0);
		iconThumb = getIntent().getStringExtra("iconImgthumb");
		fromOtherActivity = getIntent().getBooleanExtra("whichActivity", false);
		estateUser = (EstateUser) getIntent().getSerializableExtra("eudata");
		avatarSize = AppUtils.dpToPx(activity, 60.0F);

		// A banned state from the EstateUser extra is known before any page is built, so initView
		// can show the banned notice.
		if (estateUser != null)
			state = estateUser.getState();
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		collectIcon = (ImageView) findViewById(R.id.collect);
		// The user info and favorites loads start before the cached purpose list is read, so their
		// callbacks may run against either state.
		loadUserInfo();
		loadFavList();
		guideLayout = (RelativeLayout) findViewById(R.id.guide);
		Logger.logInfo(TAG, "[lifecycle]onCreate...urole:" + role);
		// Role 0 reads the purpose cache file; every other role reads the estate cache file.
		if (role == 0)
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, userId));
		else
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.estatePathPrefix, userId));
		collectIcon.setOnClickListener(this);
		if (titleText != null)
		{
			if (role == 1)
				titleText.setText("业主详情");
			else if (role == 0)
				titleText.setText(userName);
			else
				titleText.setText("用户详情");
		}
		shareButton = findViewById(R.id.sharetx);
		shareButton.setOnClickListener(this);
		if (state == 2)
			shareButton.setVisibility(View.INVISIBLE);

		// Starts as a view from a separate, unattached inflation of userinfo_sell, so label
		// updates before a page is bound have a target; the bind methods later swap in the
		// on-screen view.
		attentionText = (TextView) getLayoutInflater().inflate(R.layout.userinfo_sell, null)
				.findViewById(R.id.add_attention_text);

		bottomBar = findViewById(R.id.btn_bar);
		talkToView = findViewById(R.id.talk_to);
		blackListView = findViewById(R.id.add_black_list);
		dialPhoneView = findViewById(R.id.dial_phone);
		dialPhoneView.setOnClickListener(this);
		talkToBuyerView = findViewById(R.id.talk_to_buyer);
		counselorBuyerView = findViewById(R.id.estate_counselor_buyer);
		counselorBuyerView.setOnClickListener(this);
		// The action bar is shown only for other users who are not banned.
		if (userId != UserState.getCidSetting() && state != 2)
		{
			bottomBar.setVisibility(View.VISIBLE);
			talkToView.setOnClickListener(this);
			talkToBuyerView.setOnClickListener(this);
			blackListView.setOnClickListener(this);
			if (relation == UserRelationMgr.attention_person || relation == UserRelationMgr.friend_person)
				attentionText.setText(R.string.add_attention_no);
			else if (relation == UserRelationMgr.normal_person || relation == UserRelationMgr.black_person || relation == UserRelationMgr.fans_person)
				attentionText.setText(R.string.add_attention);
		}
		else
		{
			bottomBar.setVisibility(View.GONE);
		}
		// Buyers get the buyer chat and counselor buttons; sellers get chat, dial and block. For
		// other roles the layout's own visibility stays.
		if (role == 0)
		{
			talkToView.setVisibility(View.GONE);
			dialPhoneView.setVisibility(View.GONE);
			blackListView.setVisibility(View.GONE);
			talkToBuyerView.setVisibility(View.VISIBLE);
			counselorBuyerView.setVisibility(View.VISIBLE);
		}
		else if (role == 1)
		{
			talkToView.setVisibility(View.VISIBLE);
			dialPhoneView.setVisibility(View.VISIBLE);
			blackListView.setVisibility(View.VISIBLE);
			talkToBuyerView.setVisibility(View.GONE);
			counselorBuyerView.setVisibility(View.GONE);
		}
		// mainLayout must be found before initView, because every page method starts by clearing
		// it.
		mainLayout = (ScrollView) findViewById(R.id.main_layout);
		initView();
		handler.postDelayed(new RefreshDataRunnable(this), 200);
	}

	@Override
	protected void onDestroy()
	{
		// Stopping the queue halts its dispatcher threads, so dial records not yet sent are
		// dropped when the activity goes away.
		if (dialQueue != null)
		{
			dialQueue.stop();
			dialQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public void onGetCurrentMap(Bitmap b)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back follows the title-button rules: detail pages return to the summary or finish,
			// and the summary returns to a directly opened detail page or finishes.
			switch (viewMode)
			{
			case 0:
				if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().get(detailIndex) != null)
				{
					if (purposeInfo.getDetail().get(detailIndex).getEstateId() > 0)
					{
						if (fromOtherActivity)
							finish();
						else
							showBuyLayout(role);
					}
					else
						finish();
				}
				else
					finish();
				break;
			case 1:
				if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().get(detailIndex) != null)
				{
					if (purposeInfo.getDetail().get(detailIndex).getPurposeId() > 0)
					{
						if (fromOtherActivity)
							finish();
						else
							showBuyLayout(role);
					}
					else
						finish();
				}
				else
					finish();
				break;
			case 2:
				if (role == 1)
				{
					if (fromOtherActivity)
					{
						topBar.setVisibility(View.VISIBLE);
						purposeInfo.loadFromFile(
								UserPurposeInfoCache.getListPath(UserPurposeInfoCache.estatePathPrefix, userId));
						showSellerView();
					}
					else
					{
						finish();
					}
				}
				else
				{
					if (fromOtherActivity)
					{
						topBar.setVisibility(View.VISIBLE);
						purposeInfo.loadFromFile(
								UserPurposeInfoCache.getListPath(UserPurposeInfoCache.purposePathPrefix, userId));
						showBuyerView();
					}
					else
					{
						finish();
					}
				}
				break;
			default:
				break;
			}
			if (finishOnBack == true)
			{
				finish();
				finishOnBack = false;
			}
			if (forbidden)
				finish();
			// The back key is always consumed here, so the activity closes only through the finish
			// calls above.
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onMapAnimationFinish()
	{
	}

	@Override
	public void onMapLoadFinish()
	{
	}

	@Override
	public void onMapMoveFinish()
	{
	}

	@Override
	public void onPause()
	{
		Logger.logInfo(TAG, "[lifecycle]onPause...");
		super.onPause();
		// StatService.onPause is paired with StatService.onResume below.
		StatService.onPause(this);
	}

	@Override
	public void onResume()
	{
		Logger.logInfo(TAG, "[lifecycle]onResume...");
		super.onResume();
		StatService.onResume(this);
		// A missing or non-positive uid closes the activity each time it resumes.
		if (userId <= 0)
			finish();
	}
}
