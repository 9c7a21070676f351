/*
 * Edits an existing property listing or creates a new one. The page is a ScrollView form whose
 * rows open dialogs or selector activities, plus a photo grid and six tag toggles. The launching
 * intent's role picks the path: role 2 gets an empty form through bindNewViews, other roles get
 * the form filled from the detail at selectIndex through bindDetailViews, which also copies that
 * detail into the shared EstateDraft. Dialog callbacks and onActivityResult write choices into
 * draft and the sellMark fields. The submit button checks them, then submitDraft turns them into
 * name-value pairs that postParams sends through UserInfoUpdateTask2. Picked photos are rotated,
 * saved and cropped in onActivityResult, then either uploaded at once or kept in localImgs.
 */
package elvetec.Zhenfang.UserInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.Intf.Data.BaseInfo.Unit;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo.ImgData;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.StartActivity;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.Chat.ClipActivity;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity;
import elvetec.Zhenfang.Register.SearchListActivity;
import elvetec.Zhenfang.Setting.MyListingsActivity;
import elvetec.Zhenfang.Setting.SettingActivity;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.adapter.ListViewAdapterHelper;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.util2.BitmapUtils;
import elvetec.Zhenfang.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Also handles its own clicks: every form row, tag button and the register/login buttons pass this
 * activity as their listener, so all of them land in the single switch in onClick.
 */
