/*
 * Shows and edits the signed-in user's listing: an estate for sale (userRole 1 or 2) or a purchase
 * intention (userRole 0 or 3). loadView inflates the layout for the role, and the bind methods
 * fill it from userInfo and wire its rows back to onClick. Values picked in selector activities
 * are copied into pendingInfo by onActivityResult, while dialogs hand their choices to listener
 * objects built with this activity. submitPendingInfo and the single-field submit methods all send
 * name-value parameters through submitParams to UserInfoUpdate. Photos picked from the album or
 * taken with the camera are rotated, saved to photoPath, cropped in ClipActivity and then uploaded
 * through UserPicture.
 */
package elvetec.Zhenfang.UserInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Chat.ClipActivity;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.UserBinding;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity;
import elvetec.Zhenfang.Register.SearchListActivity;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.Setting.ChangeRoleActivity;
import elvetec.Zhenfang.Setting.MyListingsActivity;
import elvetec.Zhenfang.Setting.SettingActivity;
import elvetec.Zhenfang.Share.ShareItem2;
import elvetec.Zhenfang.Share.ShareSelViewActivity;
import elvetec.Zhenfang.Share.WeiboAuthPrefs;
import elvetec.Zhenfang.StartActivity;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.adapter.ListViewAdapterHelper;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.util2.BitmapUtils;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener{
	static String TAG = MyInfoActivity.class.getSimpleName();
	private TextView hintView;//没有图片或描述时的提示信息
	
	int lastSelection = -1;
	
	//gridview初始化设定
	private GridView photoGrid;
	/**
	 * Binds photoItems to photoGrid through a PhotoItemBinder sized to one grid cell. It is
	 * created empty in setupPhotoGrid and redrawn by refreshPhotoGrid.
	 */
	private ListViewAdapterHelper photoAdapter;
	/**
	 * Grid contents rebuilt by refreshPhotoGrid on each call: the portrait first, the other images
	 * in reverse of their stored order, then one add-button cell while there are fewer than eight
	 * entries.
	 */
	ArrayList<PhotoRecord> photoItems;
	
	/**
	 * Starts as an empty UserInfo in onCreate. Every bind method and BindDescription does nothing
	 * until getDetail() returns non-null, so the page fills only once a detail is present.
	 */
	UserInfo userInfo;
	/**
	 * Read from UserState at creation; loadUserInfo reads it again from UserState whenever it is
	 * zero or negative.
	 */
	int userId;
	String userName;
	/**
	 * Comes from the "urole" intent extra and is -1 when the extra is absent. By the code's own
	 * branches, 2 adds an estate, 1 edits one, 3 adds an intention and 0 edits one; loadView shows
	 * the default layout for any other value.
	 */
	int userRole = -1;
	/**
	 * Message code used with delayHandler; onPause removes any queued messages with this code.
	 */
	private final int refreshMessage = 102;
	private TextView sellAddButton;
	/**
	 * Intention tag flags, each 0 or 1. 1 is marriage room, 2 urgent buy, 3 high down payment, 4
	 * school-district buy, 5 large amount, 6 fine decoration. bindBuyerEditFields loads them from
	 * the saved detail and onClick flips them.
	 */
	private int buyMark1;
	private int buyMark2;
	private int buyMark3;
	private int buyMark4;
	private int buyMark5;
	private int buyMark6;
	/**
	 * Estate tag flags, each 0 or 1. 1 is the "only" button, 2 school district, 3 five years, 4
	 * subway, 5 elevator, 6 sold. bindSellerEditFields loads them from the saved detail and
	 * onClick flips them.
	 */
	private int sellMark1;
	private int sellMark2;
	private int sellMark3;
	private int sellMark4;
	private int sellMark5;
	private int sellMark6;
	//标签按钮
	TextView onlyButton;
	TextView fiveYearButton;//五年以内
	TextView scienceButton;//科教学区房
	TextView subwayButton;
	TextView soldButton;
	TextView elevatorButton;
	TextView marriageRoomButton;//买婚房
	TextView needBuyButton;//急买
	TextView highDownPaymentButton;//高首付
	TextView buyScienceButton;//求购学区房
	TextView amountButton;//量大
	TextView prettyDressButton;//精装
	
	/**
	 * 卖房状态标签：出售中 ，已售出
	 */
	String[] sellStateLabels = new String[]{"出售中","已售出"};
	/**
	 * 买房状态标签：求购中，已购买
	 */
	String[] buyStateLabels = new String[]{"求购中","已购买"};
	
	/**
	 * Set to 0 in onCreate. When it is 2, loadView and refreshLayout start StartActivity and
	 * finish instead of binding fields.
	 */
	int pageMode = 0;
	/**
	 * 指示当前的编辑状态<br>
	 * 编辑模式下点击保存会提交用户信息更新
	 */
	boolean editMode = false;
	/**
	 * Edits not yet submitted. submitPendingInfo sends only numeric fields above -2 and only
	 * non-null strings, so those values mean unchanged. Created in onCreate, and recreated in
	 * onActivityResult if it is found null.
	 */
	PendingInfo pendingInfo;
	/**
	 * Reassigned by each bind method: R.id.udescedit on the estate layouts, R.id.udesc on the
	 * intention layouts. BindDescription fills whichever one is current and attaches the watcher
	 * to it.
	 */
	EditText descEdit;
	/**
	 * Copied from AppUtil.areaRangesWithAny, the same table that bindBuyerEditFields uses to label
	 * priceid2. The role 0 price dialog adds one to the stored index when preselecting a row in
	 * this list.
	 */
	private ArrayList<String> priceOptions;
	/**
	 * Unit names from the base-info cache. For estate editing (role 1) the "不限" entry is skipped,
	 * which is why the unit dialog lowers the preselected id by one for that role.
	 */
	private ArrayList<String> unitOptions;

	RelativeLayout titleLayout;
	TextView titleText;
	ProgressBar progressBar;
	private ImageView titleIcon;
	private ScrollView mainLayout;
	
	ImageDisplayer imageDisplayer;
	
	/**
	 * File path shared by the photo flow. The decoded and rotated image is written here as JPEG,
	 * the path goes to ClipActivity, and the upload reads the same path after the crop.
	 */
	String photoPath;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so each creation must reach a matching
	 * destroy.
	 */
	private NetworkStateReceiver3 networkReceiver;
	/**
	 * Kept so BindDescription can detach the previous watcher before adding a new one. Without it,
	 * every rebind would stack one more watcher on the description field.
	 */
	private DescriptionWatcher descWatcher;
	/**
	 * 图标长按的响应
	 */
	View.OnLongClickListener photoLongClickListener = new PhotoLongClickListener2(this);
	
	/**
	 * 没有图片时图标点击的响应：添加图片
	 */
	View.OnClickListener addPhotoClickListener = new AddPhotoClickListener(this);

	/**
	 * 有图片时图标点击的响应
	 */
	View.OnClickListener photoClickListener = new ImageClickListener(this);

	/**
	 * Public handler whose messages are handled by a ScrollToTopCallback bound to this activity.
	 */
	public Handler handler = new Handler(new ScrollToTopCallback(this));

	/**
	 * Only one runnable is posted here, in onCreate; onPause removes messages with refreshMessage
	 * from this handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler delayHandler = new MyInfoHandler(this);

	
	/**
	 * Builds state before views. userRole is read before the unit list because role 1 drops the
	 * "不限" unit. After loadView picks the layout, signed-in users get MyInfoRunnable posted, the
	 * receiver is registered, and the page switches straight into edit mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logInfo(TAG, "[lifecycle]onCreate...");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		// Keeps the soft keyboard hidden when the page opens, even though the layouts contain a
		// description edit field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		imageDisplayer = new ImageDisplayer();
		
		userInfo = new UserInfo();

		editMode = false;
		// Both values come from the stored sign-in state, not from the intent; only the role is
		// taken from the intent.
		userId = UserState.getCidSetting();
		userName = UserState.getUname();
		userRole = this.getIntent().getIntExtra("urole", -1);
		pageMode = 0;

		pendingInfo = new PendingInfo(this);
		
		descEdit = (EditText) findViewById(R.id.udescedit);

		//price筛选器值
		priceOptions = new ArrayList<String>();
		for(int i=0;i < AppUtil.areaRangesWithAny.length;i++){
			priceOptions.add(AppUtil.areaRangesWithAny[i]);
		}
		unitOptions = new ArrayList<String>();

		// getUnits() may return null, which leaves unitOptions empty and the unit dialog with no
		// rows.
		ArrayList<BaseInfo.Unit> units = BaseInfoCache.getBaseInfo().getUnits();
		if(units!=null){
			for(int i=0;i < units.size();i++){
				//编辑物业的时候，户型选项没有“不限”
				if(units.get(i).getName().equals("不限") && userRole == 1){
					continue;
				}else{
					unitOptions.add(units.get(i).getName());
				}
			}
		}
		
		titleText = (TextView)findViewById(R.id.title_text);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
		titleIcon = (ImageView)findViewById(R.id.title_icon);
		
		
		// The title icon works as a back button; its onClick case routes by role exactly like the
		// back key in onKeyDown.
		titleIcon.setOnClickListener(this);
		findViewById(R.id.setting).setOnClickListener(this);
		//提交修改状态
		View editButton = findViewById(R.id.edit);
		
		editButton.setOnClickListener(this);
		
		//未登录时不显示编辑按钮
		if(!UserState.isSettingEnabled())
			editButton.setVisibility(View.INVISIBLE);
		

		
		// Hidden at first; BindDescription shows it whenever images or a description are missing.
		hintView = (TextView)findViewById(R.id.myinfo_hint);
		hintView.setVisibility(View.GONE);

		/**
		 * 桌面整体视图
		 */
		mainLayout = (ScrollView)findViewById(R.id.main_layout);
		
		Logger.logInfo(TAG, "[MyInfo]uid:"+userId +
				",uname:"+userName+",urole:"+userRole);
		// Runs while editMode is still false, so the layout first binds in view mode. The
		// applyEditState call at the end of onCreate then rebinds it with edit listeners.
		this.loadView();
		
		if(UserState.isSettingEnabled()){
			// Deferred by 50 ms so it runs after onCreate returns. It is skipped for signed-out
			// users, who get the register layout instead.
			delayHandler.postDelayed(new MyInfoRunnable(this),50);
		}
		networkReceiver = new NetworkStateReceiver3(this);
		// Besides connectivity changes, the receiver is registered for an email-unbind action and
		// two server connection actions, all matched by their literal names.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("Email解除绑定申请");
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
		this.registerReceiver(networkReceiver, filter);

		// 进入后直接进入编辑状态
		if(pendingInfo != null){
			// Opens the page already editing: pendingInfo is loaded, editMode flips from false to
			// true, and applyEditState rebinds so picker rows become clickable and the edit button
			// reads 保存.
			pendingInfo.load();
			editMode = !editMode;
			this.applyEditState(editMode);
		}
	} 
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver from onCreate. Android throws if a receiver that is not
		// registered is unregistered, so registration and this call must stay paired.
		Logger.logInfo(TAG, "[lifecycle]onDestroy...");
		super.onDestroy();
		this.unregisterReceiver(networkReceiver);
	}

	/**
	 * Back goes to MyListingsActivity for roles 1 and 2, or to MyIntention for roles 0 and 3, and
	 * finishes this activity; any other role simply finishes. The key event still reaches the
	 * superclass afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(userRole == 2 || userRole == 1){
				startActivity(new Intent(getApplicationContext(), MyListingsActivity.class));
				finish();
			}else if(userRole == 3 || userRole == 0){
				startActivity(new Intent(getApplicationContext(), MyIntention.class));
				finish();
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sleeps the calling thread for 50 ms before the superclass onStart; any exception from the
	 * sleep is ignored.
	 */
	@Override
	protected void onStart() {
		try {
			Thread.sleep(50);
		} catch (Exception e) {
		}
		super.onStart();
	}

	/**
	 * One dispatcher for every view in the inflated layouts, switching on the view id. Ids that
	 * share a case are a label and the row around it. Picker cases prefer the pending value, fall
	 * back to the saved detail, and then open a dialog or start a selector whose request code
	 * onActivityResult matches.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_icon:
			if(userRole == 2 || userRole == 1){
				startActivity(new Intent(getApplicationContext(), MyListingsActivity.class));
				finish();
			}else if(userRole == 3 || userRole == 0){
				startActivity(new Intent(getApplicationContext(), MyIntention.class));
				finish();
			}else{
				finish();
			}
			break;
		case R.id.share_email:
		case R.id.bdmail1LL:
		case R.id.bdmail1:
			// All three email ids open ShareSelViewActivity with type 0.
			Intent linkEmail = new Intent(activity, ShareSelViewActivity.class);
			linkEmail.putExtra("type", 0);
			startActivity(linkEmail);
			break;
		case R.id.garden1:
		case R.id.garden1LL:
			// Seeds the garden search with the pending city, district and region when a pending
			// city id is positive, and otherwise with the saved detail. Type 4 and the current
			// role go along, and onActivityResult handles the result under result code 4 with
			// request R.id.garden1.
			Intent i = new Intent(activity, SearchListActivity.class);
			//设置初始的城区 板块值
			if (pendingInfo != null && pendingInfo.cityId > 0) {
				i.putExtra("cid",pendingInfo.cityId);
				i.putExtra("did",pendingInfo.districtId);
				i.putExtra("aid", pendingInfo.regionId);
			}else if(userInfo != null && userInfo.getDetail() != null){
				i.putExtra("cid",userInfo.getDetail().getCid());
				i.putExtra("did",userInfo.getDetail().getDid());
				i.putExtra("aid",userInfo.getDetail().getAid());
			}
			// 小区类型
			i.putExtra("type", 4);
			// 状态（编辑/注册）
			i.putExtra("from", UserState.getRole());
			startActivityForResult(i,
					R.id.garden1);
			break;
		// The first press loads pendingInfo and enters edit mode. A press while editing shows the
		// progress bar and submits, and InfoSaveCallback handles the reply. The two add buttons
		// share this same toggle.
		case R.id.edit:
		case R.id.selladd:
		case R.id.buyadd:
			if(!editMode){
				if(pendingInfo != null){
					pendingInfo.load();
					editMode = !editMode;
					this.applyEditState(editMode);
				}
			}else{
				progressBar.setVisibility(View.VISIBLE);
				submitPendingInfo(new InfoSaveCallback(this));
			}
			break;
		case R.id.price1:
		case R.id.price1LL:
			// The dialog always starts from the saved price, or 0 when there is no detail, even if
			// a price is already pending.
			this.showOptionDialog("总价",
					String.valueOf((userInfo.getDetail() != null) ? userInfo.getDetail().getPrice() : 0)
					, "万", 5, InputType.TYPE_CLASS_NUMBER, 
					new PriceCallback(this));
			break;
		case R.id.unit1:
		case R.id.unit1LL:
			// A pending unitId above -2 wins over the saved unit id. For role 1 the list has no
			// "不限" row, so the index is lowered by one: a saved id of 3 preselects row 2.
			int uniId = -1;
			if(pendingInfo != null && pendingInfo.unitId > -2){
				uniId = pendingInfo.unitId;
			}else if (userInfo.getDetail() != null) {
				uniId = userInfo.getDetail().getUnitid();
			}
			if(userRole == 1)//物业户型没有“不限”选项，所以要减1
				uniId--;
			this.showItemListDialog("户型", unitOptions, uniId, new UnitItemClickListener(this));
			break;
		case R.id.area1:
		case R.id.area1LL:
			// A pending area above -2 wins over the saved one. The float is cut to an int for the
			// dialog, so 89.6 is shown as 89.
			float area = 0;
			if(pendingInfo != null && pendingInfo.area > -2){
				area = pendingInfo.area;
			}else if (userInfo.getDetail() != null) {
				area = userInfo.getDetail().getArea();
			}
			this.showOptionDialog("物业面积",String.valueOf((int)area),"平米", 4,
					InputType.TYPE_CLASS_NUMBER, 
					new AreaCallback(this));
			break;
		case R.id.face1:
		case R.id.face1LL:
			// The face value is a string. It is turned into a list index with parseIntOrDefault,
			// with -1 as the fallback, and that index preselects a row in AppUtil.directions.
			String faceId = "-1";
			if(pendingInfo != null && pendingInfo.face != null){
				faceId = pendingInfo.face;
			}else if (userInfo.getDetail() != null) {
				faceId = userInfo.getDetail().getFace();
			}
			this.showItemListDialog("朝向", AppUtils.toArrayList(AppUtil.directions), 
							AppUtil.parseIntOrDefault(faceId, -1),
							new FaceSelectListener(this));
			break;
		case R.id.floor1:
		case R.id.floorLL:
			// A pending floor string wins when it is non-null; the value is passed to the dialog
			// as text.
			String floor = "-1";
			if(pendingInfo != null && pendingInfo.floor != null){
				floor = pendingInfo.floor;
			}else if (userInfo.getDetail() != null) {
				floor = userInfo.getDetail().getFloor();
			}
			this.showOptionDialog("楼层", String.valueOf(floor), "楼", 4,
					InputType.TYPE_CLASS_NUMBER, 
					new FloorCallback(this));
			break;
		case R.id.visitdate:
			// The visit date and visit time pickers read only the saved detail, never pendingInfo.
			String visitdate = "";
			if (userInfo.getDetail() != null) {
				visitdate = userInfo.getDetail().getVisitdate();
			}
			this.showConfirmDialog("约看日期", "请选择约看日期：", 
					visitdate, new VisitDateCallback(this));
			break;
		case R.id.visittime1:
		case R.id.visittime2:
			String visittime1 = "";
			String visittime2 = "";
			if (userInfo.getDetail() != null) {
				visittime1 = userInfo.getDetail().getVisittime1();
				visittime2 = userInfo.getDetail().getVisittime2();
			}
			this.showInputDialog("约看时间", "请选择约看时间段：",
					visittime1, visittime2, new VisitTimeCallback(this));
			break;
		case R.id.site1LL:
			// Seeds the district picker from the pending values, then from the saved detail if it
			// has a positive city id, and otherwise from the located city with district and area
			// -1. Only role 0 may pick no limit. onActivityResult handles the result under result
			// code 10000.
			Intent district = new Intent(activity, DiyuSelectorActivity.class);
			//设置初始的城区 板块值
			if (pendingInfo != null && pendingInfo.cityId > 0) {
				district.putExtra("cid", pendingInfo.cityId);
				district.putExtra("did", pendingInfo.districtId);
				district.putExtra("aid", pendingInfo.regionId);
			} else if (userInfo != null && userInfo.getDetail() != null
					&& userInfo.getDetail().getCid() > 0) {
				district.putExtra("cid", userInfo.getDetail().getCid());
				district.putExtra("did", userInfo.getDetail().getDid());
				district.putExtra("aid", userInfo.getDetail().getAid());
			}else{
				district.putExtra("cid", UserState.getLocCid());
				district.putExtra("did", -1);
				district.putExtra("aid", -1);
			}
			//买房意向可以选择不限
			if(userRole == 0)
				district.putExtra("no_limit", true);
			else
				district.putExtra("no_limit", false);
			startActivityForResult(district, R.id.site1);
			break;
		case R.id.garden2LL:
		case R.id.garden2:
			// Same as the first garden, but with the second-intention ids from pendingInfo or the
			// saved detail; onActivityResult accepts it only for role 0.
			Intent i2 = new Intent(activity, SearchListActivity.class);
			//设置初始的城区 板块值
			if (pendingInfo != null && pendingInfo.cityId2 > 0) {
				i2.putExtra("cid",pendingInfo.cityId2);
				i2.putExtra("did",pendingInfo.districtId2);
				i2.putExtra("aid", pendingInfo.regionId2);
			}else if(userInfo != null && userInfo.getDetail() != null){
				i2.putExtra("cid",userInfo.getDetail().getCid2());
				i2.putExtra("did",userInfo.getDetail().getDid2());
				i2.putExtra("aid",userInfo.getDetail().getAid2());
			}
			// 小区类型
			i2.putExtra("type", 4);
			// 状态（编辑/注册）
			i2.putExtra("from", UserState.getRole());
			startActivityForResult(i2,
					R.id.garden2);
			break;
		case R.id.site2LL:
		case R.id.site2:
			// Second-intention district picker. It uses the same fallback order as the first one
			// but always allows no limit.
			Intent district2 = new Intent(activity, DiyuSelectorActivity.class);
			//设置初始的城区 板块值
			if (pendingInfo != null && pendingInfo.cityId2 > 0) {
				district2.putExtra("cid", pendingInfo.cityId2);
				district2.putExtra("did", pendingInfo.districtId2);
				district2.putExtra("aid", pendingInfo.regionId2);
			} else if (userInfo != null && userInfo.getDetail() != null
					&& userInfo.getDetail().getCid2() > 0) {
				district2.putExtra("cid", userInfo.getDetail().getCid2());
				district2.putExtra("did", userInfo.getDetail().getDid2());
				district2.putExtra("aid", userInfo.getDetail().getAid2());
			}else{
				district2.putExtra("cid", UserState.getLocCid());
				district2.putExtra("did", -1);
				district2.putExtra("aid", -1);
			}
			//买房意向可以选择不限
			district2.putExtra("no_limit", true);
			
			startActivityForResult(district2, R.id.site2);
			break;
		case R.id.urole1:
		case R.id.urole1LL:
			// Opens ChangeRoleActivity only while AppUtil.isUnderDailyLimit returns true;
			// otherwise a toast shows the one-day message.
			if(AppUtil.isUnderDailyLimit(activity)){
				startActivity(new Intent(activity,ChangeRoleActivity.class));
			}else{
				AppUtils.showToastRes(activity, R.string.one_day_change);
			}
			break;
		case R.id.priceid1:
			// For role 0 the saved priceid2 is used; when it is negative, priceid is mapped
			// through AppUtil.mapIndex instead. One is added for the list offset, so a priceid2 of
			// 2 preselects row 3. Role 3 always preselects row 1, and other roles do nothing.
			if(userRole == 0){
				//买房具有下拉列表小窗口
				if(userInfo != null && userInfo.getDetail() != null){
					int pid2 = userInfo.getDetail().getPriceid2();
					if(pid2 < 0)
						pid2 = AppUtil.mapIndex(userInfo.getDetail().getPriceid());
					this.showItemListDialog("价格选择", priceOptions, pid2+1, 
							new PriceItemClickListener(this));
				}
			}else if(userRole == 3){
				//买房具有下拉列表小窗口
				this.showItemListDialog("价格选择", priceOptions, 1, 
						new PriceSelectClickListener(this));
			}
			break;
		case R.id.Marriageroom:
			// Tag toggle: the tag counts as on when the class of its current background equals the
			// class of the select drawable. The background is then swapped and the matching
			// buyMark set to 0 or 1. Every tag case below follows this pattern.
			if(marriageRoomButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				marriageRoomButton.setBackgroundResource(R.drawable.cormers_btn);
				buyMark1 = 0;
			}else{
				marriageRoomButton.setBackgroundResource(R.drawable.select);
				buyMark1 = 1;
				}
			break;
		case R.id.highdownpayment:
			if(highDownPaymentButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				highDownPaymentButton.setBackgroundResource(R.drawable.cormers_btn);
				buyMark3 = 0;
			}else{
				highDownPaymentButton.setBackgroundResource(R.drawable.select);
				buyMark3 = 1;
				}
			break;
		case R.id.neddbuy:
			if(needBuyButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				needBuyButton.setBackgroundResource(R.drawable.cormers_btn);
				buyMark2 = 0;
			}else{
				needBuyButton.setBackgroundResource(R.drawable.select);
				buyMark2 = 1;
				}
			break;
		case R.id.buyScience:
			if(buyScienceButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				buyScienceButton.setBackgroundResource(R.drawable.cormers_btn);
				buyMark4 = 0;
			}else{
				buyScienceButton.setBackgroundResource(R.drawable.select);
				buyMark4 = 1;
				}
			break;
		case R.id.prettydress:
			if(prettyDressButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				prettyDressButton.setBackgroundResource(R.drawable.cormers_btn);
				buyMark6 = 0;
			}else{
				prettyDressButton.setBackgroundResource(R.drawable.select);
				buyMark6 = 1;
				}
			break;
		case R.id.amount:
			if(amountButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				amountButton.setBackgroundResource(R.drawable.cormers_btn);
				buyMark5 = 0;
			}else{
				amountButton.setBackgroundResource(R.drawable.select);
				buyMark5 = 1;
				}
			break;
		case R.id.ubuystateRL:
			// Values outside 0..1 fall back to 0 so that the label index stays inside the
			// two-entry array. The same clamp is applied to the sell state below.
			int buyState = 0;
			if(userInfo.getDetail() != null){
				buyState = userInfo.getDetail().getBuystate();
			}
			if(buyState > 1 || buyState < 0)
				buyState = 0;
			
			ArrayList<String> sellStates = new ArrayList<String>();
			sellStates.add(buyStateLabels[0]);
			sellStates.add(buyStateLabels[1]);
			showItemListDialog("购房状态", sellStates, buyState, new BuyStateSelectListener(this));
			
			break;
		case R.id.addsecond:
			// Shows the second-intention block, wires its rows, and swaps the add link for the
			// delete link. Each view is null-checked because the estate layout may not contain
			// these ids.
			View secondView = findViewById(R.id.secondyx);
			if(secondView != null)
				secondView.setVisibility(View.VISIBLE);
			
			TextView site2 = (TextView)findViewById(R.id.site2);
			LinearLayout site2ll = (LinearLayout)findViewById(R.id.site2LL);
			if(site2 != null && site2ll != null){
				site2ll.setOnClickListener(this);
			}
			TextView garden2 = (TextView)findViewById(R.id.garden2);
			
			LinearLayout garden2ll = (LinearLayout)findViewById(R.id.garden2LL);
			
			if(garden2 != null){
				garden2ll.setOnClickListener(this);
			}
			
			TextView unit2 = (TextView)findViewById(R.id.unit2);
			if(unit2 != null){
				unit2.setOnClickListener(this);
			}
			
			View addSecondView = findViewById(R.id.addsecond);
			if(addSecondView != null){
				addSecondView.setVisibility(View.INVISIBLE);
			}
			
			View delSecondView = findViewById(R.id.delsecond);
			if(delSecondView != null){
				delSecondView.setVisibility(View.VISIBLE);
			}
			
			break;
		case R.id.delsecond:
			// Reverses the add: hides the block and swaps the links back. This case calls
			// pendingInfo without a null check.
			View secondView2 = findViewById(R.id.secondyx);
			if(secondView2 != null)
				secondView2.setVisibility(View.GONE);
			
			View delSecondView2 = findViewById(R.id.delsecond);
			if(delSecondView2 != null){
				delSecondView2.setVisibility(View.INVISIBLE);
			}
			
			View addSecondView2 = findViewById(R.id.addsecond);
			if(addSecondView2 != null){
				addSecondView2.setVisibility(View.VISIBLE);
			}
			//清空第二意向数据
			pendingInfo.clearSecond();
			
			break;
		case R.id.only:
			// Estate tag toggles use the same background-class test as the intention tags, but set
			// the sellMark fields.
			if(onlyButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				onlyButton.setBackgroundResource(R.drawable.cormers_btn);
				sellMark1 = 0;
			}else{
				onlyButton.setBackgroundResource(R.drawable.select);
				sellMark1 = 1;}
			break;
		case R.id.fiveyear:
			if(fiveYearButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				fiveYearButton.setBackgroundResource(R.drawable.cormers_btn);
				sellMark3 = 0;
			}else{
				fiveYearButton.setBackgroundResource(R.drawable.select);
				sellMark3 = 1;}
			break;
		case R.id.science:
			if(scienceButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				scienceButton.setBackgroundResource(R.drawable.cormers_btn);
				sellMark2 = 0;
			}else{
				scienceButton.setBackgroundResource(R.drawable.select);
				sellMark2 = 1;}
			break;
		case R.id.subway:
			if(subwayButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				subwayButton.setBackgroundResource(R.drawable.cormers_btn);
				sellMark4 = 0;
			}else{
				subwayButton.setBackgroundResource(R.drawable.select);
				sellMark4 = 1;}
			break;
		case R.id.sold:
			if(soldButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				soldButton.setBackgroundResource(R.drawable.cormers_btn);
				sellMark6 = 0;
			}else{
				soldButton.setBackgroundResource(R.drawable.select);
				sellMark6 = 1;}
			break;
		case R.id.elevator:
			if(elevatorButton.getBackground().getClass().equals(
					getResources().getDrawable(R.drawable.select).getClass())){
				elevatorButton.setBackgroundResource(R.drawable.cormers_btn);
				sellMark5 = 0;
			}else{
				elevatorButton.setBackgroundResource(R.drawable.select);
				sellMark5 = 1;}
			break;
		case R.id.usellstate1LL:
		case R.id.usellstate1:
			// Reads the saved sell state, clamps it to 0..1 and preselects that label in the
			// two-state dialog; SellStateSelectListener handles the choice.
			int sellState = 0;
			if(userInfo.getDetail() != null){
				sellState = userInfo.getDetail().getSellstate();
			}
			if(sellState > 1 || sellState < 0)
				sellState = 0;
			
			ArrayList<String> sellStates2 = new ArrayList<String>();
			sellStates2.add(sellStateLabels[0]);
			sellStates2.add(sellStateLabels[1]);
			showItemListDialog("物业状态", sellStates2, sellState, new SellStateSelectListener(this));
			
			break;
		case R.id.btn_register://注册按钮的响应动作
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.btn_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.setting:
			startActivity(new Intent(activity, SettingActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter is not read: refreshLayout works from the editMode field, so callers set
	 * editMode before calling.
	 */
	void applyEditState(boolean b) {
		refreshLayout();
	}

	/**
	 * Removes queued refreshMessage messages so that no delayed refresh runs while the page is
	 * paused.
	 */
	@Override
	public void onPause(){
		Logger.logInfo(TAG, "[lifecycle]onPause...");
		super.onPause();
		StatService.onPause(this); // 百度统计SDK接口调用
		delayHandler.removeMessages(refreshMessage);
	}

	@Override
	public void onResume() {
		Logger.logInfo(TAG, "[lifecycle]onResume...");
		super.onResume();
		StatService.onResume(this); // 百度统计SDK接口调用
		if(!Utility.checkNetwork(this)){
			if(titleLayout != null)
				titleLayout.setBackgroundResource(R.drawable.bg_topbar_warn);
			if(titleText != null)
				titleText.setText(R.string.netstate_netinvalid);
		}
	}
	
	/**
	 * Cell size is a quarter of the screen width minus 35 dp: on a 1080 px screen at 3x density
	 * this is (1080 - 105) / 4 = 243 px. The grid starts one cell tall with an empty list, and
	 * refreshPhotoGrid fills it.
	 */
	private void setupPhotoGrid(){
		final int photoSize = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 35))/4;
		photoGrid = (GridView) findViewById(R.id.photo_gridview);
		PhotoItemBinder itemBinder = new PhotoItemBinder(this, photoSize);
		photoAdapter = new ListViewAdapterHelper(this.getLayoutInflater(),itemBinder);
		photoItems = new ArrayList<PhotoRecord>(); 
		photoAdapter.updateList(photoGrid, photoItems);
		
		//撑大GridView控件,使其全显示
		photoGrid.getLayoutParams().height = photoSize;
		photoGrid.setColumnWidth(photoSize);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));//大图
		photoGrid.setOnItemLongClickListener(new PhotoItemLongClickListener(this));
	}
	
	/**
	 * Offers three sources: a hand-drawn floor plan, the album, or the camera.
	 * PhotoSourceClickListener receives the chosen index.
	 */
	final void showPhotoPicker(){
		ArrayList<String> ops = new ArrayList<String>();
		ops.add("手绘户型图");
		ops.add("从相册中选择");
		ops.add("使用照相机");
		showItemListDialogWithFlag("操作", ops, -1, true, new PhotoSourceClickListener(this));
	}
	
	/**
	 * Returns early until setupPhotoGrid has run, so callers must set up the grid first.
	 */
	final void refreshPhotoGrid(){
		if(userInfo == null || activity == null || photoGrid == null)
			return;
		
		// Images are listed only for role 1. For any other role the grid ends up holding just the
		// add cell.
		final ArrayList<UserInfo.ImgData> dataList = ((userRole==1)? userInfo.getImgdatas() : null);
		PhotoRecord portraitItem = null;
		photoItems.clear();
		if (dataList != null)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				PhotoRecord item = new PhotoRecord();
				item.photoId = dataList.get(i).getImgid();
				item.smallImagePath = dataList.get(i).getThumb();
				item.imagePath = dataList.get(i).getLarge();
				item.flag = dataList.get(i).getType();
				item.status = dataList.get(i).getPortrait();
				Logger.logInfo(TAG, "[20140116]ImgDataList " + i + ":" + item.smallImagePath +
						",p="  + item.status);
				// Each non-portrait image is inserted at the front, so stored order [a, b, c]
				// shows as [c, b, a]. Only the last image with status 1 is kept as the portrait.
				if(item.status != 1){//不是个人头像
					photoItems.add(0, item);//把最新的图片放在队列的首位
				}else{//个人头像
					portraitItem = item;
				}
			}
		}
		// The portrait goes in front of all other images.
		if(portraitItem != null)
			photoItems.add(0,portraitItem);//插在头部
		
		// The add cell is appended only while there are fewer than eight entries, so a full grid
		// of eight images has no add cell.
		if(photoItems.size() < 8){//添加按钮也作为一个单元显示
			PhotoRecord addPhotoBtn = new PhotoRecord();
			addPhotoBtn.isAddButton = true;
			photoItems.add(addPhotoBtn);
		}
		
		Logger.logInfo(TAG, "[20140116]ImgDataList.size()="+photoItems.size());
		// Five or more cells need two rows: the height becomes 2 * cell + 25 dp, which is 2 * 243
		// + 75 = 561 px in the 1080 px example. Four or fewer cells use wrap_content.
		if(photoItems.size() > 4){
			final int photoSize = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 35))/4;
			photoGrid.getLayoutParams().height = 2 * photoSize + AppUtils.dpToPx(activity, 25);//此处是有两排
		}else{
			photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;//只有一排
		}
		photoAdapter.notifyAdapter(photoGrid);
		
		// The edit hint shows when the detail has a thumbnail or at least one image record exists,
		// which is the same test broadcastUserInfoStatus uses.
		TextView hint = (TextView)findViewById(R.id.photo_edithint);
		if(hint != null){
			if((userInfo.getDetail() != null && AppUtils.isNotEmpty(userInfo.getDetail().getImgthumb())) 
					|| (userInfo.getImgdatas() != null && userInfo.getImgdatas().size() > 0)){
				hint.setVisibility(View.VISIBLE);
			}else{
				
				hint.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Shows progress, falls back to the signed-in id when userId is not positive, and asks
	 * UserInfoCache for the data; UserDataLoadCallback receives the result.
	 */
	final void loadUserInfo(){
		progressBar.setVisibility(View.VISIBLE);
		Logger.logInfo(TAG, "[MyInfo]loadData...uid:" + userId+",myuid:"+UserState.getCidSetting());
		if(userId <= 0)
			userId = UserState.getCidSetting();
		UserInfoCache.loadUserInfo(userId, new UserDataLoadCallback(this));
	}

	/**
	 * For signed-in users only, sends USERINFO_NOT_ENOUGH with hasImg true when the detail has a
	 * thumbnail or any image record exists. It runs on every loadView and refreshLayout.
	 */
	final void broadcastUserInfoStatus() {
		if(UserState.isSettingEnabled()){
			Intent intent = new Intent();
			intent.setAction("elvetec.Zhenfang.BC.USERINFO_NOT_ENOUGH");
			if((userInfo.getDetail() != null && AppUtils.isNotEmpty(userInfo.getDetail().getImgthumb()))
					|| (userInfo.getImgdatas() != null && userInfo.getImgdatas().size() > 0)){
				Logger.logInfo(TAG, "[MyInfo]loadData...uid:" + userId+",hasImg:true");
				intent.putExtra("hasImg", true);
			}else{
				Logger.logInfo(TAG, "[MyInfo]loadData...uid:" + userId+",hasImg:false");
				intent.putExtra("hasImg", false);
			}
			sendBroadcast(intent);
		}
	}

	/**
	 * Returns the id of the first image record whose thumb equals the detail's thumbnail. It
	 * returns 0 when the detail, the thumbnail or the image list is null, or when nothing matches.
	 */
	final int getThumbImgId(){
		int id = 0;
		if(userInfo.getDetail() == null || userInfo.getDetail().getImgthumb() == null
				|| userInfo.getImgdatas() == null)
			return id;
		
		for(int i=0;i < userInfo.getImgdatas().size();i++){
			if(userInfo.getDetail().getImgthumb().equals(
					userInfo.getImgdatas().get(i).getThumb())){
				id = userInfo.getImgdatas().get(i).getImgid();
				break;
			}
		}
		
		return id;
	}
	
	/**
	 * Dispatch is by result code first: 4 carries a garden pick, 10000 a district pick, and any
	 * other code falls through to the request-code checks for the photo flow.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logInfo(TAG, "[MyInfo]onActivityResult...resultCode=" + resultCode + ",requestCode=" + requestCode);
		switch (resultCode) {
		// 获取小区onActivityResult
		case 4:
			if (requestCode == R.id.garden1) {
				// A garden pick also replaces the city, district and region with the garden's own
				// values and looks up the city name. The district list for that city is then
				// fetched and handed to SiteCallback.
				pendingInfo.cityId = data.getExtras().getInt("cid");
				pendingInfo.districtId = data.getExtras().getInt("did");
				pendingInfo.regionId = data.getExtras().getInt("aid");
				pendingInfo.gardenId = data.getExtras().getInt("id");
				pendingInfo.gardenName = data.getExtras().getString("name");
				pendingInfo.cityName = CityCache.getCityName(pendingInfo.cityId);
				DistListCache.getDistList(pendingInfo.cityId, new SiteCallback(this));
				TextView garden = (TextView) findViewById(R.id.garden1);
				if (garden != null) {
					garden.setText(pendingInfo.gardenName);
				}
			}else if(requestCode == R.id.garden2 && userRole == 0){
				// The second garden is taken only for role 0; for other roles this result is
				// ignored.
				pendingInfo.cityId2 = data.getExtras().getInt("cid");
				pendingInfo.districtId2 = data.getExtras().getInt("did");
				pendingInfo.regionId2 = data.getExtras().getInt("aid");
				pendingInfo.gardenId2 = data.getExtras().getInt("id");
				pendingInfo.gardenName2 = data.getExtras().getString("name");
				pendingInfo.cityName2 = CityCache.getCityName(pendingInfo.cityId2);
				DistListCache.getDistList(pendingInfo.cityId2, new SecondSiteCallback(this));
				TextView garden = (TextView) findViewById(R.id.garden2);
				if (garden != null) {
					garden.setText(pendingInfo.gardenName2);
				}
			}
			break;
		// 获取地区onActivityResult
		case 10000:
			// pendingInfo is recreated if it is null, before the picked ids and names are copied
			// in.
			if (requestCode == R.id.site1) {
				if(pendingInfo == null)
					pendingInfo = new PendingInfo(this);
				pendingInfo.cityId = data.getExtras().getInt("cid");
				pendingInfo.districtId = data.getExtras().getInt("did");
				pendingInfo.regionId = data.getExtras().getInt("aid");
				pendingInfo.cityName = data.getExtras().getString("CName");
				pendingInfo.districtName = data.getExtras().getString("DName");
				pendingInfo.regionName = data.getExtras().getString("AName");
				
				TextView site = (TextView) findViewById(R.id.site1);
				if (site != null) {
					// Builds a label such as city·district·region, adding each part only when its
					// id is positive; with district and region both 0 only the city name shows.
					String loc = pendingInfo.cityName;
					if(pendingInfo.districtId > 0)
						loc += "·"+pendingInfo.districtName;
					if(pendingInfo.regionId > 0)
						loc += "·"+pendingInfo.regionName;
					site.setText(loc);
				}
				
				// When the picked place differs from the saved one, the garden is cleared to id 0
				// with a null name and labelled 不限 for role 0 or 请选择 otherwise. For role 1 this
				// forces a new garden pick, because submitPendingInfo rejects a garden id of 0.
				if(userInfo != null && userInfo.getDetail() != null && 
						(pendingInfo.regionId != userInfo.getDetail().getAid()
						|| pendingInfo.districtId != userInfo.getDetail().getDid()
						|| pendingInfo.cityId != userInfo.getDetail().getCid())){
					//修改地区时清空小区
					TextView garden = (TextView) findViewById(R.id.garden1);
					if (garden != null) {
						if(userRole == 0)
							garden.setText("不限");
						else
							garden.setText("请选择");
						pendingInfo.gardenId = 0;
						pendingInfo.gardenName = null;
					}
				}
			}else if (requestCode == R.id.site2 && userRole == 0) {
				//买房意向的二意向要自动清空下级的小区
				if(pendingInfo == null)
					pendingInfo = new PendingInfo(this);
				pendingInfo.cityId2 = data.getExtras().getInt("cid");
				pendingInfo.districtId2 = data.getExtras().getInt("did");
				pendingInfo.regionId2 = data.getExtras().getInt("aid");
				pendingInfo.cityName2 = data.getExtras().getString("CName");
				pendingInfo.districtName2 = data.getExtras().getString("DName");
				pendingInfo.regionName2 = data.getExtras().getString("AName");
				
				TextView site2 = (TextView) findViewById(R.id.site2);
				if (site2 != null) {
					String loc = pendingInfo.cityName2;
					if(pendingInfo.districtId2 > 0)
						loc += "·"+pendingInfo.districtName2;
					if(pendingInfo.regionId2 > 0)
						loc += "·"+pendingInfo.regionName2;
					site2.setText(loc);
				}
				
				// Any change to the second place resets the second garden to 不限 with id 0.
				if(pendingInfo.regionId2 != userInfo.getDetail().getAid2()
						|| pendingInfo.districtId2 != userInfo.getDetail().getDid2()
						|| pendingInfo.cityId2 != userInfo.getDetail().getCid2()){
					TextView garden = (TextView) findViewById(R.id.garden2);
					if (garden != null) {
						garden.setText("不限");
						pendingInfo.gardenId2 = 0;
						pendingInfo.gardenName2 = null;
					} 
				}
			}
			break;
		default:
			// Request 1001 decodes the image from the returned intent. Request 1002 decodes the
			// file at photoPath with a 1080 by 1080 target size. Any other case leaves the bitmap
			// null.
			if(requestCode == 1001 || requestCode == 1002){
				//相册选取和照相机的响应：获取图片后进入剪裁
				Logger.logInfo(TAG, "[MyInfo]data=" + data + ",photoName=" + photoPath);
				Bitmap bitmap;
				if(requestCode == 1001){
					if(data != null)
						bitmap = Utility.getPhtoRequestBitmap(this, data);
					else
						bitmap = null;
				}else if(requestCode == 1002 && photoPath != null){
					bitmap = BitmapUtils.decodeScaledBitmap(photoPath, 1080, 1080);
				}else{
					bitmap = null;
				}
				//按照片的旋转角度纠正方向
				int degree = BitmapUtils.readPictureDegree(photoPath);
				// A nonzero angle read from photoPath rotates the bitmap before it is written
				// back, so the crop screen gets an upright image.
				if(degree != 0)
					bitmap = BitmapUtils.rotate(bitmap, degree);
				if(bitmap == null){
					Logger.logInfo(TAG, "[MyInfo]img is null");
					break;
				}
				// The corrected bitmap overwrites photoPath as JPEG and is then recycled. An empty
				// path or a missing file afterwards shows a toast and returns without calling the
				// superclass.
				AppUtils.saveAsJpeg(bitmap, photoPath);
				bitmap.recycle();
				System.gc();
				if(!AppUtils.isNotEmpty(photoPath)){
					AppUtils.showToastRes(this, R.string.not_exist);
					return;
				}
				if(!new File(photoPath).exists()){
					AppUtils.showToastRes(this, R.string.not_exist);
					return;
				}
				// ClipActivity gets the path and limit false; its result comes back under request
				// 1004.
				Intent clipIntent = new Intent(activity, ClipActivity.class);
				clipIntent.putExtra("path", photoPath);
				clipIntent.putExtra("limit", false);
				startActivityForResult(clipIntent, 1004);
			}else if(requestCode == 1004 || requestCode == 1003){
				//剪裁完成后上传图片
				Logger.logInfo(TAG, "[MyInfo]CAMERA_CLIP_CODE...photoName=" + photoPath);
				// A missing file ends the handling silently.
				File file = new File(photoPath);
				if(file == null || !file.exists())
					break;
				
				// Role 0 uploads the single intention image. Role 1 adds the file to the estate
				// photo list, marked full when the request code was 1003 and never as the
				// portrait.
				if(userRole == 0){//买房意向
					uploadPhotoFile();
				}else if(userRole == 1){//物业
					addPhoto(requestCode == 1003, false);
				}
			}
			break;
		}
		// Reached after every break in the switch; only the two early returns for a missing file
		// skip it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the local file in the icon at 100 by 100 straight away, then uploads it as a portrait
	 * without the full flag; BuyerPictureUploadCallback gets the icon view.
	 */
	private void uploadPhotoFile() {
		if(photoPath == null || photoPath.equals(""))
			return;
		
		final ImageView imgView = (ImageView)findViewById(R.id.icon);
		loadThumbnail(photoPath, 100, 100, imgView);
		
		progressBar.setVisibility(View.VISIBLE);
		uploadAvatar(photoPath, false, true, new BuyerPictureUploadCallback(this,imgView));
	}

	/**
	 * 把新图片加入物业图片列表并上传
	 */
	private void addPhoto(boolean full, boolean portrait) {
		// A null or empty path does nothing. Otherwise a record built from id -1, the path twice,
		// and 0/1 flags for full and portrait goes to the front of the image list and the grid
		// redraws before the upload begins.
		if(photoPath == null || photoPath.equals(""))
			return;
		
		if(userInfo.getImgdatas() == null)
			userInfo.setImgdatas(new ArrayList<UserInfo.ImgData>());
		UserInfo.ImgData imgData = userInfo.createImgData(-1, photoPath, photoPath, full ? 1 : 0, portrait ? 1 : 0);
		userInfo.getImgdatas().add(0, imgData);
		refreshPhotoGrid();
		progressBar.setVisibility(View.VISIBLE);
		uploadAvatar(photoPath, full, portrait, new SellerPictureUploadCallback(this));
	}

	/**
	 * Shows progress while ImageLoader2 loads the image into the picture directory;
	 * ImageLoadCallback2 receives the requested width and height.
	 */
	void loadThumbnail(String imgUrl, int w, int h, ImageView imgView) {
		progressBar.setVisibility(View.VISIBLE);//画图是一个耗时过程
		final int width = w;
		final int height = h;
		ImageLoader2.loadImage(imgUrl, StoragePaths.picDir, new ImageLoadCallback2(this, width,height), imgView);//支持本地地址
	}

	/**
	 * Every upload sends the stored login id and type 0. portrait=1 is added only when portrait is
	 * true and ptype=1 only when full is true; a false flag is left out rather than sent as 0. The
	 * caller's callback is wrapped in PictureResultCallback.
	 */
	private void uploadAvatar(String imgPath, boolean full, boolean portrait, ResultCallback pictureCallback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(
				MainService.getAppContext(), AppUtil.loginIdKey)+""));
		
		params.add(new BasicNameValuePair("type", "0"));

		if(portrait)
			params.add(new BasicNameValuePair("portrait", "1"));
		
		if(full){
			params.add(new BasicNameValuePair("ptype", "1"));
		}


		UserPicture.Do(activity, params, imgPath, new PictureResultCallback(this,pictureCallback));
	}

	/**
	 * 修改已上传图片的类型和头像标记
	 */
	void updatePicture(int type, boolean portrait, int imgId, ResultCallback callback) {
		// Unlike uploadAvatar, this sends the portrait flag as either 1 or 0, includes the image
		// id, and passes no file; the caller's callback is wrapped in PictureStatusCallback2.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(
				MainService.getAppContext(), AppUtil.loginIdKey)+""));
		params.add(new BasicNameValuePair("type", type+""));
		params.add(new BasicNameValuePair("portrait", portrait?"1":"0"));
		params.add(new BasicNameValuePair("imgid", imgId+""));

		UserPicture.Do(activity, params, null, new PictureStatusCallback2(this,callback));
	}

	/**
	 * Rebinds the current layout without inflating it again, and sets the edit button to 保存 in
	 * edit mode or 编辑 otherwise. Only roles 1 and 0 are rebound here; the add screens of roles 2
	 * and 3 are left as they are.
	 */
	final void refreshLayout() {
		if(pageMode != 2){
			if(userRole == 1){//显示物业（包括编辑，预览）
				this.bindSellerEditFields();
			}else if(userRole == 0){//显示买房意向
				this.bindBuyerEditFields();
			}
			this.broadcastUserInfoStatus();//every time the user info show
			Button btn = (Button)findViewById(R.id.edit);
			if (btn != null && this.editMode) {
				btn.setText("保存");
			}else if(btn != null){
				btn.setText("编辑");
			}
		}else{
			Intent intent = new Intent(this,StartActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Replaces the scroll content with the default user-info layout for roles outside 0..3.
	 */
	private void showDefaultLayout() {
		mainLayout.removeAllViews();
		this.getLayoutInflater().inflate(R.layout.userinfo_def, mainLayout,true);
	}
	
	/**
	 * Used for signed-out users; only the register and login buttons are wired.
	 */
	private void showRegisterLayout() {
		mainLayout.removeAllViews();
		this.getLayoutInflater().inflate(R.layout.reginote, mainLayout,true);
		this.findViewById(R.id.btn_register).setOnClickListener(this);
		this.findViewById(R.id.btn_login).setOnClickListener(this);
	}
	
	/**
	 * Wires every estate row for the add screen without filling in any values, so the rows stay
	 * clickable whatever editMode is. Most ids are used without a null check, so the layout must
	 * contain them all.
	 */
	private void bindSellerAddFields() {
		if (userInfo != null && userInfo.getDetail() != null && !isFinishing()) {

			this.refreshPhotoGrid();
			this.sellAddButton = (TextView) findViewById(R.id.selladd);
			onlyButton = (TextView) findViewById(R.id.only);
			onlyButton.setOnClickListener(this);
			fiveYearButton = (TextView) findViewById(R.id.fiveyear);
			fiveYearButton.setOnClickListener(this);
			scienceButton = (TextView) findViewById(R.id.science);
			scienceButton.setOnClickListener(this);
			subwayButton = (TextView) findViewById(R.id.subway);
			subwayButton.setOnClickListener(this);
			soldButton = (TextView) findViewById(R.id.sold);
			soldButton.setOnClickListener(this);
			elevatorButton = (TextView) findViewById(R.id.elevator);
			elevatorButton.setOnClickListener(this);
			sellAddButton.setOnClickListener(this);
			descEdit = (EditText) findViewById(R.id.udescedit);
			descEdit.setOnClickListener(this);
			if (sellAddButton != null)
				sellAddButton.setText("发布物业");

			TextView garden = (TextView) findViewById(R.id.garden1);
			garden.setOnClickListener(this);

			LinearLayout gardenLL = (LinearLayout) findViewById(R.id.garden1LL);
			gardenLL.setOnClickListener(this);

			TextView unit = (TextView) findViewById(R.id.unit1);
			unit.setOnClickListener(this);

			LinearLayout unitLL = (LinearLayout) findViewById(R.id.unit1LL);
			unitLL.setOnClickListener(this);

			TextView floor = (TextView) findViewById(R.id.floor1);
			floor.setOnClickListener(this);

			LinearLayout floorLL = (LinearLayout) findViewById(R.id.floorLL);
			floorLL.setOnClickListener(this);

			TextView area = (TextView) findViewById(R.id.area1);
			area.setOnClickListener(this);

			LinearLayout areaLL = (LinearLayout) findViewById(R.id.area1LL);
			areaLL.setOnClickListener(this);

			TextView price = (TextView) findViewById(R.id.price1);
			price.setOnClickListener(this);
			LinearLayout priceLL = (LinearLayout) findViewById(R.id.price1LL);
			priceLL.setOnClickListener(this);
			TextView facing = (TextView) findViewById(R.id.face1);
			facing.setOnClickListener(this);
			LinearLayout facingLL = (LinearLayout) findViewById(R.id.face1LL);
			facingLL.setOnClickListener(this);

			TextView vd = (TextView) findViewById(R.id.visitdate);
			vd.setOnClickListener(this);
			TextView vt1 = (TextView) findViewById(R.id.visittime1);
			vt1.setOnClickListener(this);
			TextView vt2 = (TextView) findViewById(R.id.visittime2);
			vt2.setOnClickListener(this);

			TextView site = (TextView) findViewById(R.id.site1);
			site.setOnClickListener(this);
			LinearLayout siteLL = (LinearLayout) findViewById(R.id.site1LL);
			siteLL.setOnClickListener(this);

			BindDescription();
		}
	}

	/**
	 * Fills each estate row from the saved detail. In edit mode the row layouts get this activity
	 * as click listener; in view mode their listeners are removed and the text's compound
	 * drawables cleared. The price, visit date and visit time rows stay clickable in both modes.
	 */
	private void bindSellerEditFields() {
		if(userInfo != null && userInfo.getDetail() != null && !isFinishing()){
			
			this.refreshPhotoGrid();
			this.sellAddButton = (TextView) findViewById(R.id.selladd);
			onlyButton = (TextView) findViewById(R.id.only);
			onlyButton.setOnClickListener(this);
			fiveYearButton = (TextView) findViewById(R.id.fiveyear);
			fiveYearButton.setOnClickListener(this);
			scienceButton = (TextView) findViewById(R.id.science);
			scienceButton.setOnClickListener(this);
			subwayButton = (TextView) findViewById(R.id.subway);
			subwayButton.setOnClickListener(this);
			soldButton = (TextView) findViewById(R.id.sold);
			soldButton.setOnClickListener(this);
			elevatorButton = (TextView) findViewById(R.id.elevator);
			elevatorButton.setOnClickListener(this);
			// The tags start from the saved detail, so a save keeps the ones the user leaves alone.
			sellMark1 = userInfo.getDetail().getSellMark1();
			sellMark2 = userInfo.getDetail().getSellMark2();
			sellMark3 = userInfo.getDetail().getSellMark3();
			sellMark4 = userInfo.getDetail().getSellMark4();
			sellMark5 = userInfo.getDetail().getSellMark5();
			sellMark6 = userInfo.getDetail().getSellMark6();
			onlyButton.setBackgroundResource(sellMark1 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			scienceButton.setBackgroundResource(sellMark2 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			fiveYearButton.setBackgroundResource(sellMark3 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			subwayButton.setBackgroundResource(sellMark4 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			elevatorButton.setBackgroundResource(sellMark5 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			soldButton.setBackgroundResource(sellMark6 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			sellAddButton.setOnClickListener(this);
			descEdit = (EditText)findViewById(R.id.udescedit);
			if(descEdit != null)
				descEdit.setOnClickListener(this);
			if(sellAddButton != null)
				sellAddButton.setText("修改房源");
			
			//小区
			String garden = userInfo.getDetail().getGname();
			
			TextView gt = (TextView)findViewById(R.id.garden1);
			LinearLayout glt = (LinearLayout)findViewById(R.id.garden1LL);
			// A null garden name shows as empty text here, while the intention screen shows 不限 for
			// the same case.
			if(garden == null)
				garden = "";
			if(gt != null && glt != null){
				gt.setText(garden);
				if(editMode){
					glt.setOnClickListener(this);
				}else{
					glt.setOnClickListener(null);
					gt.setCompoundDrawables(null,null,null,null);
				}
			}
			
			//户型
			String unit = "不限";
			// A unit id unknown to the base-info cache leaves the label at 不限.
			BaseInfo.Unit unObj = BaseInfoCache.getUnit(userInfo.getDetail().getUnitid());
			if(unObj != null)
				unit = unObj.getName();
			
			TextView ut = (TextView)findViewById(R.id.unit1);
			LinearLayout ult = (LinearLayout)findViewById(R.id.unit1LL);
			if(ut != null && ult != null){
				ut.setText(unit);
				if(editMode){
					ult.setOnClickListener(this);
				}else{
					ult.setOnClickListener(null);
					ut.setCompoundDrawables(null,null,null,null);
				}
			}
			
			//楼层
			String floor = AppUtil.formatFloor(userInfo.getDetail().getFloor());
			
			TextView ft = (TextView)findViewById(R.id.floor1);
			LinearLayout flt = (LinearLayout)findViewById(R.id.floorLL);
			if(ft != null && flt != null){
				ft.setText(floor);
				if(editMode){
					flt.setOnClickListener(this);
				}else{
					flt.setOnClickListener(null);
					ft.setCompoundDrawables(null,null,null,null);
				}
			}
			
			//面积
			float area = userInfo.getDetail().getArea();
			
			TextView at = (TextView)findViewById(R.id.area1);
			LinearLayout alt = (LinearLayout)findViewById(R.id.area1LL);
			// An area of 0 or less shows 不限; otherwise the whole part is shown with 平米, so 89.6
			// becomes 89平米.
			if(at != null && area > 0 ){
				at.setText((int)area+"平米");
			}else if(at != null){
				at.setText("不限");
			}
			
			if(at != null && alt != null){
				if(editMode){
					alt.setOnClickListener(this);
				}else{
					alt.setOnClickListener(null);
					at.setCompoundDrawables(null,null,null,null);
				}
			}
			
			//总价
			float price = userInfo.getDetail().getPrice();
			
			TextView pt = (TextView)findViewById(R.id.price1);
			LinearLayout plt = (LinearLayout)findViewById(R.id.price1LL);
			// Price follows the same rule as area: 0 or less shows 不限, otherwise the whole number
			// with 万.
			if(pt != null && price > 0)
				pt.setText((int)price+"万");
			else if(pt != null)
				pt.setText("不限");
			
			if(plt != null){
				plt.setOnClickListener(this);
			}
			
			//朝向
			String face = userInfo.getDetail().getFace();
			
			TextView fc = (TextView)findViewById(R.id.face1);
			LinearLayout flc = (LinearLayout)findViewById(R.id.face1LL);
			// A null or empty face shows 不限; otherwise getDirectionOr turns it into a label, with
			// the raw value as the fallback.
			if(fc != null && face != null && !face.equals(""))
				fc.setText(AppUtil.getDirectionOr(face,face));
			else if(fc != null)
				fc.setText("不限");
			
			if(fc != null && flc!= null){
				if(editMode){
					flc.setOnClickListener(this);
				}else{
					flc.setOnClickListener(null);
					fc.setCompoundDrawables(null,null,null,null);
				}
			}
			
			//约看日期
			String visitdate = userInfo.getDetail().getVisitdate();
			
			TextView vd = (TextView)findViewById(R.id.visitdate);
			if(vd != null && visitdate != null)
				vd.setText(visitdate);
			else if(vd != null)
				vd.setText("");
			
			if(vd != null)
				vd.setOnClickListener(this);
			
			//约看时间1
			String visittime1 = userInfo.getDetail().getVisittime1();
			
			TextView vt1 = (TextView)findViewById(R.id.visittime1);
			if(vt1 != null && visittime1 != null)
				vt1.setText(visittime1);
			else if(vt1 != null)
				vt1.setText("");
			if(vt1 != null)
				vt1.setOnClickListener(this);
			
			//约看时间2
			String visittime2 = userInfo.getDetail().getVisittime2();
			
			TextView vt2 = (TextView)findViewById(R.id.visittime2);
			if(vt2 != null && visittime2 != null)
				vt2.setText(visittime2);
			else if(vt2 != null)
				vt2.setText("");
			if(vt2 != null)
				vt2.setOnClickListener(this);
			
			//地区
			String site = userInfo.getDetail().getCname();
			// District and region names are appended only when their ids are positive. The label
			// becomes 不限 only when the result is null or empty.
			if(userInfo.getDetail().getDid() > 0){
				site += "·"+userInfo.getDetail().getDname();
			}
			if(userInfo.getDetail().getAid() > 0){
				site += "·"+userInfo.getDetail().getAname();
			}
			if(site == null || site.equals(""))
				site  = "不限";
			
			TextView st = (TextView)findViewById(R.id.site1);
			LinearLayout slt = (LinearLayout)findViewById(R.id.site1LL);
			if(st != null && slt != null){
				st.setText(site);
				if(editMode){
					slt.setOnClickListener(this);
				}else{
					slt.setOnClickListener(null);
					st.setCompoundDrawables(null,null,null,null);
				}
			}
			// Only a stored value of 1 counts as full five years.
			boolean full5Years = false;
			if(userInfo.getDetail().getFull5years() == 1)
				full5Years = true;
			RadioGroup rf5Years = (RadioGroup)findViewById(R.id.full5years);
			if(rf5Years != null){
				if(full5Years)
					rf5Years.check(R.id.radio_yes);
				else
					rf5Years.check(R.id.radio_no);
				
				// The listener is attached after check(), so setting the initial state on the
				// first bind does not call it.
				rf5Years.setOnCheckedChangeListener(new Full5YearsCheckListener(this));
			}
			BindDescription();
		}
	}

	/**
	 * Wires the intention rows and tag buttons for the add screen without filling in values. The
	 * buyMark fields keep their current values, which start at 0.
	 */
	private void bindBuyerAddFields() {
		TextView buyAdd = (TextView)findViewById(R.id.buyadd);
		if(buyAdd != null){
			buyAdd.setOnClickListener(this);
			buyAdd.setText("发布意向");
		}
		descEdit = (EditText)findViewById(R.id.udesc);
		if(descEdit != null)
			descEdit.setOnClickListener(this);
		
		TextView siteText = (TextView)findViewById(R.id.site1);
		View siteLLText = findViewById(R.id.site1LL);
		if(siteText != null && siteLLText != null){
			siteLLText.setOnClickListener(this);
		}

		TextView gardenText = (TextView)findViewById(R.id.garden1);
		View gardenLLText = findViewById(R.id.garden1LL);
		if(gardenText != null && gardenLLText != null){
			gardenLLText.setOnClickListener(this);
		}
			
		TextView unitText = (TextView)findViewById(R.id.unit1);
		View unitLLText = findViewById(R.id.unit1LL);
		if(unitText != null && unitLLText != null){
			unitLLText.setOnClickListener(this);
		}
	
		TextView priceId = (TextView)findViewById(R.id.priceid1);
		if(priceId != null)
			priceId.setOnClickListener(this);

		marriageRoomButton = (TextView)findViewById(R.id.Marriageroom);
		if(marriageRoomButton != null)
			marriageRoomButton.setOnClickListener(this);

		needBuyButton = (TextView)findViewById(R.id.neddbuy);
		if(needBuyButton != null)
			needBuyButton.setOnClickListener(this);

		highDownPaymentButton = (TextView)findViewById(R.id.highdownpayment);
		if(highDownPaymentButton != null)
			highDownPaymentButton.setOnClickListener(this);

		buyScienceButton = (TextView)findViewById(R.id.buyScience);
		if(buyScienceButton != null)
			buyScienceButton.setOnClickListener(this);

		amountButton = (TextView)findViewById(R.id.amount);
		if(amountButton != null)
			amountButton.setOnClickListener(this);

		prettyDressButton = (TextView)findViewById(R.id.prettydress);
		if(prettyDressButton != null)
			prettyDressButton.setOnClickListener(this);
		
		BindDescription();//底部“描述”部分始终一致
	}

	/**
	 * Tag buttons are wired before the detail check, so they respond even when there is no detail.
	 * Everything else needs a detail and a live activity.
	 */
	private void bindBuyerEditFields() {
		TextView buyAdd = (TextView)findViewById(R.id.buyadd);
		if(buyAdd != null){
			buyAdd.setOnClickListener(this);
			buyAdd.setText("修改意向");
		}
		marriageRoomButton = (TextView)findViewById(R.id.Marriageroom);
		if(marriageRoomButton != null)
			marriageRoomButton.setOnClickListener(this);

		needBuyButton = (TextView)findViewById(R.id.neddbuy);
		if(needBuyButton != null)
			needBuyButton.setOnClickListener(this);

		highDownPaymentButton = (TextView)findViewById(R.id.highdownpayment);
		if(highDownPaymentButton != null)
			highDownPaymentButton.setOnClickListener(this);

		buyScienceButton = (TextView)findViewById(R.id.buyScience);
		if(buyScienceButton != null)
			buyScienceButton.setOnClickListener(this);

		amountButton = (TextView)findViewById(R.id.amount);
		if(amountButton != null)
			amountButton.setOnClickListener(this);

		prettyDressButton = (TextView)findViewById(R.id.prettydress);
		if(prettyDressButton != null)
			prettyDressButton.setOnClickListener(this);
		// Loads the marks before setting the tag backgrounds, so each button's look matches the
		// flag that a save will send.
		if(userInfo != null && userInfo.getDetail() != null  && !isFinishing() ){
			// The tags start from the saved detail, so a save keeps the ones the user leaves alone.
			buyMark1 = userInfo.getDetail().getBuyMark1();
			buyMark2 = userInfo.getDetail().getBuyMark2();
			buyMark3 = userInfo.getDetail().getBuyMark3();
			buyMark4 = userInfo.getDetail().getBuyMark4();
			buyMark5 = userInfo.getDetail().getBuyMark5();
			buyMark6 = userInfo.getDetail().getBuyMark6();
			if(marriageRoomButton != null)
				marriageRoomButton.setBackgroundResource(buyMark1 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			if(needBuyButton != null)
				needBuyButton.setBackgroundResource(buyMark2 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			if(highDownPaymentButton != null)
				highDownPaymentButton.setBackgroundResource(buyMark3 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			if(buyScienceButton != null)
				buyScienceButton.setBackgroundResource(buyMark4 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			if(amountButton != null)
				amountButton.setBackgroundResource(buyMark5 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			if(prettyDressButton != null)
				prettyDressButton.setBackgroundResource(buyMark6 == 1 ? R.drawable.select : R.drawable.cormers_btn);
			
			descEdit = (EditText)findViewById(R.id.udesc);
			if(descEdit!=null)
				descEdit.setOnClickListener(this);
			ImageView icon = (ImageView)findViewById(R.id.icon);
			String imgurl = userInfo.getDetail().getImgthumb();
			// With a thumbnail URL, the image loads into the icon, a tap uses photoClickListener
			// and a long press photoLongClickListener. Without one, the long press is cleared and
			// a tap adds a photo.
			if(imgurl != null && !imgurl.equals("") && icon != null){
				loadThumbnail(imgurl, 100, 100, icon);
				icon.setOnClickListener(photoClickListener);
				icon.setOnLongClickListener(photoLongClickListener);
			}else if(icon != null){
				icon.setOnLongClickListener(null);
				//没有图片时点击添加图片
				icon.setOnClickListener(addPhotoClickListener);
			}
			
			//价格
			int priceid2 = userInfo.getDetail().getPriceid2();
			TextView pid2 = (TextView)findViewById(R.id.priceid1);
			if(pid2!=null){
				// A priceid2 of -1 or above is labelled from the area range table that
				// priceOptions copies. Anything lower falls back to priceid labelled from the
				// price range table, and both fall back to 不限.
				if(priceid2 >= -1){
					pid2.setText(AppUtil.getAreaRangeOr(priceid2,"不限"));
				}else{
					pid2.setText(AppUtil.getPriceRangeOr(
							userInfo.getDetail().getPriceid(),"不限"));
				}
			
				pid2.setOnClickListener(this);
			}	

			//购房状态
			int buyState = userInfo.getDetail().getBuystate();
			
			// Clamped to 0..1 so that the label lookup in buyStateLabels stays in range.
			if(buyState > 1 || buyState < 0)
				buyState = 0;
			
			TextView buyStateText = (TextView)findViewById(R.id.ubuystate1);
			RelativeLayout buyStateLL = (RelativeLayout)findViewById(R.id.ubuystateRL);
			if(buyStateText != null && buyStateLL != null){
				buyStateText.setText(buyStateLabels[buyState]);
				buyStateLL.setOnClickListener(this);
			}
			
			//地区
			String site = userInfo.getDetail().getCname();
			if(userInfo.getDetail().getDid() > 0){
				site += "·"+userInfo.getDetail().getDname();
			}
			if(userInfo.getDetail().getAid() > 0){
				site += "·"+userInfo.getDetail().getAname();
			}
			
			TextView st = (TextView)findViewById(R.id.site1);
			LinearLayout slt = (LinearLayout)findViewById(R.id.site1LL);
			if(st != null && slt != null){
				st.setText(site);
				if(editMode){
					slt.setOnClickListener(this);
				}else{
					slt.setOnClickListener(null);
					st.setCompoundDrawables(null,null,null,null);
				}
			}
			
			String garden = userInfo.getDetail().getGname();
			
			//小区字段为空时，显示不限
			if(garden == null || garden.equals(""))
				garden = "不限";
			
			TextView gt = (TextView)findViewById(R.id.garden1);
			LinearLayout glt = (LinearLayout)findViewById(R.id.garden1LL);
			if(gt != null && glt != null){
				gt.setText(garden);
				if(editMode){
					glt.setOnClickListener(this);
				}else{
					glt.setOnClickListener(null);
					gt.setCompoundDrawables(null,null,null,null);
				}
			}
			
			//户型
			String unit;
			BaseInfo.Unit unObj = BaseInfoCache.getUnit(userInfo.getDetail().getUnitid());
			if(unObj != null)
				unit = unObj.getName();
			else
				unit = "不限";
			
			TextView ut = (TextView)findViewById(R.id.unit1);
			LinearLayout ult = (LinearLayout)findViewById(R.id.unit1LL);
			if(ut != null && ult != null){
				ut.setText(unit);
				if(editMode){
					ult.setOnClickListener(this);
				}else{
					ult.setOnClickListener(null);
					ut.setCompoundDrawables(null,null,null,null);
				}
			}
			
			// The block shows only when the saved second city id is positive. Its unit row reuses
			// the first intention's unit text.
			View secondyx = findViewById(R.id.secondyx);
			if(userInfo.getDetail().getCid2() > 0
					&& secondyx != null){//第二意向有
				secondyx.setVisibility(View.VISIBLE);
				//地区
				String site2 = userInfo.getDetail().getCname2();
				if(userInfo.getDetail().getDid2() > 0){
					site2 += "·"+userInfo.getDetail().getDname2();
				}
				if(userInfo.getDetail().getAid2() > 0){
					site2 += "·"+userInfo.getDetail().getAname2();
				}
				TextView st2 = (TextView)findViewById(R.id.site2);
				LinearLayout slt2 = (LinearLayout)findViewById(R.id.site2LL);
				if(st2 != null && slt2 != null){
					st2.setText(site2);
					if(editMode){
						slt2.setOnClickListener(this);
					}else{
						slt2.setOnClickListener(null);
						st2.setCompoundDrawables(null,null,null,null);
					}
				}
				
				String garden2 = userInfo.getDetail().getGname2();
				
				//小区字段为空时，显示不限
				if(garden2 == null || garden2.equals(""))
					garden2 = "不限";
				
				TextView gt2 = (TextView)findViewById(R.id.garden2);
				LinearLayout glt2 = (LinearLayout)findViewById(R.id.garden2LL);
				if(gt2 != null && glt2 != null){
					gt2.setText(garden2);
					if(editMode){
						glt2.setOnClickListener(this);
					}else{
						glt2.setOnClickListener(null);
						gt2.setCompoundDrawables(null,null,null,null);
					}
				}
				
				//户型
				TextView ut2 = (TextView)findViewById(R.id.unit2);
				if(ut2 != null){
					ut2.setText(unit);
					if(editMode){
						ut2.setOnClickListener(this);
					}else{
						ut2.setOnClickListener(null);
						ut2.setCompoundDrawables(null,null,null,null);
					}
				}
			}else if(secondyx != null){
				secondyx.setVisibility(View.GONE);
			}
			
			//添加第二意向
			View addsecond = findViewById(R.id.addsecond);
			if(addsecond != null){
				// The add link shows only in edit mode when there is no saved second intention,
				// and the delete link only in edit mode when there is one. Both get this activity
				// as listener either way.
				if(editMode && userInfo.getDetail().getCid2() <= 0){
					addsecond.setVisibility(View.VISIBLE);
				}else{
					addsecond.setVisibility(View.INVISIBLE);
				}
				addsecond.setOnClickListener(this);
			}
			
			//删除第二意向
			View delsecond = findViewById(R.id.delsecond);
			if(delsecond != null){
				if(editMode && userInfo.getDetail().getCid2() > 0){
					delsecond.setVisibility(View.VISIBLE);
				}else{
					delsecond.setVisibility(View.INVISIBLE);
				}
				delsecond.setOnClickListener(this);
			}
			
			BindDescription();
		}
	}

	//绑定“描述”部分（固定）
	private void BindDescription(){
		// Shared by all bind methods. It fills the read-only text and the edit field from the
		// saved description, shows how many characters remain, and picks which view is visible
		// from editMode.
		if(userInfo == null || userInfo.getDetail() == null || isFinishing())
			return;
		//uinfo描述
		TextView rt1 = (TextView)findViewById(R.id.urole1);
		LinearLayout rlt1 = (LinearLayout)findViewById(R.id.urole1LL);
		if(rt1!=null){
			rt1.setOnClickListener(this);
		}
		if(rlt1!=null){
			rlt1.setOnClickListener(this);
		}


		String desc = userInfo.getDetail().getDesc();
		if(desc == null)
			desc = "";
		
		TextView descText = (TextView)findViewById(R.id.udesc);
		if(descText != null){
			descText.setText(desc);
		}

		final TextView wordsLimit = (TextView)findViewById(R.id.words_limit);
		if(wordsLimit != null){
			try {
				// Length is counted in GBK bytes against 240, so each Chinese character costs two:
				// a description of 30 Chinese characters leaves 240 - 60 = 180.
				int byteLength=desc.getBytes("gbk").length;
				wordsLimit.setText("还剩 " + String.valueOf(240 - byteLength) + " 个字");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}


		
		if(descEdit != null){
			// The text is set before the watcher is swapped, and the cursor is moved to the end of
			// it.
			descEdit.setText(desc);
			if(descEdit.getText() != null && !descEdit.getText().equals("")){
				descEdit.setSelection(descEdit.getText().length());
			}
			// Removing the previous watcher before adding the new one leaves exactly one on the
			// field, however many times the layout is rebound.
			if(descWatcher != null)
				descEdit.removeTextChangedListener(descWatcher);
			descWatcher = new DescriptionWatcher(this,wordsLimit);
			descEdit.addTextChangedListener(descWatcher);
		}

		View descLayout = findViewById(R.id.udescLL);
		// In edit mode the edit field and counter show and the description row gets a
		// TouchHideKeyboardListener2. View mode hides the counter, shows the plain text and
		// removes the touch listener.
		if(editMode){
			if(descText != null)
				descText.setVisibility(View.GONE);
			if(descEdit != null )
				descEdit.setVisibility(View.VISIBLE);
			if(wordsLimit != null){
				wordsLimit.setVisibility(View.VISIBLE);
			}
			if(descLayout != null)
				descLayout.setOnTouchListener(new TouchHideKeyboardListener2(this));
		}else{
			if(wordsLimit != null)
				wordsLimit.setVisibility(View.GONE);
			if(descText != null)
				descText.setVisibility(View.VISIBLE);
			if(descLayout != null)
				descLayout.setOnTouchListener(null);
		}

		// The hint hides only when there is at least one image record and a non-empty description;
		// if either is missing, it shows.
		if(userInfo.getImgdatas() != null && userInfo.getImgdatas().size() > 0
				&& AppUtils.isNotEmpty(userInfo.getDetail().getDesc())){
			hintView.setVisibility(View.GONE);
		}else{
			hintView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
     * 根据绑定数据刷新邮箱绑定状态的显示
     */
    final void showBindStatus(){
    	// Starts from 未绑定 and reads the params of each entry as ShareItem2 JSON, skipping entries
    	// whose params are empty. Type 0 saves the email check; type 1 saves the phone with false.
    	// Malformed JSON is logged and the loop goes on.
    	TextView bdmail1 = (TextView)findViewById(R.id.bdmail1);
    	if(bdmail1 != null)
    		bdmail1.setText("未绑定");
    	
    	if(userInfo.getSondatas() != null){
    		Gson gson = new Gson();
	    	for(int i=0;i < userInfo.getSondatas().size(); i++){
	    		UserInfo.SonData sonData = userInfo.getSondatas().get(i);
	    		if(AppUtils.isNotEmpty(sonData.getParams())){
		    		switch (sonData.getType()) {
		    		case 0://邮箱
		    			ShareItem2 smailItem = null;
		    			try{
		    				smailItem = gson.fromJson(sonData.getParams(),ShareItem2.class);
		    				
		    				// The email branch checks the stored flag even when parsing failed, so
		    				// an email check saved earlier can still mark the label as 已绑定.
		    				WeiboAuthPrefs.saveEmailCheck(activity, smailItem.getContent(), smailItem.selected);
		    			}catch(JsonSyntaxException e) {
		    				Logger.logException(e);
		    			}
		    			
		    			// When an email check is stored, the label reads 已绑定 and bdmail0 gets the
		    			// email icon, bounded to 64 by 64 px.
		    			if(WeiboAuthPrefs.hasCheckedEmail(activity)){
		    				if(bdmail1 != null)
		    					bdmail1.setText("已绑定");
		    				
		    				TextView bdmail0 = (TextView)findViewById(R.id.bdmail0);
		    				if(bdmail0 != null){
		    					Drawable drawable = this.getResources().getDrawable(R.drawable.share_email);
		    					drawable.setBounds(0, 0, 64, 64);
		    					bdmail0.setCompoundDrawables(drawable, null, null, null);
		    				}
		    			}
		    			break;
		    		case 1://手机
		    			ShareItem2 sphoneItem = null;
		    			try{
		    				sphoneItem = gson.fromJson(sonData.getParams(), ShareItem2.class);
		    				WeiboAuthPrefs.savePhoneCheck(activity, sphoneItem.getContent(), false);
		    			}catch(JsonSyntaxException e) {
		    				Logger.logException(e);
		    			}
		    			break;
		    		default:
		    			break;
		    		}
	    		}
	    	}
    	}
    }

    //向服务器提交绑定操作
    public void bindUser(final int bindType){
    	// Sends the stored login id, the bind type and type 2 to UserBinding after showing the
    	// in-progress dialog; UnbindResultCallback receives the bind type back.
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	
    	params.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)+""));

		params.add(new BasicNameValuePair("btype", bindType+""));

		params.add(new BasicNameValuePair("type", "2"));
		
		showLayoutDialog(R.string.is_doing);
    	UserBinding.Do(activity, params, new UnbindResultCallback(this,bindType));
    }
	
	/**
	 * Turns pendingInfo into request parameters. A null pendingInfo just hides the progress bar,
	 * and editing an estate with a garden id in -1..0 stops with a toast. Otherwise only the set
	 * fields are added, then act and the six marks.
	 */
	private void submitPendingInfo(final ResultCallback callback){
		if(pendingInfo == null){
			progressBar.setVisibility(View.INVISIBLE);
		}else if(userRole == 1
				&& pendingInfo.gardenId > -2 && pendingInfo.gardenId <= 0){//编辑物业时必须选择小区
			progressBar.setVisibility(View.INVISIBLE);
			AppUtils.showToastText(activity, "请选择小区。");
		}else{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Each numeric field is sent only when above -2 and each string only when non-null;
			// for example, a unitId of -2 leaves unitid out, so the server value stays as it was.
			if(pendingInfo.cityId > -2)
				params.add(new BasicNameValuePair("cid", pendingInfo.cityId+""));
			if(pendingInfo.districtId > -2)
				params.add(new BasicNameValuePair("did", pendingInfo.districtId+""));
			if(pendingInfo.regionId > -2)
				params.add(new BasicNameValuePair("aid", pendingInfo.regionId+""));
			if(pendingInfo.gardenId > -2)
				params.add(new BasicNameValuePair("gid", pendingInfo.gardenId+""));
			if(pendingInfo.cityId2 > -2)
				params.add(new BasicNameValuePair("cid2", pendingInfo.cityId2+""));
			if(pendingInfo.districtId2 > -2)
				params.add(new BasicNameValuePair("did2", pendingInfo.districtId2+""));
			if(pendingInfo.regionId2 > -2)
				params.add(new BasicNameValuePair("aid2", pendingInfo.regionId2+""));
			if(pendingInfo.gardenId2 > -2)
				params.add(new BasicNameValuePair("gid2", pendingInfo.gardenId2+""));
			if(pendingInfo.unitId > -2)
				params.add(new BasicNameValuePair("unitid", pendingInfo.unitId+""));
			if(pendingInfo.floor != null)
				params.add(new BasicNameValuePair("floor", pendingInfo.floor+""));
			if(pendingInfo.desc != null)
				params.add(new BasicNameValuePair("desc", pendingInfo.desc+""));
			if(pendingInfo.area > -2)
				params.add(new BasicNameValuePair("area", pendingInfo.area+""));
			if(pendingInfo.face != null)
				params.add(new BasicNameValuePair("face", pendingInfo.face+""));
			
			// act comes from userRole; with the role alone it decides which set of marks is sent.
			addActionParam(userRole,params);
			
			// The six marks are 0 or 1 flags, loaded from the saved detail and set by the tag
			// buttons. Estates send the sellMark set and intentions the buyMark set, both as
			// mark1..mark6.
			if(userRole == 1 || userRole == 2){//发布物业或编辑物业
				params.add(new BasicNameValuePair("mark1", sellMark1+""));
				params.add(new BasicNameValuePair("mark2", sellMark2+""));
				params.add(new BasicNameValuePair("mark3", sellMark3+""));
				params.add(new BasicNameValuePair("mark4", sellMark4+""));
				params.add(new BasicNameValuePair("mark5", sellMark5+""));
				params.add(new BasicNameValuePair("mark6", sellMark6+""));
			}else if(userRole == 3 || userRole == 0){//发布意向或编辑意向
				params.add(new BasicNameValuePair("mark1", buyMark1+""));
				params.add(new BasicNameValuePair("mark2", buyMark2+""));
				params.add(new BasicNameValuePair("mark3", buyMark3+""));
				params.add(new BasicNameValuePair("mark4", buyMark4+""));
				params.add(new BasicNameValuePair("mark5", buyMark5+""));
				params.add(new BasicNameValuePair("mark6", buyMark6+""));
			}
			
			// Roles 0 to 3 always add act and six marks, so the list can be empty only for other
			// roles with nothing set. In that case the callback gets true and no request is made.
			if(params.size() < 1)
				callback.onResult(true);
			else
				submitParams(params , callback);
		}
	}

	/**
	 * Other role values add no act parameter.
	 */
	private void addActionParam(int userRole2, List<NameValuePair> params) {
		if(userRole2 == 2){//发布物业
			params.add(new BasicNameValuePair("act", "addEstate"));
		}else if(userRole2 == 1){//编辑物业
			params.add(new BasicNameValuePair("act", "editEstate"));
		}else if(userRole2 == 3){//发布意向
			params.add(new BasicNameValuePair("act", "addPurpose"));
		}else if(userRole2 == 0){//编辑意向
			params.add(new BasicNameValuePair("act", "editPurpose"));
		}
	}

	/**
	 * The single-field submit methods below share one shape: act, one field, then submitParams,
	 * which adds the login id and the description marker.
	 */
	protected void submitSellState(final int index, final ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		this.addActionParam(this.userRole,params);
		params.add(new BasicNameValuePair("sellstate", index+""));
		submitParams(params , callback);
	}
	
	protected void submitBuyState(final int index, final ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		this.addActionParam(this.userRole,params);
		params.add(new BasicNameValuePair("buystate", index+""));
		submitParams(params , callback);
	}
	
	protected void submitPriceId2(final int priceId2, final ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		this.addActionParam(this.userRole,params);
		params.add(new BasicNameValuePair("priceid2", priceId2+""));
		submitParams(params , callback);
	}
	protected void submitPriceId(final int priceId, final ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		this.addActionParam(this.userRole,params);
		params.add(new BasicNameValuePair("priceid", priceId+""));
		submitParams(params , callback);
	}
	
	protected void submitFull5Years(final boolean full5years, final ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		this.addActionParam(this.userRole,params);
		params.add(new BasicNameValuePair("full5years", full5years?"1":"0"));
		submitParams(params , callback);
	}
	
	protected void submitParams(List<NameValuePair> params, final ResultCallback callback) {
		if(params == null)
			return;
		
		params.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)+""));
		
		// The scan stops at the first entry named desc; null entries are skipped.
		boolean hasDesc = false;
		for(int i=0;i < params.size();i++){
			NameValuePair tv = params.get(i);
			if(tv != null && "desc".equals(tv.getName())){
				hasDesc = true;
				break;
			}
		}
		
		//没有描述时告知服务器描述不变
		if(!hasDesc)
			params.add(new BasicNameValuePair("desc", "@nochange@"));
		UserInfoUpdate.Do(activity, params, new UserInfoUpdateCallback(this,callback));
	}
	
	protected void submitVisitTime(final String visittime1, final String visittime2, 
						final ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		this.addActionParam(this.userRole,params);
		if(AppUtils.isNotEmpty(visittime1))
			params.add(new BasicNameValuePair("visittime1", visittime1));
		else
			params.add(new BasicNameValuePair("visittime1", "@setempty@"));
		if(AppUtils.isNotEmpty(visittime2))
			params.add(new BasicNameValuePair("visittime2", visittime2));
		else
			params.add(new BasicNameValuePair("visittime2", "@setempty@"));
		submitParams(params , callback);
	}

	protected void submitVisitDate(final String visitDate, final ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		this.addActionParam(this.userRole,params);
		if(AppUtils.isNotEmpty(visitDate))
			params.add(new BasicNameValuePair("visitdate", visitDate));
		else
			params.add(new BasicNameValuePair("visitdate", "@setempty@"));
		submitParams(params , callback);
	}

	/**
	 * Inflates the layout for the current state: the register layout when signed out, the estate
	 * layout for roles 1 and 2, the intention layout for 0 and 3, and the default layout
	 * otherwise. Unlike refreshLayout, it replaces the whole view tree.
	 */
	public void loadView() {
		if(pageMode != 2){
			if(!UserState.isSettingEnabled()){
				showRegisterLayout();
			}else if(userRole == 1 || userRole == 2){//物业
				initSellerView();
			}else if(userRole == 0 || userRole == 3){//意向
				initBuyerView();
			}else{
				showDefaultLayout();
			}
			this.broadcastUserInfoStatus();//every time the user info show
		} else{
			Intent intent = new Intent(this,StartActivity.class);
			startActivity(intent);
			finish();

		}
	}
	/**
	 * Both branches set up the photo grid before binding, since the bind methods call
	 * refreshPhotoGrid, which returns early while photoGrid is null.
	 */
	public void initSellerView() {
		Logger.logInfo(TAG, "[MyInfo]initSellerView...");
		mainLayout.removeAllViews();
		this.getLayoutInflater().inflate(R.layout.myinfo_sell3, mainLayout,true);
		

		if(userRole == 2){//添加物业


			if(titleText != null)
				titleText.setText("添加物业");
			this.setupPhotoGrid();
			this.bindSellerAddFields();
		}else{//显示物业（包括编辑，预览）
			this.setupPhotoGrid();
			if(titleText != null)
				titleText.setText("修改房源");
			this.bindSellerEditFields();
		}
	}
	/**
	 * Inflates the intention layout, then binds the add screen for role 3 or the edit screen for
	 * any other role that reaches here.
	 */
	public void initBuyerView() {
		Logger.logInfo(TAG, "[MyInfo]initBuyerView...");
		mainLayout.removeAllViews();
		this.getLayoutInflater().inflate(R.layout.myinfo_addbuy3, mainLayout,true);
		if(userRole == 3){
			if(titleText != null)
				titleText.setText("添加意向");
			this.bindBuyerAddFields();
		}else{
			if(titleText != null)
				titleText.setText("修改意向");
			this.bindBuyerEditFields();
		}
	}
	
}