public class BusinessEstateEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Registered in onCreate for connectivity and server-connection broadcasts and unregistered in
	 * onDestroy; the two calls must stay paired.
	 */
	private NetworkStateReceiver receiver;
	static String TAG = BusinessEstateEditActivity.class.getSimpleName();
	ImageDisplayer progressHelper;
	/**
	 * Backing list for the photo grid, created in initPhotoGrid and rebuilt from scratch by each
	 * refreshPhotoGrid call.
	 */
	ArrayList<PhotoItem> photoItems;
	private ListViewAdapterHelper photoAdapter;
	
	RelativeLayout titleBar;
	private TextView hintText;
	TextView titleText;
	private ImageView titleIcon;
	TextView onlyButton;
	TextView fiveYearButton;
	TextView scienceButton;
	TextView subwayButton;
	TextView soldButton;
	TextView elevatorButton;
	TextView sellAddButton;
	EditText descEdit;
	private DescriptionLimitWatcher descWatcher;
	private ScrollView mainScroll;
	private GridView photoGrid;
	int loadRetryCount = 0;
	/**
	 * File path that onActivityResult reads as both the source and the destination of picture
	 * processing: camera output is decoded from it, the rotated JPEG is written back to it, and
	 * the crop screen is given it.
	 */
	String photoName;
	/**
	 * When this is zero or negative, loadData replaces it with the user id from UserState before
	 * loading.
	 */
	int uid;
	/**
	 * Read from the intent extra "urole", -1 when absent. Value 2 builds the empty add form and
	 * sends act=addEstate; value 1 edits the selected detail and sends act=editEstate; both values
	 * also send price and tag fields.
	 */
	int userRole = -1;
	int loadState = -1; // -1: idle, 1: loading
	/**
	 * Checked by initView and refreshData; when it is 2 they open StartActivity and finish instead
	 * of binding views.
	 */
	int pageState = 0; // 2: restart from StartActivity
	/**
	 * Listing id from the intent extra "eid", -1 when absent; when set it is sent as tskId with
	 * uploads and stamped on new images so the grid filter keeps them.
	 */
	int eid;
	String uname;
	/**
	 * Holds the detail list indexed by selectIndex and the image list shown in the grid; onCreate
	 * starts it empty and the load task fills it.
	 */
	UserPurposeInfo purposeInfo;
	/**
	 * One-shot switch for refreshPhotoGrid: when true the grid shows localImgs instead of the
	 * filtered server images; the flag is cleared on every refresh.
	 */
	private boolean photosChanged = false;
	/**
	 * Images added before they can be uploaded, newest first; shown only through the photosChanged
	 * switch.
	 */
	private ArrayList<ImgData> localImgs = new ArrayList<ImgData>();
	/**
	 * Paths of every accepted photo, plus the marker "huxing" once a floor-plan image has been
	 * added, which is how role 2 is limited to one floor plan.
	 */
	List<String> localPhotoNames = new ArrayList<String>();
	/**
	 * Pending field values for submission. submitDraft sends a numeric field only when it is above
	 * -2 and a text field only when it is non-null, so -2 or below and null mean "not set".
	 */
	EstateDraft draft;
	/**
	 * Index into purposeInfo's detail list, taken from the intent extra "selectId" (default 0).
	 */
	int selectIndex = 0;
	/**
	 * Starts false in onCreate and is flipped to true at the end of onCreate. While true,
	 * bindDetailViews makes the rows clickable and bindDescView shows the editable description.
	 */
	boolean editMode = false;
	/**
	 * Set when a server image for this listing has type 1.
	 */
	boolean hasPortrait = false;
	private CheckBox showPhoneBox = null;
	/**
	 * The two choices of the sell-state dialog; the saved state is clamped to index 0 or 1 before
	 * use.
	 */
	String[] sellStates = { "出售中", "已售出"};
	private ArrayList<String> styleNames;
	private ArrayList<String> unitNames;

	/**
	 * Six 0/1 tag flags sent as mark1 to mark6. In order they belong to the only, science,
	 * fiveyear, subway, elevator and sold buttons. fillDraft loads them from the detail, onClick
	 * toggles them, and submission needs at least one set.
	 */
	private int sellMark1;
	private int sellMark2;
	private int sellMark3;
	private int sellMark4;
	private int sellMark5;
	private int sellMark6;
	/**
	 * 刷新页面
	 * @param isBack
	 */
	void refreshAfterEdit(boolean isBack) {
		// Rebuilds the form from the current detail through refreshData; the argument does not
		// change what is done.
		refreshData();
	}
	

	/**
	 * Message code cleared from refreshHandler in onPause.
	 */
	private final int handlerWhat = 102;
	public Handler handler = new Handler(new ScrollResetCallback(this));
	/**
	 * Receives the EstateRefreshTask that onCreate posts 50 ms after start; onPause removes
	 * pending messages with handlerWhat from it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler refreshHandler = new EditHandler(this);
	/**
	 * 添加类型参数
	 * @param type
	 * @param params
	 */
	private void addTypeParams(int type, List<NameValuePair> params){
		if(type == 2)
			params.add(new BasicNameValuePair("act", "addEstate"));
		else if(type == 1){
			params.add(new BasicNameValuePair("act", "editEstate"));
			if(eid > 0)
				params.add(new BasicNameValuePair("eid", eid + ""));
		}
	}

	/**
	 * Builds an image request with the stored login id, the given type and image id, the portrait
	 * flag and tskId when eid is set. UserPicture performs it and reports through
	 * PictureStatusCallback, which is handed the caller's callback.
	 */
	void uploadPhotoRequest(int type, boolean portrait, int imgId, ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("type", type + ""));
		if (eid != -1)
			params.add(new BasicNameValuePair("tskId", eid + ""));
		params.add(new BasicNameValuePair("portrait", portrait ? "1" : "0"));
		params.add(new BasicNameValuePair("imgid", imgId + ""));
		UserPicture.Do(activity, params, null, new PictureStatusCallback(this, callback));
	}
	/**
	 * 填充物业标签
	 * @param sd
	 */
	private void setSellMarks(UserPurposeInfo.UserDetail sd) {
		if(sd.getSellMark1() == 1){
			onlyButton.setBackgroundResource(R.drawable.select);
			onlyButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			onlyButton.setBackgroundResource(R.drawable.cormers_btn);
		}
		if(sd.getSellMark2() == 1){
			scienceButton.setBackgroundResource(R.drawable.select);
			scienceButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			scienceButton.setBackgroundResource(R.drawable.cormers_btn);
		}
		if(sd.getSellMark3() == 1){
			fiveYearButton.setBackgroundResource(R.drawable.select);
			fiveYearButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			fiveYearButton.setBackgroundResource(R.drawable.cormers_btn);
		}
		if(sd.getSellMark4() == 1){
			subwayButton.setBackgroundResource(R.drawable.select);
			subwayButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			subwayButton.setBackgroundResource(R.drawable.cormers_btn);
		}if(sd.getSellMark5() == 1){
			elevatorButton.setBackgroundResource(R.drawable.select);
			elevatorButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			elevatorButton.setBackgroundResource(R.drawable.cormers_btn);
		}
		if(sd.getSellMark6() == 1){
			soldButton.setBackgroundResource(R.drawable.select);
			soldButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			soldButton.setBackgroundResource(R.drawable.cormers_btn);
		}
	}

	/**
	 * Turns draft and the tag flags into request pairs and passes them to postParams. It returns
	 * without calling callback when draft is null, and also for role 1 when gid is -1 or 0 (no
	 * garden chosen), after a toast.
	 */
	private void submitDraft(final ResultCallback callback) {
		if (draft == null)
			return;
		// onActivityResult sets gid to 0 when the area changes away from the saved one, so a
		// role-1 user who moves the listing must pick a garden again.
		if(userRole == 1 && draft.gid > -2 && draft.gid <= 0){
			AppUtils.showToastText(activity, "请选择小区。");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each location id is sent only when above -2. Example: cid 5, did -2 sends cid=5 and
		// leaves did out.
		if(draft.cid > -2)
			params.add(new BasicNameValuePair("cid", draft.cid + ""));
		if(draft.did > -2)
			params.add(new BasicNameValuePair("did", draft.did + ""));
		if(draft.aid > -2)
			params.add(new BasicNameValuePair("aid", draft.aid + ""));
		if(draft.gid > -2)
			params.add(new BasicNameValuePair("gid", draft.gid + ""));
		if(draft.cid2 > -2)
			params.add(new BasicNameValuePair("cid2", draft.cid2 + ""));
		if(draft.did2 > -2)
			params.add(new BasicNameValuePair("did2", draft.did2 + ""));
		if(draft.aid2 > -2)
			params.add(new BasicNameValuePair("aid2", draft.aid2 + ""));
		if(draft.gid2 > -2)
			params.add(new BasicNameValuePair("gid2", draft.gid2 + ""));
		if(draft.unitId > -2)	
			params.add(new BasicNameValuePair("unitid", draft.unitId + ""));
		if(draft.floor != null)
			params.add(new BasicNameValuePair("floor",  draft.floor + ""));
		if(draft.desc != null)
			params.add(new BasicNameValuePair("desc", draft.desc + ""));
		if(draft.area > -2.0F)
			params.add(new BasicNameValuePair("area", draft.area + ""));
		if(draft.face != null)
			params.add(new BasicNameValuePair("face", draft.face + ""));
		// Roles 1 and 2 send the number under the key "price"; other roles send it as "priceid".
		if(draft.priceId > -2){
			if(userRole == 2 || userRole == 1)
				params.add(new BasicNameValuePair("price", draft.priceId + ""));
			else
				params.add(new BasicNameValuePair("priceid", draft.priceId + ""));
		}
		if(draft.visitTime != null)
			params.add(new BasicNameValuePair("visittime", draft.visitTime));
		// The action pair depends on userRole, so only roles 1 and 2 carry an act value.
		addTypeParams(userRole,params);
		// Tag flags and the phone switch are sent for roles 1 and 2; showphone comes from
		// UserState.enabled, not from the checkbox itself.
		if(userRole == 2 || userRole == 1){
			params.add(new BasicNameValuePair("mark1", sellMark1+""));
			params.add(new BasicNameValuePair("mark2", sellMark2+""));
			params.add(new BasicNameValuePair("mark3", sellMark3+""));
			params.add(new BasicNameValuePair("mark4", sellMark4+""));
			params.add(new BasicNameValuePair("mark5", sellMark5+""));
			params.add(new BasicNameValuePair("mark6", sellMark6+""));
			params.add(new BasicNameValuePair("showphone", UserState.enabled ? "1":"0"));
		}
		// Reached with an empty list only for roles other than 1 and 2 with no field set; the
		// callback is then told success without any request.
		if(params.size()<1){
			callback.onResult(true);
		}else
			postParams(params, callback);
	}

	/**
	 * 提交参数，未填写描述时补上默认描述
	 */
	protected void postParams(List<NameValuePair> params, ResultCallback callback) {
		boolean hasDesc = false;
		if (params == null)
			return;
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		for (int i = 0; i < params.size(); i++) {
			NameValuePair pair = params.get(i);
			if (pair != null && "desc".equals(pair.getName())) {
				hasDesc = true;
				break;
			}
		}
		if (!hasDesc)
			params.add(new BasicNameValuePair("desc", "暂无填写"));
		new Handler().post(new UserInfoUpdateTask2(this, params, callback));
	}

	/**
	 * Shown when settings are disabled: the form is swapped for the reginote layout, and its
	 * register and login buttons are handled in onClick.
	 */
	private void showRegisterHint() {
		mainScroll.removeAllViews();
		getLayoutInflater().inflate(R.layout.reginote, mainScroll, true);
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	/**
	 * Rebuilds the grid items from the image data and resizes the grid. It returns early until
	 * purposeInfo, activity and photoGrid all exist, so initPhotoGrid must run first.
	 */
	final void refreshPhotoGrid() {
		if (purposeInfo == null || activity == null || photoGrid == null)
			return;
		// Except in the add flow (role 2), only server images whose eid equals this listing's eid
		// are kept, which is why new images are stamped with eid.
		ArrayList<ImgData> imgDataList = new ArrayList<ImgData>();
		if (userRole != 2 && purposeInfo.getImgdatas() != null) {
			for (int i = 0; i < purposeInfo.getImgdatas().size(); i++) {
				if (purposeInfo.getImgdatas().get(i).getEid() == eid) {
					imgDataList.add(purposeInfo.getImgdatas().get(i));
					if (purposeInfo.getImgdatas().get(i).getType() == 1) {
						hasPortrait = true;
					}
				}
			}
		}
		// Local images replace the filtered list entirely for this one refresh.
		if (photosChanged) {
			imgDataList = localImgs;
		}
		photosChanged = false;

		// Non-portrait items are each put at the front, so their order is reversed: images A, B, C
		// become C, B, A. The item whose portrait value is 1 is held back and placed first after
		// the loop.
		photoItems.clear();
		PhotoItem tmpLocal = null;
		if (imgDataList != null) {
			for (int i = 0; i < imgDataList.size(); i++) {
				PhotoItem item = new PhotoItem();
				item.index = imgDataList.get(i).getImgid();
				item.picturePath = imgDataList.get(i).getThumb();
				item.thumbnailPath = imgDataList.get(i).getLarge();
				item.sortKey = imgDataList.get(i).getType();
				item.status = imgDataList.get(i).getPortrait();
				Logger.logInfo(TAG, "[20140116]ImgDataList " + i + ":" + item.picturePath + ",p="
						+ item.status);
				// If several items have portrait 1, the last one seen is the one placed first.
				if (item.status != 1) {
					photoItems.add(0, item);
				} else// 列表中只会有一个个人小头像
				{
					tmpLocal = item;
				}
			}
		} // end for
		if (tmpLocal != null)// 个人小头像放在第一位
		{
			photoItems.add(0, tmpLocal);
		}
		// An add tile is appended only while there are fewer than 8 photo items, so 8 or more
		// leave no add tile.
		if (photoItems.size() < 8) {
			PhotoItem addItem = new PhotoItem();
			addItem.isAddButton = true;
			photoItems.add(addItem);
		}
		Logger.logInfo(TAG, "[20140116]ImgDataList.size()=" + photoItems.size());

		// More than four items need two rows. Example: screen 1080 px at density 3 gives padding
		// 105 px and tile (1080 - 105) / 4 = 243 px, so the height is 2 × 243 + 75 = 561 px. Four
		// items or fewer wrap their content.
		if (photoItems.size() > 4) {
			int scrWidth = AppUtils.getScreenWidth(activity);
			final int COLUMN = 4;
			final int padding = AppUtils.dpToPx(activity, 35.0F);
			int imgSize = (scrWidth - padding) / COLUMN;
			photoGrid.getLayoutParams().height = imgSize * 2 + AppUtils.dpToPx(activity, 25.0F);
		} else
			photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// Pushes the rebuilt photoItems to the grid through the adapter helper, which holds the
		// same list instance.
		photoAdapter.notifyAdapter(photoGrid);

		TextView photoEditHint = (TextView) findViewById(R.id.photo_edithint);
		// The hint shows when the selected detail has a thumbnail or any image data exists.
		if (photoEditHint != null) {
			// && binds tighter than ||. The hint shows if the selected detail has a thumbnail, or
			// if there are any images at all. A new listing has no detail list yet.
			if (purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > selectIndex
					&& purposeInfo.getDetail().get(selectIndex) != null
					&& AppUtils.isNotEmpty(purposeInfo.getDetail().get(selectIndex).getImgthumb())
					|| purposeInfo.getImgdatas() != null && purposeInfo.getImgdatas().size() > 0)
				photoEditHint.setVisibility(View.VISIBLE);
			else
				photoEditHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads a picture through ImageLoader2 using the picture directory, with an ImageLoadCallback
	 * given the target size in pixels.
	 */
	void loadImage(String path, int widthInPx, int heightInPx, ImageView taskTarget) {
		ImageLoader2.loadImage(path, StoragePaths.picDir,
				new ImageLoadCallback(this, widthInPx, heightInPx), taskTarget);
	}
	/**
	 * Sets up a four-column grid where each tile is (screen width - 35 dp) / 4 wide, starting one
	 * tile high. It creates photoItems and binds it to the adapter helper that wraps
	 * PhotoGridAdapter. Click and long-click listeners handle the tiles.
	 */
	private void initPhotoGrid() {
		int scrWidth = AppUtils.getScreenWidth(activity);
		final int COLUMN = 4;
		final int padding = AppUtils.dpToPx(activity, 35.0F);
		int imgSize = (scrWidth - padding) / COLUMN;
		photoGrid = (GridView) findViewById(R.id.photo_gridview);
		PhotoGridAdapter gridAdapter = new PhotoGridAdapter(this, imgSize);
		photoAdapter = new ListViewAdapterHelper(getLayoutInflater(), gridAdapter);
		photoItems = new ArrayList<PhotoItem>();
		photoAdapter.updateList(photoGrid, photoItems);
		photoGrid.getLayoutParams().height = imgSize;
		photoGrid.setColumnWidth(imgSize);
		photoGrid.setOnItemLongClickListener(new PhotoLongClickListener(this));
		photoGrid.setOnItemClickListener(new ImageItemClickListener(this));
	}

	/**
	 * Marks loading in progress (loadState 1) and posts LoadEstateDataRunnable to the current
	 * thread's loop, so loading starts after this call returns.
	 */
	final void loadData() {
		loadState = 1;
		Logger.logInfo(TAG, "[MyInfo]loadData...uid:" + uid + ",myuid:" + UserState.getCidSetting());
		if (uid <= 0)
			uid = UserState.getCidSetting();
		new Handler().post(new LoadEstateDataRunnable(this));
	}

	/**
	 * Uploads one local file with type 0, the portrait flag, tskId when eid is set and ptype=1 for
	 * a floor plan. The work is posted as UploadPicturesTask, which gets the file path and the
	 * callback.
	 */
	private void uploadPhoto(String photoName, final boolean ptype, boolean portrait, final ResultCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("type", "0"));
		if (eid != -1)
			params.add(new BasicNameValuePair("tskId", eid + ""));
		params.add(new BasicNameValuePair("portrait", portrait ? "1" : "0"));
		if (ptype)
			params.add(new BasicNameValuePair("ptype", "1"));
		Handler h = new Handler();
		h.post(new UploadPicturesTask(this, params, photoName, callback));
	}

	/**
	 * 添加照片并上传，isHuXingPicture 为 true 时是户型图
	 */
	void addPhoto(boolean isHuXingPicture, boolean portrait, String photoPath) {
		if (photoPath != null && !photoPath.equals("")) {
			if (purposeInfo.getImgdatas() == null)
				purposeInfo.setImgdatas(new ArrayList<ImgData>());
			ImgData imgData = purposeInfo.createImgData(-1, photoPath, photoPath, isHuXingPicture ? 1 : 0, portrait? 1 : 0);
			purposeInfo.getImgdatas().add(0, imgData);
			// Stamping eid must come before refreshPhotoGrid, whose eid filter would otherwise
			// leave the new image out of the grid.
			if (eid != -1) {
				purposeInfo.getImgdatas().get(0).setEid(eid);
			}
			refreshPhotoGrid();
			uploadPhoto(photoPath, isHuXingPicture, portrait, new PictureUploadCallback(this));
		}
	}


	final void onViewReady() {
	}

	/**
	 * In every case except a restart (pageState 2) it rebinds the form from the selected detail
	 * and labels the edit button "保存" while editing and "编辑" otherwise. bindDetailViews returns
	 * early when no detail is loaded, so this is harmless before data arrives.
	 */
	final void refreshData() {
		if (pageState != 2) {
			bindDetailViews();
			onViewReady();
			Button editButton = (Button) findViewById(R.id.edit);
			if(editButton != null && editMode)
				editButton.setText("保存");
			else if(editButton != null)
				editButton.setText("编辑");
		} else {
			startActivity(new Intent(this, StartActivity.class));
			finish();
		}
	}

	/**
	 * Reads role, listing id and detail index from the intent and seeds draft's city from the
	 * stored CityID. It builds the choice lists, wires the title bar, builds the form, schedules a
	 * refresh, registers the broadcast receiver and finally switches into edit mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logInfo(TAG, "[lifecycle]onCreate...");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 启动时隐藏软键盘
		progressHelper = new ImageDisplayer();
		purposeInfo = new UserPurposeInfo();
		editMode = false;
		// Index into the detail list chosen on the previous screen.
		selectIndex = this.getIntent().getIntExtra("selectId", 0);
		uid = UserState.getCidSetting();
		uname = UserState.getUname();
		userRole = getIntent().getIntExtra("urole", -1);
		eid = getIntent().getIntExtra("eid", -1);
		pageState = 0;
		draft = new EstateDraft(this);
		// City comes from the stored preference, 0 when none is stored; its name is looked up from
		// CityCache.
		draft.cid = AppUtil.getIntPref(activity, "CityID", 0);
		draft.cityName = CityCache.getCityName(draft.cid);
		descEdit = (EditText) findViewById(R.id.udescedit);
		styleNames = new ArrayList<String>();
		for (int i = 0; i < AppUtil.areaRangesWithAny.length; i++) {
			styleNames.add(AppUtil.areaRangesWithAny[i]);
		}
		unitNames = new ArrayList<String>();
		// For roles 1 and 2 the unit named "不限" is left out, so positions in unitNames can differ
		// from unit ids; onClick subtracts 1 for role 1 to match.
		ArrayList<Unit> units = BaseInfoCache.getBaseInfo().getUnits();
		if (units != null) {
			for (int i = 0; i < units.size(); i++) {
				if (units.get(i).getName().equals("不限")&&(userRole == 1 ||userRole == 2)) {
				} else
				{
					unitNames.add(units.get(i).getName());
				}
			}
		}
		titleText = (TextView) findViewById(R.id.title_text);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		findViewById(R.id.setting).setOnClickListener(this);
		View editBtn = findViewById(R.id.edit);
		editBtn.setOnClickListener(this);
		// The edit button stays in the layout but is hidden when settings are disabled.
		if (!UserState.isSettingEnabled()) {
			editBtn.setVisibility(View.INVISIBLE);
		}
		hintText = (TextView) findViewById(R.id.myinfo_hint);
		hintText.setVisibility(View.GONE);
		mainScroll = (ScrollView) findViewById(R.id.main_layout);
		Logger.logInfo(TAG, "[MyInfo]uid:" + uid + ",uname:" + uname + ",urole:" + userRole);

		// Builds the form before the delayed refresh so the views exist when EstateRefreshTask
		// runs.
		initView();
		// The refresh task is posted only when settings are enabled, which is the case where
		// initView built the listing form.
		if (UserState.isSettingEnabled()) {
			refreshHandler.postDelayed(new EstateRefreshTask(this), 50L);
		}
		// Listens for connectivity changes and two app broadcast actions about the server
		// connection.
		receiver = new NetworkStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("Email解除绑定申请");
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
		registerReceiver(receiver, filter);

		// draft was just created, so this always runs: editMode goes from false to true and the
		// page opens editable.
		if (draft != null) {
			draft.resetDraft();
			editMode = !editMode;
			refreshAfterEdit(editMode);
		}
	}

	/**
	 * Blocks the calling thread for 50 ms before the framework's onStart; an interruption is
	 * ignored.
	 */
	@Override
	protected void onStart() {
		try{
			Thread.sleep(50L);
		}catch(Exception e){}
		super.onStart();
	}

	/**
	 * Chooses the register hint when settings are disabled and the listing form otherwise; on a
	 * restart (pageState 2) it goes to StartActivity instead.
	 */
	public void initView() {
		if (pageState != 2) {
			if (!UserState.isSettingEnabled()) {
				showRegisterHint();
			} else
			{
				showSellerView();
			}
			onViewReady();
		} else {
			startActivity(new Intent(this, StartActivity.class));
			finish();
		}
	}

	/**
	 * Inflates the form into the scroll view. Role 2 gets the "添加物业" title and the empty add form;
	 * any other role gets "修改房源" and the form bound to the loaded detail. initPhotoGrid runs first
	 * in both branches because both binders refresh the grid.
	 */
	@SuppressLint("NewApi")
	public void showSellerView() {
		Logger.logInfo(TAG, "[MyInfo]initSellerView...");
		mainScroll.removeAllViews();
		getLayoutInflater().inflate(R.layout.myinfo_sell3, mainScroll, true);
		if (userRole == 2) {
			if (titleText != null) {
				titleText.setText("添加物业");
			}
			initPhotoGrid();
			bindNewViews();
		} else {
			initPhotoGrid();
			if (titleText != null) {
				titleText.setText("修改房源");
			}
			bindDetailViews();
		}
	}

	/**
	 * Single dispatcher for every clickable view. Tag buttons toggle their sellMark flag, form
	 * rows open a dialog or a selector activity whose request code is the row's view id, and the
	 * edit/submit buttons switch modes or submit.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back to the listings screen; this page is finished rather than kept.
		case R.id.title_icon:
			Intent intent1 = new Intent(getApplicationContext(), MyListingsActivity.class);
			startActivity(intent1);
			finish();
			// A tag's state is read from its current background: if its drawable class equals that
			// of the select drawable it is turned off (flag 0, xiabiao text), otherwise on (flag
			// 1, white text). This relies on select and cormers_btn producing different drawable
			// classes.
			break;case R.id.only://独栋
			if(onlyButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
				onlyButton.setBackgroundResource(R.drawable.cormers_btn);
				onlyButton.setTextColor(getResources().getColor(R.color.xiabiao));
				sellMark1=0;
			}else{
				onlyButton.setBackgroundResource(R.drawable.select);
				onlyButton.setTextColor(getResources().getColor(R.color.white));
				sellMark1 = 1;
			}
			// Same toggle for mark2.
			break;case R.id.science://学区房
			if(scienceButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
				scienceButton.setBackgroundResource(R.drawable.cormers_btn);
				scienceButton.setTextColor(getResources().getColor(R.color.xiabiao));
				sellMark2=0;
			}else{
				scienceButton.setBackgroundResource(R.drawable.select);
				scienceButton.setTextColor(getResources().getColor(R.color.white));
				sellMark2 = 1;
			}
			// Same toggle for mark3.
			break;case R.id.fiveyear://5年内
			if(fiveYearButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
				fiveYearButton.setBackgroundResource(R.drawable.cormers_btn);
				fiveYearButton.setTextColor(getResources().getColor(R.color.xiabiao));
				sellMark3=0;
			}else{
				fiveYearButton.setBackgroundResource(R.drawable.select);
				fiveYearButton.setTextColor(getResources().getColor(R.color.white));
				sellMark3 = 1;
			}
			// Same toggle for mark4.
			break;case R.id.subway://地铁房
			if(subwayButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
				subwayButton.setBackgroundResource(R.drawable.cormers_btn);
				subwayButton.setTextColor(getResources().getColor(R.color.xiabiao));
				sellMark4=0;
			}else{
				subwayButton.setBackgroundResource(R.drawable.select);
				subwayButton.setTextColor(getResources().getColor(R.color.white));
				sellMark4 = 1;
			}
			// Same toggle for mark5.
			break;case R.id.elevator://电梯房
			if(elevatorButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
				elevatorButton.setBackgroundResource(R.drawable.cormers_btn);
				elevatorButton.setTextColor(getResources().getColor(R.color.xiabiao));
				sellMark5=0;
			}else{
				elevatorButton.setBackgroundResource(R.drawable.select);
				sellMark5 = 1;
				elevatorButton.setTextColor(getResources().getColor(R.color.white));
			}
			// Opens the area selector with request code site1. The preselection comes from draft
			// when it has a city, else from the selected detail (city still taken from the stored
			// preference), else the stored city with -1 district and area.
			break;case R.id.site1:
		case R.id.site1LL: {// 所在区域
			Intent diyuIntent = new Intent(activity, DiyuSelectorActivity.class);
			diyuIntent.putExtra("nearby", false);
			diyuIntent.putExtra("SelectCity", true);
			if (draft != null
					&& draft.cid > 0) {
				diyuIntent
						.putExtra("cid", draft.cid);
				diyuIntent
						.putExtra("did", draft.did);
				diyuIntent
						.putExtra("aid", draft.aid);
			} else if (purposeInfo != null
					&& purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > 0
					&& selectIndex < purposeInfo.getDetail().size()
					&& purposeInfo.getDetail()
							.get(selectIndex).getCid() > 0) {
				diyuIntent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));	
				diyuIntent.putExtra("did", purposeInfo.getDetail()
						.get(selectIndex).getDid());
				diyuIntent.putExtra("aid", purposeInfo.getDetail()
						.get(selectIndex).getAid());
			} else {
				diyuIntent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
				diyuIntent.putExtra("did", -1);
				diyuIntent.putExtra("aid", -1);
			}
			// The primary area does not allow a "no limit" choice, unlike the second area.
			diyuIntent.putExtra("no_limit", false);
			startActivityForResult(diyuIntent, R.id.site1);
			break;
		}
		// Opens the settings screen without finishing this page.
		case R.id.setting:
			Intent settingIntent = new Intent(activity, SettingActivity.class);
			startActivity(settingIntent);
			break;
		// Outside edit mode both buttons only reset the draft and enter edit mode. In edit mode
		// they check the input, show a progress toast and submit.
		case R.id.edit:
		case R.id.selladd:// "提交"
			if (!editMode) {
				if (draft != null) {
					draft.resetDraft();
					editMode = !editMode;
					refreshAfterEdit(editMode);
				}
			} else {
				// For role 2 every basic field must be set: city and district above -2, area id at
				// least 0, non-empty names, price, area, unit, facing, floor and garden. For
				// example, aid -1 alone triggers the toast. The tag check that follows applies to
				// every role.
				if (userRole == 2 && (draft.cid <= -2
						|| draft.did <= -2
						|| draft.aid <= -1
						|| (draft.cityName == null || draft.cityName.equals("")) || (draft.districtName == null || draft.districtName
						.equals("")) || (draft.areaName == null || draft.areaName
						.equals("")) || (draft.priceId <= -2)
						|| !(draft.area > -2.0F) || draft.unitId <= -2
						|| (draft.face == null || draft.face.equals("")) || (draft.floor == null || draft.floor.equals(""))
						|| (draft.gardenName == null || draft.gardenName.equals("")))) {
					AppUtils.showToastText(activity, "请把基本信息填写完整");
					break;
				}else if(sellMark1==0&&sellMark2==0&&sellMark3==0&&sellMark4==0&&sellMark5==0&&sellMark6==0){
					AppUtils.showToastText(activity, "请至少选择一个标签");
					break;
				}
				// Role 2 is publishing a new listing; other roles are changing one.
				if (userRole == 2)
					AppUtils.showToastText(activity, "正在上传房源");
				else
					AppUtils.showToastText(activity, "正在修改房源");
				// Detaching the listener means a second tap cannot start another submission;
				// bindNewViews and bindDetailViews attach it again.
				if (sellAddButton != null)
					sellAddButton.setOnClickListener(null);
				submitDraft(new ListingSaveCallback(this));
			}
			break;

		case R.id.garden1:
		case R.id.garden1LL: {
			Intent gardenIntent = new Intent(activity, SearchListActivity.class);
			if (draft != null && draft.cid > 0) {
				gardenIntent.putExtra("cid", draft.cid);
				gardenIntent.putExtra("did", draft.did);
				gardenIntent.putExtra("aid", draft.aid);
			} else if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > 0
					&& selectIndex < purposeInfo.getDetail().size()) {
				gardenIntent.putExtra("cid", purposeInfo.getDetail()
						.get(selectIndex).getCid());
				gardenIntent.putExtra("did", purposeInfo.getDetail()
						.get(selectIndex).getDid());
				gardenIntent.putExtra("aid", purposeInfo.getDetail()
						.get(selectIndex).getAid());
			}
			gardenIntent.putExtra("type", 4);// 小区搜索
			gardenIntent.putExtra("from", UserState.getRole());
			startActivityForResult(gardenIntent, R.id.garden1);
			break;
		}
		case R.id.unit1:
		case R.id.unit1LL:
			int unitIndex = -1;
			// For roles 3 and 2 the unit dialog opens at position 0 with UnitTypeClickListener,
			// and the preselection code below is skipped.
			if(userRole == 3 ||userRole == 2){
				showItemListDialog("户型", unitNames, 0, new UnitTypeClickListener(this));
				break;
			}
			// Preselects the draft's unit when set, else the saved detail's unit.
			if (draft != null && draft.unitId > -2){
				unitIndex = draft.unitId;
			}
			else if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > 0
					&& selectIndex < purposeInfo.getDetail().size()){
				unitIndex = purposeInfo.getDetail()
						.get(selectIndex).getUnitid();
			}
			// Role 1's list has no "不限" entry, so the id is shifted down one: draft.unitId 3
			// preselects position 2.
			if(userRole == 1){
			    unitIndex -= 1;
			}
			showItemListDialog("户型", unitNames, unitIndex, new UnitCategoryClickListener(this));
			break;
		case R.id.price1:
		case R.id.price1LL:
			// Role 1 prefills the price from the saved detail, or 50 when no detail exists. Role 2
			// starts blank. Other roles get no dialog.
			if (userRole == 1) {
				int priceId = 50;// 默认的价格
				if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().size() > 0
						&& selectIndex < purposeInfo.getDetail().size()) {
					priceId = purposeInfo.getDetail()
							.get(selectIndex).getPriceid();
				}
				showOptionDialog("总价", priceId + "", "万", 5, 2,
						new PriceCallback2(this));
			} else if (userRole == 2) {
				showOptionDialog("总价", "", "万", 5, 2,
						new PriceFallbackCallback(this));
			}
			break;
		case R.id.area1:
		case R.id.area1LL:
			String area = "";
			// Role 1 prefills the area truncated to whole square metres from draft, else from the
			// detail: 89.6 shows as "89". Other roles start blank.
			if (userRole == 1) {
				if (draft != null && draft.area > -2.0F) {
					area = (int) draft.area + "";
				} else if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().size() > 0
						&& selectIndex < purposeInfo.getDetail().size()) {
					area = (int) purposeInfo.getDetail()
							.get(selectIndex).getArea() + "";
				}
			}
			showOptionDialog("物业面积", area, "平米", 4, 2, new AreaCallback2(this));
			break;
		case R.id.face1:
		case R.id.face1LL:
			// Facing code defaults to "0"; for role 1 it comes from draft, else from the detail.
			// The dialog preselection parses it with a default of -1.
			String face = "0";
			if (userRole == 1) {
				if (draft != null && draft.face != null)
					face = draft.face;
				else if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().size() > 0
						&& selectIndex < purposeInfo.getDetail().size())
					face = purposeInfo.getDetail()
							.get(selectIndex).getFace();
			}
			showItemListDialog("朝向", AppUtils.toArrayList(AppUtil.directions),
					AppUtil.parseIntOrDefault(face, -1),
					new FaceClickListener(this));
			break;
		case R.id.floor1:
		case R.id.floorLL:
			String floor = null;
			String building = null;
			// Role 1 prefills from the saved detail only, not from draft, so a floor just picked
			// in this session is not shown again.
			if (userRole == 1) {
				if(purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().size() > 0
						&& selectIndex < purposeInfo.getDetail().size()){
					floor = purposeInfo.getDetail()
							.get(selectIndex).getFloor();
					// The saved floor is "a/b": a fills the dialog's first field, b its second.
					if (floor != null && floor.indexOf("/") >= 0) {
						building = floor.substring(0, floor.indexOf("/"));
						floor = floor.substring(floor.indexOf("/") + 1);
					}
				}
			}
			// The first part of a saved "3/12" ("3") goes in as building and the second ("12") as
			// floor.
			showChoiceDialog("楼层", floor, building, "楼", 4, 2,
					new FloorCallback2(this));
			break;
		case R.id.site2LL:
		case R.id.site2: {// 第二个区域
			Intent diyuIntent = new Intent(activity, DiyuSelectorActivity.class);
			// Second area: seeded from the draft's second area, else the detail's second area,
			// else nothing chosen; the city is always the stored preference.
			if (draft != null && draft.cid2 > 0) {
				diyuIntent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
				diyuIntent.putExtra("did", draft.did2);
				diyuIntent.putExtra("aid", draft.aid2);
			} else if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > 0
					&& selectIndex < purposeInfo.getDetail().size()
					&& purposeInfo.getDetail().get(selectIndex)
							.getCid2() > 0) {
				diyuIntent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
				diyuIntent.putExtra("did", purposeInfo.getDetail()
						.get(selectIndex).getDid2());
				diyuIntent.putExtra("aid", purposeInfo.getDetail()
						.get(selectIndex).getAid2());
			} else {
				diyuIntent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
				diyuIntent.putExtra("did", -1);
				diyuIntent.putExtra("aid", -1);
			}
			// Unlike the primary area, the second one allows a "no limit" choice.
			diyuIntent.putExtra("no_limit", true);
			startActivityForResult(diyuIntent, R.id.site2);
		}
			break;
		case R.id.garden2LL:
		case R.id.garden2:
			Intent gardenIntent2 = new Intent(activity, SearchListActivity.class);
			// Second garden search, seeded from the second area fields when known; the result is
			// handled in onActivityResult only for role 0.
			if (draft != null && draft.cid2 > 0) {
				gardenIntent2.putExtra("cid", draft.cid2);
				gardenIntent2.putExtra("did", draft.did2);
				gardenIntent2.putExtra("aid", draft.aid2);
			} else if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > 0
					&& selectIndex < purposeInfo.getDetail().size()) {
				gardenIntent2.putExtra("cid", purposeInfo.getDetail()
						.get(selectIndex).getCid2());
				gardenIntent2.putExtra("did", purposeInfo.getDetail()
						.get(selectIndex).getDid2());
				gardenIntent2.putExtra("aid", purposeInfo.getDetail()
						.get(selectIndex).getAid2());
			}
			gardenIntent2.putExtra("type", 4);
			gardenIntent2.putExtra("from", UserState.getRole());
			startActivityForResult(gardenIntent2, R.id.garden2);
			break;
		// Reveals the second-area block, wires its rows and swaps the add button for the delete
		// button.
		case R.id.addsecond:
			View secondyx = findViewById(R.id.secondyx);
			if (secondyx != null)
				secondyx.setVisibility(View.VISIBLE);
			TextView site2 = (TextView) findViewById(R.id.site2);
			LinearLayout site2LL = (LinearLayout) findViewById(R.id.site2LL);
			if (site2 != null && site2LL != null) {
				site2LL.setOnClickListener(this);
			}
			TextView garden2 = (TextView) findViewById(R.id.garden2);
			LinearLayout garden2LL = (LinearLayout) findViewById(R.id.garden2LL);
			if (garden2 != null)
				garden2LL.setOnClickListener(this);
			TextView unit2 = (TextView) findViewById(R.id.unit2);
			if (unit2 != null)
				unit2.setOnClickListener(this);
			View addSecond = findViewById(R.id.addsecond);
			if (addSecond != null)
				addSecond.setVisibility(View.INVISIBLE);
			View delSecond = findViewById(R.id.delsecond);
			if (delSecond != null)
				delSecond.setVisibility(View.VISIBLE);
			break;
		// Hides the second-area block again and swaps the buttons back.
		case R.id.delsecond:
			View secondyx2 = findViewById(R.id.secondyx);
			if (secondyx2 != null)
				secondyx2.setVisibility(View.GONE);
			View delSecond2 = findViewById(R.id.delsecond);
			if (delSecond2 != null)
				delSecond2.setVisibility(View.INVISIBLE);
			View addSecond2 = findViewById(R.id.addsecond);
			if (addSecond2 != null)
				addSecond2.setVisibility(View.VISIBLE);
			// Clears the second-area values in draft, keeping them in step with the hidden block.
			draft.clearSecondSite();
			break;
		case R.id.usellstate1LL:
		case R.id.usellstate1:
			// Preselects the detail's sell state; any value outside 0 to 1 falls back to 0, so 5
			// opens at "出售中".
			int sellIndex = 0;
			if (purposeInfo != null && purposeInfo.getDetail() != null
					&& purposeInfo.getDetail().size() > 0
					&& selectIndex < purposeInfo.getDetail().size())
				sellIndex = purposeInfo.getDetail()
						.get(selectIndex).getSellstate();
			if (sellIndex < 0 || sellIndex > 1)
				sellIndex = 0;
			ArrayList<String> sellList = new ArrayList<String>();
			sellList.add(sellStates[0]);
			sellList.add(sellStates[1]);
			showItemListDialog("物业状态", sellList, sellIndex, new SellStateClickListener(this));
			break;
		case R.id.visittime1:
		case R.id.visittime2:
			String visitTimes = "";
			String visitTimee = "";
			// Cleared before the dialog opens, so it stays empty unless the dialog callback stores
			// a new value.
			draft.visitTime = "";
			if (userRole == 1) {
				if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().size() > 0
						&& selectIndex < purposeInfo.getDetail().size()) {
					String visittime = purposeInfo.getDetail()
							.get(selectIndex).getVisittime();
					// Role 1 splits a saved range of at least 11 characters: "09:00-18:00" gives
					// start "09:00" (first five characters) and end "18:00" (from index 6).
					if (visittime != null && !visittime.equals("") && visittime.length() >= 11) {
						visitTimes = visittime.substring(0, 5);
						visitTimee = visittime.substring(6, visittime.length());
					}
				}
			}
			showInputDialog("约看时间", "请选择约看时间段：", visitTimes, visitTimee,
					new VisitTimeCallback2(this));
			break;
		case R.id.sold:
			// Same toggle for mark6.
			if(soldButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
				soldButton.setBackgroundResource(R.drawable.cormers_btn);
				soldButton.setTextColor(getResources().getColor(R.color.xiabiao));
				sellMark6 = 0;
			}else{
				soldButton.setBackgroundResource(R.drawable.select);
				soldButton.setTextColor(getResources().getColor(R.color.white));
				sellMark6 = 1;
			}
			break;
		// Register and login buttons exist only in the reginote layout shown by showRegisterHint.
		case R.id.btn_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			Intent intent2 = new Intent(this, LoginActivity.class);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * Dispatches on the result code first. 10000 comes from the area selector, 4 from the garden
	 * search, and anything else is checked against the picture request codes: 1001 gallery, 1002
	 * camera, 1003 floor plan, 1004 cropped photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logInfo(TAG, "[MyInfo]onActivityResult...resultCode=" + resultCode + ",requestCode=" + requestCode);
		switch (resultCode) {
		// Area selector result for the primary area; the extras are read without a null check on
		// data.
		case 10000:
			if (requestCode == R.id.site1) {
				if (draft == null)
					draft = new EstateDraft(this);
				draft.cid = data.getExtras().getInt("cid");
				draft.did = data.getExtras().getInt("did");
				draft.aid = data.getExtras().getInt("aid");
				draft.cityName = data.getExtras().getString("CName");
				draft.districtName = data.getExtras().getString("DName");
				draft.areaName = data.getExtras().getString("AName");
				// Builds the label from the names, adding district and area only for positive ids:
				// did 3 and aid 0 gives "city·district".
				TextView site1 = (TextView) findViewById(R.id.site1);
				if (site1 != null) {
					String name = draft.cityName;
					if (draft.did > 0)
						name += "·" + draft.districtName;
					if (draft.aid > 0)
						name += "·" + draft.areaName;
					site1.setText(name);
				}
				// When the chosen area differs from the saved detail's, the garden no longer
				// matches. Its label is reset ("不限" for role 0, "请选择" otherwise), gid becomes 0
				// and the name is cleared.
				if (purposeInfo != null && purposeInfo.getDetail() != null
						&& purposeInfo.getDetail().size() > 0
						&& selectIndex < purposeInfo.getDetail().size()
						&& (draft.aid != purposeInfo.getDetail()
								.get(selectIndex).getAid()
								|| draft.did != purposeInfo.getDetail()
										.get(selectIndex).getDid() || draft.cid != purposeInfo
								.getDetail().get(selectIndex).getCid())) {
					TextView gardon1 = (TextView) findViewById(R.id.garden1);
					if (gardon1 != null) {
						if (userRole == 0)
							gardon1.setText("不限");
						else
							gardon1.setText("请选择");
						draft.gid = 0;
						draft.gardenName = null;
					}
				}
			}
			break;
		case 4:// 小区搜索的返回值
			// The garden search returns district, area, garden id and name; the city stays as it
			// was and its name is looked up again.
			if (requestCode == R.id.garden1) {
				draft.did = data.getExtras().getInt("did");
				draft.aid = data.getExtras().getInt("aid");
				draft.gid = data.getExtras().getInt("id");
				draft.gardenName = data.getExtras().getString("name");
				draft.cityName = CityCache.getCityName(draft.cid);
				// Fetches the district list for the city; DistrictSiteCallback handles the result.
				DistListCache.getDistList(
						draft.cid,
						new DistrictSiteCallback(this));
				TextView garden1 = (TextView) findViewById(R.id.garden1);
				if (garden1 != null)
					garden1.setText(draft.gardenName);
			} else if (requestCode == R.id.garden2 && userRole == 0) {
				// Second garden result, applied only for role 0.
				draft.cid2 = data.getExtras().getInt("cid");
				draft.did2 = data.getExtras().getInt("did");
				draft.aid2 = data.getExtras().getInt("aid");
				draft.gid2 = data.getExtras().getInt("id");
				draft.gardenName2 = data.getExtras().getString("name");
				draft.cityName2 = CityCache.getCityName(draft.cid2);
				DistListCache.getDistList(draft.cid2,
						new SecondDistrictSiteCallback(this));
				TextView garden2 = (TextView) findViewById(R.id.garden2);
				if (garden2 != null)
					garden2.setText(draft.gardenName2);
			}
			break;
		default: {
			// Gallery and camera results are turned into a bitmap, rotated upright, saved as JPEG
			// at photoName and sent to ClipActivity with request code 1004.
			if (requestCode == 1001 || requestCode == 1002) {
				Logger.logInfo(TAG, "[MyInfo]data=" + data + ",photoName=" + photoName);
				Bitmap bitmap = null;
				if (requestCode == 1001) {
					if (data != null)
						bitmap = Utility.getPhtoRequestBitmap(this, data);
				} else if (requestCode == 1002) {
					// Camera output is decoded from photoName scaled to fit within 1080 × 1080.
					if (photoName != null)
						bitmap = BitmapUtils.decodeScaledBitmap(photoName, 1080, 1080);
				}
				// The rotation is read from the file at photoName for both sources.
				int degree = BitmapUtils.readPictureDegree(photoName);
				if (degree != 0)
					bitmap = BitmapUtils.rotate(bitmap, degree);
				if (bitmap != null) {
					Bitmap orig = bitmap;
					// The JPEG overwrites photoName, and the bitmap is recycled right away to free
					// its pixels before the crop screen opens.
					AppUtils.saveAsJpeg(bitmap, photoName);
					orig.recycle();
					orig = null;
					System.gc();
					// The crop screen is opened only when the path is non-empty and the file
					// exists; otherwise a "not exist" toast is shown and this method returns.
					if (!AppUtils.isNotEmpty(photoName)) {
						AppUtils.showToastRes(this, R.string.not_exist);
						return;
					}
					File tmpFile = new File(photoName);
					if (!tmpFile.exists()) {
						AppUtils.showToastRes(this, R.string.not_exist);
						return;
					}
					Intent clipIntent = new Intent(activity, ClipActivity.class);
					clipIntent.putExtra("path", photoName);
					clipIntent.putExtra("limit", false);
					this.startActivityForResult(clipIntent, 1004);
				} else {
					Logger.logInfo(TAG, "[MyInfo]img is null");
				}
			} // end if(requestCode == 1001 || requestCode == 1002)
			else if (requestCode == 1004 || requestCode == 1003) {
				// A floor-plan or cropped picture at photoName is added to the listing when the
				// file exists.
				Logger.logInfo(TAG, "[MyInfo]CAMERA_CLIP_CODE...photoName=" + photoName);
				File tmpFile = new File(photoName);
				if (tmpFile != null && tmpFile.exists()) {
					// In the add flow nothing is uploaded yet: the image is kept locally and the
					// grid switches to localImgs.
					if (userRole == 2) {
						// Only one floor plan is allowed; the "huxing" marker in localPhotoNames
						// records that one was added.
						if (requestCode == 1003) {
							if (localPhotoNames != null) {
								for (int i = 0; i < localPhotoNames.size(); i++) {
									if (localPhotoNames.get(i).equals("huxing")) {
										AppUtils.showToastRes(activity, R.string.has_house_style_pic);
										return;
									}
								}
							}
							localPhotoNames.add("huxing");
						}
						if (purposeInfo.getImgdatas() == null)
							purposeInfo.setImgdatas(new ArrayList<ImgData>());
					/*新建imgData添加到imgdatas中*/
						ImgData imgData = purposeInfo.createImgData(-1, photoName, photoName, 0, 0);
						purposeInfo.getImgdatas().add(0, imgData);
						photosChanged = true;
						localImgs.add(0, imgData);
						refreshPhotoGrid();
					}
					else if (userRole == 1) {
						// Role 1: a floor plan is always added and uploaded at once. A cropped
						// photo is uploaded when the listing exists (eid set), otherwise it is
						// kept locally like the add flow.
						if (requestCode == 1003) {
							addPhoto((requestCode == 1003), false, photoName);
						} else {
							if (eid != -1) {
								addPhoto((requestCode == 1003), false, photoName);
							} else if (requestCode == 1004) {
								if (purposeInfo.getImgdatas() == null)
									purposeInfo.setImgdatas(new ArrayList<ImgData>());
							/*新建imgData添加到imgdatas中*/
								ImgData imgData = purposeInfo.createImgData(-1, photoName, photoName, 0, 0);
								purposeInfo.getImgdatas().add(0, imgData);
								photosChanged = true;
								localImgs.add(0, imgData);
								refreshPhotoGrid();
							}
						}
					}
					// Every accepted picture path is recorded, whatever the role.
					localPhotoNames.add(photoName);
				} // end if(tmpFile != null && tmpFile.exists())
			}
		}
			break;
		}
		// Reached after every handled case; the early returns above do not reach it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 选择图片
	 */
	final void showPhotoPicker() {
		ArrayList<String> typeList = new ArrayList<String>();
		typeList.add("手绘户型图");
		typeList.add("从相册中选择");
		typeList.add("使用照相机");
		showItemListDialogWithFlag("操作", typeList, -1 ,true, new PhotoPickItemClickListener(this));
	}

	/**
	 * Stops statistics tracking for this page and drops pending handlerWhat messages so no refresh
	 * runs while paused.
	 */
	@Override
	public void onPause() {
		Logger.logInfo(TAG, "[lifecycle]onPause...");
		super.onPause();
		StatService.onPause(this);
		refreshHandler.removeMessages(handlerWhat);
	}

	/**
	 * Unregisters the receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		Logger.logInfo(TAG, "[lifecycle]onDestroy...");
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Back opens the listings screen and finishes this page, then still passes the key to the
	 * framework.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent1 = new Intent(getApplicationContext(), MyListingsActivity.class);
			startActivity(intent1);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Resumes statistics tracking. Without a network, the title bar (when set) and the title text
	 * switch to the warning look.
	 */
	@Override
	public void onResume() {
		Logger.logInfo(TAG, "[lifecycle]onResume...");
		super.onResume();
		StatService.onResume(this);
		if (!Utility.checkNetwork(this)) {
			if (titleBar != null)
				titleBar.setBackgroundResource(R.drawable.bg_topbar_warn);
			if (titleText != null)
				titleText.setText(R.string.netstate_netinvalid);
		}
	}

	/**
	 * Builds the empty add form for role 2. It wires the tag buttons and rows, clears the draft,
	 * labels the submit button "发布房源" and shows the stored city in the site row. The phone switch
	 * starts checked.
	 */
	private void bindNewViews() {
		refreshPhotoGrid();
		// Looked up again on every bind because onClick removes its listener during a submission.
		sellAddButton = (TextView)findViewById(R.id.selladd);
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
		/***************************** draft detail init ********************************/
		draft.clearSecondSite();
		// Clears the draft for a fresh listing after the second area has been cleared.
		draft.resetDraft();
		if (sellAddButton != null)
			sellAddButton.setText("发布房源");
		
		((TextView)findViewById(R.id.garden1)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.garden1LL)).setOnClickListener(this);
		
		((TextView)findViewById(R.id.unit1)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.unit1LL)).setOnClickListener(this);
		
		((TextView)findViewById(R.id.floor1)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.floorLL)).setOnClickListener(this);
		
		((TextView)findViewById(R.id.area1)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.area1LL)).setOnClickListener(this);
		
		((TextView)findViewById(R.id.price1)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.price1LL)).setOnClickListener(this);
		
		((TextView)findViewById(R.id.face1)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.face1LL)).setOnClickListener(this);
		
		((TextView)findViewById(R.id.visittime1)).setOnClickListener(this);
		((TextView)findViewById(R.id.visittime2)).setOnClickListener(this);
		
		// draft.cityName was seeded from the stored city in onCreate.
		TextView site1 = (TextView) findViewById(R.id.site1);
		if (site1 != null)
			site1.setText(draft.cityName);
		site1.setOnClickListener(this);
		((LinearLayout)findViewById(R.id.site1LL)).setOnClickListener(this);
		
		// The phone switch defaults to shown for new listings; EstatePublicPhoneSwitchListener
		// reacts to changes.
		showPhoneBox = (CheckBox) findViewById(R.id.show_phone);
		showPhoneBox.setChecked(true);
		showPhoneBox
				.setOnCheckedChangeListener(new EstatePublicPhoneSwitchListener(this));
		expandClickableArea(showPhoneBox);
		/***************************** desp view init *****************************/
		bindDescView();
	}

	/**
	 * Binds the description area with a 240-character budget, switches between the editable box
	 * and the read-only text by editMode, and sets the page hint.
	 */
	private void bindDescView() {
		TextView role1 = (TextView) findViewById(R.id.urole1);
		LinearLayout role1LL = (LinearLayout) findViewById(R.id.urole1LL);
		if(role1 != null)
			role1.setOnClickListener(this);
		if(role1LL != null)
			role1LL.setOnClickListener(this);
		TextView wordsLimitTextView = (TextView) findViewById(R.id.words_limit);
		TextView udesc = (TextView) findViewById(R.id.udesc);
		// Roles other than 0 and 1 start with the full budget. Roles 0 and 1 load the saved
		// description and return early when no detail is loaded, before the watcher or visibility
		// is set.
		if(userRole != 0 && userRole != 1){
			if (wordsLimitTextView != null)
				wordsLimitTextView.setText("还剩 240 个字");
		}else{
			if (purposeInfo == null || purposeInfo.getDetail() == null
					|| purposeInfo.getDetail().get(selectIndex) == null
					|| this.isFinishing())
				return;
			String desc = purposeInfo.getDetail()
					.get(selectIndex).getDesc();
			if (descEdit != null)
				descEdit.setText(desc);
			if (desc == null)
				desc = "";
			if(udesc != null)
				udesc.setText(desc);
			if (wordsLimitTextView != null) {
				// Example: a saved description of 40 characters shows "还剩 200 个字".
				int remaining = 240 - desc.length();
				wordsLimitTextView.setText("还剩 " + remaining + " 个字");
			}
		}
		if (descEdit != null) {
			// Puts the cursor after any existing text.
			if (descEdit.getText() != null && !descEdit.getText().equals(""))
				descEdit.setSelection(descEdit.getText().length());
			// Removes the previous watcher so repeated binding leaves only one counting the text.
			if (descWatcher != null)
				descEdit.removeTextChangedListener(descWatcher);
			descWatcher = new DescriptionLimitWatcher(this, wordsLimitTextView);
			descEdit.addTextChangedListener(descWatcher);
		}
		View udescLL = findViewById(R.id.udescLL);
		// While editing, the read-only text is hidden and the edit box and counter are shown;
		// touching the block goes to TouchHideKeyboardListener. Outside edit mode the touch
		// listener is removed.
		if (editMode) {
			if (udesc != null)
				udesc.setVisibility(View.GONE);
			if (descEdit != null)
				descEdit.setVisibility(View.VISIBLE);
			if (wordsLimitTextView != null)
				wordsLimitTextView.setVisibility(View.VISIBLE);
			if (udescLL != null)
				udescLL.setOnTouchListener(new TouchHideKeyboardListener(this));
		} else {
			if (udesc != null)
				udesc.setVisibility(View.VISIBLE);
			if (udescLL != null)
				udescLL.setOnTouchListener(null);
		}
		// The page hint stays hidden only when the listing has images and a non-empty description.
		if (purposeInfo != null && purposeInfo.getDetail() != null
				&& purposeInfo.getDetail().get(selectIndex) != null
				&& !this.isFinishing()) {
			if (purposeInfo.getImgdatas() != null
					&& purposeInfo.getImgdatas().size() > 0 && 
					AppUtils.isNotEmpty( purposeInfo.getDetail().get(selectIndex).getDesc()))
				hintText.setVisibility(View.GONE);
			else
				hintText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the form from the detail at selectIndex and copies it into draft through fillDraft. It
	 * returns unless that detail exists and the activity is not finishing. Most rows get a click
	 * listener only in edit mode; outside it the listener is removed and the row's compound
	 * drawables are cleared.
	 */
	private void bindDetailViews() {
		if (purposeInfo == null
				|| purposeInfo.getDetail() == null
				|| purposeInfo.getDetail().size() == 0
				|| purposeInfo.getDetail().get(selectIndex) == null
				|| this.isFinishing())
			return;
		// Redrawn first so the grid and hint match the current detail.
		refreshPhotoGrid();
		sellAddButton = (TextView)findViewById(R.id.selladd);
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
		if (descEdit != null)
			descEdit.setOnClickListener(this);
		
		/***************************** draft detail init ********************************/
		if (sellAddButton != null)
			sellAddButton.setText("修改房源");
			
		// 用详情填充草稿
		fillDraft(purposeInfo.getDetail()
				.get(selectIndex));
		
		// A missing garden name shows as empty text.
		String garden1Name = purposeInfo.getDetail()
				.get(selectIndex).getGname();
		TextView garden1 = (TextView) findViewById(R.id.garden1);
		LinearLayout garden1LL = (LinearLayout) findViewById(R.id.garden1LL);
		String name = garden1Name == null?"":garden1Name;
			if (garden1 != null && garden1LL!=null) {
				garden1.setText(name);
				// Garden row is clickable only while editing.
				if(editMode)garden1LL.setOnClickListener(this);
				else{
					garden1LL.setOnClickListener(null);
					garden1.setCompoundDrawables(null, null, null, null);
				}
				
			}
		
		
		//户型
		Unit unit = BaseInfoCache.getUnit(purposeInfo.getDetail()
				.get(selectIndex).getUnitid());
		// Unknown unit ids show as "不限".
		String unit2 = unit == null? "不限": unit.getName();
		TextView unit1 = (TextView) findViewById(R.id.unit1);
		LinearLayout unit1LL = (LinearLayout) findViewById(R.id.unit1LL);
		if (unit1 != null && unit1LL!=null) {
			unit1.setText(unit2);
			if(editMode)unit1LL.setOnClickListener(this);
			else{
				unit1LL.setOnClickListener(null);
				unit1.setCompoundDrawables(null, null, null, null);
			}
			
		}
		
		// The saved floor is shown through AppUtil.formatFloor.
		String level = AppUtil.formatFloor(purposeInfo.getDetail()
				.get(selectIndex).getFloor());
		
		TextView floor1 = (TextView) findViewById(R.id.floor1);
		LinearLayout floor1LL = (LinearLayout) findViewById(R.id.floorLL);
		if (floor1 != null && floor1LL!=null) {
			floor1.setText(level);
			if(editMode)floor1LL.setOnClickListener(this);
			else{
				floor1LL.setOnClickListener(null);
				floor1.setCompoundDrawables(null, null, null, null);
			}
			
		}
		
		float area = purposeInfo.getDetail()
				.get(selectIndex).getArea();
		TextView area1 = (TextView) findViewById(R.id.area1);
		LinearLayout area1LL = (LinearLayout) findViewById(R.id.area1LL);
		// Area is shown truncated to whole square metres, or "不限" when not positive: 89.6 shows
		// "89平米".
		if (area1 != null && area>0) {
			area1.setText((int)area+"平米");
		}
		else if(area1 != null)
			area1.setText("不限");
		if (area1 != null && area1LL!=null) {
			if(editMode)area1LL.setOnClickListener(this);
			else{
				area1LL.setOnClickListener(null);
				area1.setCompoundDrawables(null, null, null, null);
			}
			
		}
		
		// Price is shown as whole units of "万", or "不限" when not positive; this row stays
		// clickable even outside edit mode.
		float price = purposeInfo.getDetail()
				.get(selectIndex).getPriceid();
		TextView price1 = (TextView) findViewById(R.id.price1);
		LinearLayout price1LL = (LinearLayout) findViewById(R.id.price1LL);
		if (price1 != null && price>0) {
			price1.setText((int)price+"万");
		}
		else if(price1 != null)
			price1.setText("不限");
		// The price row is clickable whatever editMode is.
		if (price1LL!=null) {
			price1LL.setOnClickListener(this);
		}
			
		String face = purposeInfo.getDetail()
				.get(selectIndex).getFace();
		TextView face1 = (TextView)findViewById(R.id.face1);
		LinearLayout face1LL = (LinearLayout)findViewById(R.id.face1LL);
		// A facing code is shown through AppUtil.getDirectionOr, with the code itself as the
		// fallback; empty shows "不限".
		if(face1 != null && face != null && !face.equals(""))
			face1.setText(AppUtil.getDirectionOr(face, face));
		else if(face1 != null)
			face1.setText("不限");
		if (face1 != null && face1LL!=null) {
			if(editMode)face1LL.setOnClickListener(this);
			else{
				face1LL.setOnClickListener(null);
				face1.setCompoundDrawables(null, null, null, null);
			}
			
		}
		
		String visit = purposeInfo.getDetail()
				.get(selectIndex).getVisittime();
		String time1=null;
		String time2 = null;
		TextView visitTime1 = (TextView) findViewById(R.id.visittime1);
		TextView visitTime2 = (TextView) findViewById(R.id.visittime2);
		// "09:00-18:00" splits into "09:00" and "18:00" for the two time fields.
		if(AppUtils.isNotEmpty(visit)){
			 time1 =visit.split("-")[0];
			 time2 =visit.split("-")[1];
			}
		// Both time fields stay clickable whatever editMode is.
		if (visitTime1 != null&&visit!=null) {
			visitTime1.setText(time1);
		}
		else if(visitTime1 != null)
			visitTime1.setText("");
		if (visitTime1 != null)
			visitTime1.setOnClickListener(this);
		if (visitTime2 != null&&time2!=null) {
			visitTime2.setText(time2);
		}
		else if(visitTime2 != null)
			visitTime2.setText("");
		if (visitTime2 != null)
			visitTime2.setOnClickListener(this);
		
		
		
		boolean phone = AppUtils
				.isNonZero(purposeInfo.getDetail()
						.get(selectIndex).getShowphone());
		// Set up only on the first bind, so later rebinds keep the user's current choice. In the
		// add flow bindNewViews has already created it, so this branch is skipped.
		if (showPhoneBox == null) {
			showPhoneBox = (CheckBox) findViewById(R.id.show_phone);
			showPhoneBox.setChecked(phone);
			showPhoneBox
					.setOnCheckedChangeListener(new EstatePhoneVisibilityListener(this));
			expandClickableArea(showPhoneBox);
		}
		
		// Site label is the city name plus district and area when their ids are positive; null or
		// empty becomes "不限".
		String site = purposeInfo.getDetail()
				.get(selectIndex).getCname();
		if (purposeInfo.getDetail().get(selectIndex).getDid() > 0)
			site += "·" + purposeInfo.getDetail().get(selectIndex).getDname();
		if (purposeInfo.getDetail().get(selectIndex).getAid() > 0)
			site += "·" + purposeInfo.getDetail().get(selectIndex).getAname();
		// A null city name becomes "不限" only when no district or area was appended.
		if (site == null || site.equals(""))
			site = "不限";
		TextView site1 = (TextView) findViewById(R.id.site1);
		LinearLayout site1LL = (LinearLayout)findViewById(R.id.site1LL);
		if (site1 != null && site1LL!=null) {
			site1.setText(site);
			if(editMode)site1LL.setOnClickListener(this);
			else{
				site1LL.setOnClickListener(null);
				site1.setCompoundDrawables(null, null, null, null);
			}
			
		}
		
		
		// Paints the tags from the same detail fillDraft just copied into the sellMark flags,
		// keeping display and flags in step.
		setSellMarks(purposeInfo.getDetail().get(selectIndex));
		/***************************** desp view init *****************************/
		bindDescView();
		// After rebinding, the form is scrolled back to the top.
		if (mainScroll != null)
		{
			mainScroll.scrollTo(0, 0);
		}
	}

	/**
	 * Copies ids, unit, floor, description, area, facing, price, visit time and tag flags from a
	 * detail into draft and the sellMark fields. Any pending edits are overwritten on every
	 * bindDetailViews call. Names such as cityName and gardenName are not copied here.
	 */
	private void fillDraft(UserPurposeInfo.UserDetail sd) {
		draft.cid = sd.getCid();
		draft.did = sd.getDid();
		draft.aid = sd.getAid();
		draft.gid = sd.getGid();
		draft.cid2 = sd.getCid2();
		draft.did2 = sd.getDid2();
		draft.aid2 = sd.getAid2();
		draft.gid2 = sd.getGid2();
		draft.unitId = sd.getUnitid();
		draft.floor = sd.getFloor();
		draft.desc = sd.getDesc();
		draft.area = sd.getArea();
		draft.face = sd.getFace();
		draft.priceId = sd.getPriceid();
		draft.visitTime = sd.getVisittime();
		sellMark1 = sd.getSellMark1();
		sellMark2 = sd.getSellMark2();
		sellMark3 = sd.getSellMark3();
		sellMark4 = sd.getSellMark4();
		sellMark5 = sd.getSellMark5();
		sellMark6 = sd.getSellMark6();
	}
	
}
