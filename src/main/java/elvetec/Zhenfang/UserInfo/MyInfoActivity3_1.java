/*
 * Runs a screen where a signed-in user adds or edits either a property listing (seller) or a
 * purchase intention (buyer); userRole picks the mode: 0 edit intention, 1 edit listing, 2 add
 * listing, 3 add intention. onCreate reads the intent extras, builds the option lists, inflates
 * the matching layout through initView and schedules MyInfoRefreshTask. The bind methods copy the
 * entry at detailIndex of purposeInfo into both the widgets and the shared EstateForm. Click
 * handlers, dialog listeners and onActivityResult write edits back into estateForm and the mark
 * fields. Saving validates those fields, and submitForm turns them into name/value pairs that
 * postEstateForm hands to UserInfoUpdateTask.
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
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.Chat.ClipActivity;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.ImageLoader2;
import elvetec.Zhenfang.Intf.Data.BaseInfo.Unit;
import elvetec.Zhenfang.Intf.User.UserBinding;
import elvetec.Zhenfang.Intf.User.UserPicture;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo.ImgData;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo.SonData;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.MyIntention;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity;
import elvetec.Zhenfang.Register.SearchListActivity;
import elvetec.Zhenfang.Setting.ChangeRoleActivity;
import elvetec.Zhenfang.Setting.MyListingsActivity;
import elvetec.Zhenfang.Setting.SettingActivity;
import elvetec.Zhenfang.Share.ShareItem2;
import elvetec.Zhenfang.Share.ShareSelViewActivity;
import elvetec.Zhenfang.StartActivity;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.Zhenfang.util2.BitmapUtils;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Activity that also acts as the click listener for every view it binds; onClick tells views apart
 * by view id.
 */
public class MyInfoActivity3_1 extends BaseActivity implements
			View.OnClickListener {
	
	/**
	 * Tag for every Logger call in this activity.
	 */
	static String logTag11 = MyInfoActivity3_1.class.getSimpleName();

    /**
     * Current user id; loadData replaces it with UserState.getCidSetting() when it is zero or
     * negative.
     */
    int userId;
    String userName;
	int pendingCount = 0;
	// 0: edit purpose, 1: edit estate, 2: add estate, 3: add purpose
	int userRole = -1;
    /**
     * Form state shared by the dialog listeners, the picker results and submitForm. Numeric fields
     * at -2 or below count as "not set": submitForm sends a numeric field only when it is above
     * -2, so -1 and 0 are still sent.
     */
    EstateForm estateForm;
	/**
	 * Set by loadData: 0 for the buyer roles (0 and 3), 1 for the seller roles (1 and 2).
	 */
	int tabIndex = -1;
	/**
	 * onCreate sets this to 0; when it is 2, initView and refreshPage open StartActivity and
	 * finish instead of binding anything.
	 */
	int pageMode = 0;
	
	// title bar
	TextView titleText;
	private ImageView titleIcon;
	RelativeLayout topBarLayout;
	
	elvetec.Zhenfang.UI.ImageDisplayer pageState;
	
	// seller mark buttons
	TextView onlyButton;
	TextView scienceButton;
	TextView fiveYearButton;
	TextView subwayButton;
	TextView soldButton;
	TextView elevatorButton1;
	
	// photo gridview
	ArrayList<ImageItem> photoItems;
	/**
	 * Created in initPhotoGrid around a PhotoGridBinder. notifyAdapter must be called after
	 * photoItems changes for the grid to redraw.
	 */
	private elvetec.Zhenfang.adapter.ListViewAdapterHelper photoAdapter;
	private GridView photoGrid;
	/**
	 * Set after a clipped photo is added for role 2, or for role 1 without an estate id.
	 * refreshPhotoGrid reads it once and resets it to false, so the next refresh filters
	 * purposeInfo by estate id again.
	 */
	private boolean photosChanged = false; // when set, the grid shows uploadedImages
	/**
	 * Photos added locally while photosChanged is in use; each one is inserted at index 0, so the
	 * newest comes first.
	 */
	private ArrayList<UserPurposeInfo.ImgData> uploadedImages = new ArrayList<UserPurposeInfo.ImgData>();
	
	// basic data
	private ArrayList<String> priceOptions;
	/**
	 * Filled in onCreate from the cached base-info units. For seller roles 1 and 2 the "不限" entry
	 * is left out, so indexes into this list differ from unit ids by one for those roles.
	 */
	private ArrayList<String> unitOptions;
	/**
	 * Container whose children are swapped by every init and show method: each one removes all
	 * views and inflates a new layout into it.
	 */
	private ScrollView mainScroll;
	
	// add buttons
	TextView sellAddButton;
	TextView buyAddButton;
	/**
	 * File path of the photo being picked or clipped. onActivityResult writes the decoded image to
	 * it and passes it to ClipActivity under the "path" extra.
	 */
	String photoPath;
	
	// buyer buttons
	TextView marriageButton;
	TextView needBuyButton;
	TextView highDownButton;
	TextView buyScienceButton;
	TextView amountButton;
	TextView prettyDressButton;
	EditText descEdit;
	/**
	 * Kept so that updateDescAndHint can remove the previous watcher before it adds a new one;
	 * without that, every rebind would stack another watcher on descEdit.
	 */
	private DescriptionWatcher2 descWatcher;
	/**
	 * Hint view found in onCreate and hidden at first; updateDescAndHint shows it again until the
	 * entry has at least one image and a description.
	 */
	private TextView hintText;
	
	// data
	private int sellMark1;
	private int sellMark2;
	private int sellMark3;
	private int sellMark4;
	private int sellMark5;
	private int sellMark6;
	/**
	 * Buyer tag flags, each 0 or 1, handled the same way and sent as mark1–mark6 for roles 0 and
	 * 3. Saving is refused while all six are 0.
	 */
	private int buyMark1;
	private int buyMark2;
	private int buyMark3;
	private int buyMark4;
	private int buyMark5;
	private int buyMark6;
	/**
	 * Created empty in onCreate. Its getDetail() list is indexed by detailIndex, and its
	 * getImgdatas() list feeds the photo grid.
	 */
	UserPurposeInfo purposeInfo;
	/**
	 * Paths recorded after each clipped photo. For role 2 the marker "huxing" is added for a
	 * request-1003 image, and it blocks a second such image.
	 */
	List<String> picturePaths = new ArrayList<String>();
	/**
	 * Taken from the "selectId" extra, default 0. It picks which entry of purposeInfo.getDetail()
	 * is shown and edited.
	 */
	int detailIndex = 0;
	/**
	 * From the "pid" extra, default -1; addActionParams sends it as "pid" only when it is
	 * positive.
	 */
	private int purposeId;
	/**
	 * From the "eid" extra, default -1. Any other value is sent as "tskId" with photo uploads, and
	 * refreshPhotoGrid shows only images whose eid equals it.
	 */
	int estateId;
	/**
	 * Starts false; the final block of onCreate flips it, so the page opens in edit mode. Every
	 * bind method reads it to decide whether rows stay clickable.
	 */
	boolean editMode = false;
	/**
	 * Set to true by refreshPhotoGrid when a matching image has type 1; nothing in this class sets
	 * it back to false.
	 */
	boolean hasPortrait = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; these two calls must stay paired.
	 */
	private MyInfoNetworkReceiver connectionReceiver;
	/**
	 * Null until a seller layout binds the "show_phone" checkbox. submitForm then falls back to
	 * UserState.enabled for the "showphone" value.
	 */
	private CheckBox showPhoneCheck = null;
	
	// 出售、购房状态：0为正在，1为已完成
	String[] sellStateLabels = {"出售中", "已售出"};
	/**
	 * Labels indexed by a buy state clamped to 0 or 1; bindBuyerEditViews and the state dialog
	 * both rely on that clamp.
	 */
	String[] buyStateLabels = {"求购中", "已购买"};
	
	/**
	 * Message "what" that delayedHandler turns into loadData; onPause removes pending messages
	 * with this id.
	 */
	private final int refreshMessageId = 102;
	
	/**
	 * Adds the "act" parameter chosen by format, using the same codes as userRole, plus the id of
	 * the record being edited. Example: format 1 with estateId 42 adds act=editEstate and eid=42.
	 * Format 0 with purposeId 7 adds pid=7 and act=editPurpose. Any format outside 0–3 adds
	 * nothing.
	 */
	private void addActionParams(int format, List<NameValuePair> params) {
		if (format == 2) {
			params.add(new BasicNameValuePair("act", "addEstate"));
		} else if (format == 1) {
			params.add(new BasicNameValuePair("act", "editEstate"));
			if (estateId > 0)
				params.add(new BasicNameValuePair("eid", "" + estateId));
		} else if (format == 3) {
			params.add(new BasicNameValuePair("act", "addPurpose"));
		} else if (format == 0) {
			if (purposeId > 0)
				params.add(new BasicNameValuePair("pid", "" + purposeId));
			params.add(new BasicNameValuePair("act", "editPurpose"));
		}
	}

	/**
	 * Builds the parameters for a photo-record request. imageId goes under "type" and the width
	 * argument under "imgid"; tskId is added only when an estate id is known. UserPicture.Do gets
	 * null for its third argument, and its result reaches callback through
	 * PictureUploadBoolCallback.
	 */
	void uploadPhoto(int imageId, boolean isPortrait, int width, elvetec.Zhenfang.ResultCallback callback) {
		List<NameValuePair> imgParams = new ArrayList<NameValuePair>();
		// The login id comes from app preferences through AppUtil.getIntPrefOrNone, the same way
		// in every request this class builds.
		imgParams.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		imgParams.add(new BasicNameValuePair("type", "" + imageId));
		if (estateId != -1)
			imgParams.add(new BasicNameValuePair("tskId", "" + estateId));
		imgParams.add(new BasicNameValuePair("portrait", (isPortrait?"1":"0")));
		imgParams.add(new BasicNameValuePair("imgid", ""+width));

		PictureUploadBoolCallback finished = new PictureUploadBoolCallback(this, callback);
		UserPicture.Do(activity, imgParams, null, finished);
	}

	/**
	 * Paints the tag buttons from a server entry: the seller buttons for role 1, the buyer buttons
	 * for role 0, nothing for the add roles. A set flag gets the "select" background with white
	 * text and a clear flag gets "cormers_btn". onClick later compares the background's drawable
	 * class with "select" to decide which way a tap toggles, so the two must stay distinct
	 * drawable types.
	 */
	private void refreshMarkButtons(UserPurposeInfo.UserDetail userDetail) {
		switch (userRole) {
		case 1:
			if (userDetail.getSellMark1() == 1) {
				onlyButton.setBackgroundResource(R.drawable.select);
				onlyButton.setTextColor(getResources().getColor(R.color.white));
			} else {
				onlyButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getSellMark2() == 1){
				scienceButton.setBackgroundResource(R.drawable.select);
				scienceButton.setTextColor(getResources().getColor(R.color.white));
			}else {
				scienceButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getSellMark3() == 1){
				fiveYearButton.setBackgroundResource(R.drawable.select);
				fiveYearButton.setTextColor(getResources().getColor(R.color.white));
			}else{
				fiveYearButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getSellMark4() == 1){
				subwayButton.setBackgroundResource(R.drawable.select);
				subwayButton.setTextColor(getResources().getColor(R.color.white));
				}else{
				subwayButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getSellMark5() == 1){
				elevatorButton1.setBackgroundResource(R.drawable.select);
				elevatorButton1.setTextColor(getResources().getColor(R.color.white));
			}else{
				elevatorButton1.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getSellMark6() == 1){
				soldButton.setBackgroundResource(R.drawable.select);
				soldButton.setTextColor(getResources().getColor(R.color.white));
			}else {
				soldButton.setBackgroundResource(R.drawable.cormers_btn);
			}
				
			break;
		case 0:
			if (userDetail.getBuyMark1() == 1) {
				marriageButton.setBackgroundResource(R.drawable.select);
				marriageButton.setTextColor(getResources().getColor(R.color.white));
			} else {
				marriageButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getBuyMark2() == 1){
				needBuyButton.setBackgroundResource(R.drawable.select);
				needBuyButton.setTextColor(getResources().getColor(R.color.white));
			}else {
				needBuyButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getBuyMark3() == 1){
				highDownButton.setBackgroundResource(R.drawable.select);
				highDownButton.setTextColor(getResources().getColor(R.color.white));
			}else{
				highDownButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getBuyMark4() == 1){
				buyScienceButton.setBackgroundResource(R.drawable.select);
				buyScienceButton.setTextColor(getResources().getColor(R.color.white));
				}else{
				buyScienceButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getBuyMark5() == 1){
				amountButton.setBackgroundResource(R.drawable.select);
				amountButton.setTextColor(getResources().getColor(R.color.white));
			}else {
				amountButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			
			if (userDetail.getBuyMark6() == 1){
				prettyDressButton.setBackgroundResource(R.drawable.select);
				prettyDressButton.setTextColor(getResources().getColor(R.color.white));
			}else{
				prettyDressButton.setBackgroundResource(R.drawable.cormers_btn);
			}
			break;
		}
	}

	/**
	 * Hook called after initView and refreshPage bind their layouts; its body is empty here.
	 */
	final void onLayoutBound() {
		
	}

	/**
	 * Validates and sends the form; if estateForm is null it returns without calling callback. For
	 * role 1 with a garden set, a garden id of 0 or -1 stops the request and shows a toast.
	 * Otherwise each set field becomes one request parameter. The action parameters and the tag
	 * flags for the role are added last, and the list goes to postEstateForm.
	 */
	private void submitForm(elvetec.Zhenfang.ResultCallback callback) {
		if(estateForm == null)
			return;
		
		boolean isValid = true;
		// Only role 1 checks the garden, and only when gardenId is above the -2 "not set" mark.
		// onActivityResult sets gardenId to 0 when the region changes, so a seller must pick a new
		// garden before saving.
		if(userRole == 1 && estateForm.gardenId > -2){
			if(estateForm.gardenId <= 0){
				isValid = false;
				AppUtils.showToastText(activity, "请选择小区。");
			}
		}
		if(isValid){
			// create request form
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			// Each field is sent only when it passes its sentinel test (numbers above -2, strings
			// non-null). Example: cityId -1 is still sent as cid=-1, while cityId -2 is left out.
			if(estateForm.cityId > -2) form.add(new BasicNameValuePair("cid", "" + estateForm.cityId));
			if(estateForm.districtId > -2) form.add(new BasicNameValuePair("did", "" + estateForm.districtId));
			if(estateForm.areaId > -2) form.add(new BasicNameValuePair("aid", "" + estateForm.areaId));
			if(estateForm.gardenId > -2) form.add(new BasicNameValuePair("gid", "" + estateForm.gardenId));
			if(estateForm.cityId2 > -2) form.add(new BasicNameValuePair("cid2", "" + estateForm.cityId2));
			if(estateForm.districtId2 > -2) form.add(new BasicNameValuePair("did2", "" + estateForm.districtId2));
			if(estateForm.areaId2 > -2) form.add(new BasicNameValuePair("aid2", "" + estateForm.areaId2));
			if(estateForm.gardenId2 > -2) form.add(new BasicNameValuePair("gid2", "" + estateForm.gardenId2));
			if(estateForm.unitId > -2) form.add(new BasicNameValuePair("unitid", "" + estateForm.unitId));
			if(estateForm.floor != null) form.add(new BasicNameValuePair("floor", "" + estateForm.floor));
			if(estateForm.desc != null) form.add(new BasicNameValuePair("desc", "" + estateForm.desc));
			if(estateForm.area > -2f) form.add(new BasicNameValuePair("area", "" + estateForm.area));
			if(estateForm.face != null) form.add(new BasicNameValuePair("face", "" + estateForm.face));
			// The same estateForm.price value goes out as "price" for seller roles 1 and 2 and as
			// "priceid" for every other role.
			if(estateForm.price > -2){
				// estates send an absolute price, purposes a price range
				if (userRole != 2 && userRole != 1)
					form.add(new BasicNameValuePair("priceid", "" + estateForm.price));
				else
					form.add(new BasicNameValuePair("price", "" + estateForm.price));
			}
			if(estateForm.visitTime != null) form.add(new BasicNameValuePair("visittime", estateForm.visitTime));
			// Added after the fields so the "act" and id parameters reflect the role at the moment
			// of saving.
			addActionParams(userRole, form);

			// Roles 0 and 3 send the buyer flags, roles 1 and 2 send the seller flags plus
			// "showphone", and any other role sends no tag flags.
			if (userRole != 2 && userRole != 1) {
				if (userRole == 3 || userRole == 0) {
					form.add(new BasicNameValuePair("mark1", "" + buyMark1));
					form.add(new BasicNameValuePair("mark2", "" + buyMark2));
					form.add(new BasicNameValuePair("mark3", "" + buyMark3));
					form.add(new BasicNameValuePair("mark4", "" + buyMark4));
					form.add(new BasicNameValuePair("mark5", "" + buyMark5));
					form.add(new BasicNameValuePair("mark6", "" + buyMark6));
				}
			} else {
				form.add(new BasicNameValuePair("mark1", "" + sellMark1));
				form.add(new BasicNameValuePair("mark2", "" + sellMark2));
				form.add(new BasicNameValuePair("mark3", "" + sellMark3));
				form.add(new BasicNameValuePair("mark4", "" + sellMark4));
				form.add(new BasicNameValuePair("mark5", "" + sellMark5));
				form.add(new BasicNameValuePair("mark6", "" + sellMark6));
				// "1" when the checkbox is checked, or when it was never bound and
				// UserState.enabled is true; otherwise "0".
				form.add(new BasicNameValuePair("showphone", ((showPhoneCheck != null ? showPhoneCheck.isChecked() : UserState.enabled) ? "1" : "0")));
			}
			// An empty list means nothing was set and no action was added, so the callback gets
			// success without a request.
			if (form.size() < 1)
				callback.onResult(true);
			else
				postEstateForm(form, callback);
		}
	}

	/**
	 * Loads imgUrl through ImageLoader2, with StoragePaths.picDir as the cache folder, into view;
	 * ThumbnailLoadCallback2 receives the requested width and height.
	 */
	void loadThumbnail(String imgUrl, int width, int height, ImageView view) {
		ImageLoader2.loadImage(imgUrl, StoragePaths.picDir, new ThumbnailLoadCallback2(this, width, height), view);
	}

	/**
	 * Uploads a local image file with "type" fixed to 0. "ptype"=1 is added only for large images,
	 * and "portrait" is "1" or "0". The work is wrapped in a PictureUploadTask and posted to a
	 * Handler, so it starts after the current message finishes, not inside this call.
	 */
	private void uploadImageFile(String imgPath, boolean large, boolean portrait, elvetec.Zhenfang.ResultCallback callback) {
		List<NameValuePair> imgParams = new ArrayList<NameValuePair>();
		imgParams.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		imgParams.add(new BasicNameValuePair("type", "0"));
		if (estateId != -1)
			imgParams.add(new BasicNameValuePair("tskId", "" + estateId));
		imgParams.add(new BasicNameValuePair("portrait", (portrait?"1":"0")));
		if(large) imgParams.add(new BasicNameValuePair("ptype", "1"));

		
		// queue the upload task
		PictureUploadTask asyncTask = new PictureUploadTask(this, imgParams, imgPath, callback);
		// new Handler() binds to the calling thread's Looper, so this method has to be called from
		// a thread that has one, such as the main thread.
		final Handler handler = new Handler();
		handler.post(asyncTask);
	}

	/**
	 * canEdit is not read. The bind methods use the editMode field, so callers set editMode before
	 * calling this.
	 */
	void refreshForMode(boolean canEdit) {
		refreshPage();
	}

	/**
	 * Shows a local image at once, then uploads it. A placeholder ImgData with id -1 and the local
	 * path as both URLs is put at the front of purposeInfo's image list, the grid is redrawn, and
	 * PortraitUploadCallback gets the upload result. A null or empty path does nothing.
	 */
	void addLocalImage(boolean largeOnly, boolean isPortrait, String imgPath) {
		if(imgPath != null && !imgPath.equals("")){
			if(purposeInfo.getImgdatas() == null){
				purposeInfo.setImgdatas(new ArrayList<UserPurposeInfo.ImgData>());
			}
			UserPurposeInfo.ImgData data = purposeInfo.createImgData(-1, imgPath, imgPath, (largeOnly?1:0), (isPortrait?1:0));
			purposeInfo.getImgdatas().add(0, data);
			// Tags the placeholder with the current estate so that the eid filter in
			// refreshPhotoGrid keeps it in the grid.
			if (estateId != -1)
				purposeInfo.getImgdatas().get(0).setEid(estateId);
			refreshPhotoGrid();
			uploadImageFile(imgPath, largeOnly, isPortrait, new PortraitUploadCallback(this));
		}
	}

	/**
	 * Copies one server entry into estateForm and all twelve tag flags, so that fields the user
	 * does not touch are sent back with their current values. Both roles take the price from
	 * getPriceid. Must run before the widgets that read estateForm are used.
	 */
	private void fillFormFromDetail(UserPurposeInfo.UserDetail userDetail) {
		estateForm.cityId = userDetail.getCid();
		estateForm.districtId = userDetail.getDid();
		estateForm.areaId = userDetail.getAid();
		estateForm.gardenId = userDetail.getGid();
		estateForm.cityId2 = userDetail.getCid2();
		estateForm.districtId2 = userDetail.getDid2();
		estateForm.areaId2 = userDetail.getAid2();
		estateForm.gardenId2 = userDetail.getGid2();
		estateForm.unitId = userDetail.getUnitid();
		estateForm.floor = userDetail.getFloor();
		estateForm.desc = userDetail.getDesc();
		estateForm.area = userDetail.getArea();
		estateForm.face = userDetail.getFace();
		estateForm.price = userDetail.getPriceid();
		estateForm.visitTime = userDetail.getVisittime();
		sellMark1 = userDetail.getSellMark1();
		sellMark2 = userDetail.getSellMark2();
		sellMark3 = userDetail.getSellMark3();
		sellMark4 = userDetail.getSellMark4();
		sellMark5 = userDetail.getSellMark5();
		sellMark6 = userDetail.getSellMark6();
		buyMark1 = userDetail.getBuyMark1();
		buyMark2 = userDetail.getBuyMark2();
		buyMark3 = userDetail.getBuyMark3();
		buyMark4 = userDetail.getBuyMark4();
		buyMark5 = userDetail.getBuyMark5();
		buyMark6 = userDetail.getBuyMark6();
	}

	/**
	 * Rebinds the current entry after a mode change. Only the edit roles rebind here: role 0
	 * through bindBuyerEditViews and role 1 through bindSellerDetailViews. The edit button then
	 * reads "保存" (save) in edit mode and "编辑" (edit) otherwise. With pageMode 2 it goes to
	 * StartActivity instead.
	 */
	final void refreshPage() {
		if (pageMode != 2) {
			switch (userRole) {
			case 0:
				bindBuyerEditViews();
				break;
			case 1:
				bindSellerDetailViews();
				break;
			}
			onLayoutBound();
			Button btnOperation = (Button) findViewById(R.id.edit);
			if (btnOperation != null && editMode) {
				btnOperation.setText("保存");
			} else if (btnOperation != null) {
				btnOperation.setText("编辑");
			}
		} else {
			startActivity(new Intent(this, StartActivity.class));
			finish();
		}
	}

	/**
	 * Replaces the scroll content with the default layout; initView uses it for roles outside 0–3.
	 */
	private void showDefaultInfoLayout() {
		mainScroll.removeAllViews();
		getLayoutInflater().inflate(R.layout.userinfo_def, mainScroll, true);
	}

	/**
	 * Shown when the user is not signed in; its two buttons open RegisterActivity and
	 * LoginActivity through onClick.
	 */
	private void showRegisterLayout() {
		mainScroll.removeAllViews();
		getLayoutInflater().inflate(R.layout.reginote, mainScroll, true);
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	/**
	 * Binds the add-listing layout (role 2) with an empty form. Most views are looked up without
	 * null checks, so the ids used here must exist in myinfo_sell3. initSellerView calls
	 * initPhotoGrid first because refreshPhotoGrid returns early while photoGrid is null.
	 */
	private void bindSellerViews() {
	    refreshPhotoGrid();

		sellAddButton = (TextView) findViewById(R.id.selladd);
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
		elevatorButton1 = (TextView) findViewById(R.id.elevator);
		elevatorButton1.setOnClickListener(this);
		sellAddButton.setOnClickListener(this);
		descEdit = (EditText) findViewById(R.id.udescedit);
		descEdit.setOnClickListener(this);

		// Runs EstateForm.clearSecondRegion and init before the rows are wired; the site row below
		// shows estateForm.cityName as it stands after these two calls.
		estateForm.clearSecondRegion();
		estateForm.init();
		
		if (sellAddButton != null)
			sellAddButton.setText("发布房源");
		
		// bind widgets to controls
		TextView label = (TextView) findViewById(R.id.garden1);
		LinearLayout row = (LinearLayout) findViewById(R.id.garden1LL);
		label.setOnClickListener(this);
		row.setOnClickListener(this);
		label = (TextView) findViewById(R.id.unit1);
		row = (LinearLayout) findViewById(R.id.unit1LL);
		label.setOnClickListener(this);
		row.setOnClickListener(this);
		label = (TextView) findViewById(R.id.floor1);
		row = (LinearLayout) findViewById(R.id.floorLL);
		label.setOnClickListener(this);
		row.setOnClickListener(this);
		label = (TextView) findViewById(R.id.area1);
		row = (LinearLayout) findViewById(R.id.area1LL);
		label.setOnClickListener(this);
		row.setOnClickListener(this);
		label = (TextView) findViewById(R.id.price1);
		row = (LinearLayout) findViewById(R.id.price1LL);
		label.setOnClickListener(this);
		row.setOnClickListener(this);
		label = (TextView) findViewById(R.id.face1);
		row = (LinearLayout) findViewById(R.id.face1LL);
		label.setOnClickListener(this);
		row.setOnClickListener(this);
		label = (TextView) findViewById(R.id.visittime1);
		label.setOnClickListener(this);
		label = (TextView) findViewById(R.id.visittime2);
		label.setOnClickListener(this);
		label = (TextView) findViewById(R.id.site1);
		if (label != null) label.setText(estateForm.cityName);
		label.setOnClickListener(this);
		row = (LinearLayout) findViewById(R.id.site1LL);
		row.setOnClickListener(this);
		// show_phone
		showPhoneCheck = (CheckBox) findViewById(R.id.show_phone);
		showPhoneCheck.setChecked(UserState.enabled);
		showPhoneCheck.setOnCheckedChangeListener(new PublicPhoneCheckListener(this));
		expandClickableArea(showPhoneCheck);
		
		updateDescAndHint();
	}
	
	/**
	 * Binds the edit-listing layout (role 1) from the entry at detailIndex. It returns before
	 * touching any view when there is no entry or the activity is finishing. Each row shows a
	 * formatted value. In edit mode the row keeps this activity as its click listener; otherwise
	 * the listener is removed and the label's compound drawables are cleared.
	 */
	private void bindSellerDetailViews()
	{
		if(purposeInfo == null 
				|| purposeInfo.getDetail() == null 
				|| purposeInfo.getDetail().size() == 0
				|| purposeInfo.getDetail().get(detailIndex) == null
				|| isFinishing())
			return;
		
	    refreshPhotoGrid();

		// button events
		sellAddButton = (TextView) findViewById(R.id.selladd);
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
		elevatorButton1 = (TextView) findViewById(R.id.elevator);
		elevatorButton1.setOnClickListener(this);
		sellAddButton.setOnClickListener(this);
		descEdit = (EditText) findViewById(R.id.udescedit);
		if (descEdit != null) descEdit.setOnClickListener(this);

		if (sellAddButton != null)
			sellAddButton.setText("修改房源");
		
		// Loads the entry into estateForm before the rows are filled, so that a save without edits
		// sends back the server values.
		fillFormFromDetail(purposeInfo.getDetail().get(detailIndex));

		TextView widget  = null;
		LinearLayout layout = null;
		String siteText = null;
		String tempText = null;
		float fText = 0;
		String timeText = null;
		String timeEndText = null;
		String timeStartText = null;
		boolean isShowPhone = false;
		
		// garden
		tempText = purposeInfo.getDetail().get(detailIndex).getGname();
		widget = (TextView) findViewById(R.id.garden1);
		layout = (LinearLayout) findViewById(R.id.garden1LL);
		if(tempText == null){
			tempText = "";
		}
		// In edit mode the row stays tappable. Otherwise its listener is removed and the label's
		// compound drawables are cleared. The same pattern repeats for each row below.
		if(widget != null && layout != null){
			widget.setText(tempText);
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				widget.setCompoundDrawables(null, null, null, null);
			}
		}
		// unit
		Unit unit = BaseInfoCache.getUnit(purposeInfo.getDetail().get(detailIndex).getUnitid());
		siteText = (unit != null ? unit.getName() : "不限");
		widget = (TextView) findViewById(R.id.unit1);
		layout = (LinearLayout) findViewById(R.id.unit1LL);
		if(widget != null && layout != null){
			widget.setText(siteText);
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				widget.setCompoundDrawables(null, null, null, null);
			}
		}
		// floor
		siteText = AppUtil.formatFloor(purposeInfo.getDetail().get(detailIndex).getFloor());
		widget = (TextView) findViewById(R.id.floor1);
		layout = (LinearLayout) findViewById(R.id.floorLL);
		if(widget != null && layout != null){
			widget.setText(siteText);
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				widget.setCompoundDrawables(null, null, null, null);
			}
		}
		// area
		fText = purposeInfo.getDetail().get(detailIndex).getArea();
		widget = (TextView) findViewById(R.id.area1);
		layout = (LinearLayout) findViewById(R.id.area1LL);
		// Area is shown as a whole number of square metres; for example 89.6 becomes "89平米", and 0
		// or less shows "不限".
		if(widget != null && fText > 0){
			widget.setText((int)fText + "平米");
		}else if(widget != null){
			widget.setText("不限");
		}
		if (widget != null && layout != null){
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				widget.setCompoundDrawables(null, null, null, null);
			}
		}
		// price(total)
		fText = purposeInfo.getDetail().get(detailIndex).getPriceid();
		widget = (TextView) findViewById(R.id.price1);
		layout = (LinearLayout) findViewById(R.id.price1LL);
		if(widget != null && fText > 0){
			widget.setText((int)fText + "万");
		}else if(widget != null){
			widget.setText("不限");
		}
		if(layout != null)
			layout.setOnClickListener(this);
		// face
		tempText = purposeInfo.getDetail().get(detailIndex).getFace();
		widget = (TextView) findViewById(R.id.face1);
		layout = (LinearLayout) findViewById(R.id.face1LL);
		if(widget != null && tempText != null && !tempText.equals("")){
			// getDirectionOr gets the raw face value as its own fallback, so a value it cannot map
			// is shown unchanged.
			widget.setText(AppUtil.getDirectionOr(tempText, tempText));
		}else if(widget != null){
			widget.setText("不限");
		}
		if (widget != null && layout != null){
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				widget.setCompoundDrawables(null, null, null, null);
			}
		}
		// visit time
		timeText = purposeInfo.getDetail().get(detailIndex).getVisittime();
		if(timeText != null && !timeText.equals("")){
			if(timeText.length()>5){
				timeStartText = timeText.substring(0, 5);
				timeEndText = timeText.substring(6, timeText.length());
			}
		}
		widget = (TextView) findViewById(R.id.visittime1);
		if(widget != null && timeText != null){
			widget.setText(timeStartText);
		}else if(widget != null){
			widget.setText("");
		}
		if(widget != null)
			widget.setOnClickListener(this);
		widget = (TextView) findViewById(R.id.visittime2);
		if(widget != null && timeEndText != null){
			widget.setText(timeEndText);
		}else if(widget != null){
			widget.setText("");
		}
		if(widget != null)
			widget.setOnClickListener(this);
		// The "showphone" value sets the checkbox only the first time it is found. Later rebinds
		// keep whatever the user has checked since then.
		isShowPhone = AppUtils.isNonZero(purposeInfo.getDetail().get(detailIndex).getShowphone());
		if (showPhoneCheck == null) {
			showPhoneCheck = (CheckBox) findViewById(R.id.show_phone);
			showPhoneCheck.setChecked(isShowPhone);
		}
		// site
		siteText = purposeInfo.getDetail().get(detailIndex).getCname();
		if(purposeInfo.getDetail().get(detailIndex).getDid() > 0)
			siteText += "·" + purposeInfo.getDetail().get(detailIndex).getDname();
		if(purposeInfo.getDetail().get(detailIndex).getAid() > 0)
			siteText += "·" + purposeInfo.getDetail().get(detailIndex).getAname();
		if(siteText == null || siteText.equals(""))
			siteText = "不限";
		widget = (TextView) findViewById(R.id.site1);
		layout = (LinearLayout) findViewById(R.id.site1LL);
		if(widget != null && layout != null){
			widget.setText(siteText);
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				widget.setCompoundDrawables(null, null, null, null);
			}
		}

		// bind buttons
		refreshMarkButtons(purposeInfo.getDetail().get(detailIndex));
		
		// bind description and hint
		updateDescAndHint();
		
		// scroll to top
		if (mainScroll != null) {
			// Rebinding can leave the scroll position anywhere, so the view returns to the top.
			mainScroll.scrollTo(0, 0);
		}
	}

	/**
	 * Binds the add-intention layout (role 3). Each view is null-checked, only click listeners are
	 * attached, and nothing is read from purposeInfo except through updateDescAndHint.
	 */
	private void bindBuyerAddViews() {
		buyAddButton = (TextView) findViewById(R.id.buyadd);
		if(buyAddButton != null){
		    buyAddButton.setOnClickListener(this);
		    buyAddButton.setText("发布意向");
		}
		descEdit = (EditText) findViewById(R.id.udesc);
		if(descEdit != null) descEdit.setOnClickListener(this);

		// site
		TextView regionTv = (TextView) findViewById(R.id.site1);
		if(regionTv != null)
			regionTv.setText(estateForm.cityName);
		View row = findViewById(R.id.site1LL);
		if(regionTv != null && row != null)
			row.setOnClickListener(this);

		// garden
		TextView label = (TextView) findViewById(R.id.garden1);
		row = findViewById(R.id.garden1LL);
		if(label != null && row != null)
			row.setOnClickListener(this);

		// unit
		label = (TextView) findViewById(R.id.unit1);
		row = findViewById(R.id.unit1LL);
		if(label != null && row != null)
			row.setOnClickListener(this);

		// price
		row = findViewById(R.id.buyprice1LL);
		if(row != null)
			row.setOnClickListener(this);
		label = (TextView) findViewById(R.id.priceid1);
		if(label != null)
			label.setOnClickListener(this);

		marriageButton = (TextView) findViewById(R.id.Marriageroom);
		if(marriageButton != null)
			marriageButton.setOnClickListener(this);
		needBuyButton = (TextView) findViewById(R.id.neddbuy);
		if(needBuyButton != null)
			needBuyButton.setOnClickListener(this);
		highDownButton = (TextView) findViewById(R.id.highdownpayment);
		if(highDownButton != null)
			highDownButton.setOnClickListener(this);
		buyScienceButton = (TextView) findViewById(R.id.buyScience);
		if(buyScienceButton != null)
			buyScienceButton.setOnClickListener(this);
		amountButton = (TextView) findViewById(R.id.amount);
		if(amountButton != null)
			amountButton.setOnClickListener(this);
		prettyDressButton = (TextView) findViewById(R.id.prettydress);
		if(prettyDressButton != null)
			prettyDressButton.setOnClickListener(this);

		updateDescAndHint();
	}
	
	/**
	 * Binds the edit-intention layout (role 0) from the entry at detailIndex. The tag buttons are
	 * wired before the guard, so they respond even before the entry has arrived. Everything after
	 * the guard needs a loaded entry.
	 */
	private void bindBuyerEditViews(){
	
		TextView editText = null;
		View row = null;
		LinearLayout layout = null;
		TextView regionTv = null;

		buyAddButton = (TextView) findViewById(R.id.buyadd);
		if(buyAddButton != null){
		    buyAddButton.setOnClickListener(this);
		    buyAddButton.setText("修改意向");
		}
		marriageButton = (TextView) findViewById(R.id.Marriageroom);
		if(marriageButton != null)
			marriageButton.setOnClickListener(this);
		needBuyButton = (TextView) findViewById(R.id.neddbuy);
		if(needBuyButton != null)
			needBuyButton.setOnClickListener(this);
		highDownButton = (TextView) findViewById(R.id.highdownpayment);
		if(highDownButton != null)
			highDownButton.setOnClickListener(this);
		buyScienceButton = (TextView) findViewById(R.id.buyScience);
		if(buyScienceButton != null)
			buyScienceButton.setOnClickListener(this);
		amountButton = (TextView) findViewById(R.id.amount);
		if(amountButton != null)
			amountButton.setOnClickListener(this);
		prettyDressButton = (TextView) findViewById(R.id.prettydress);
		if(prettyDressButton != null)
			prettyDressButton.setOnClickListener(this);
		
		if (purposeInfo == null 
		        || purposeInfo.getDetail() == null 
		        || purposeInfo.getDetail().size() == 0
		        || purposeInfo.getDetail().get(detailIndex) == null
		        || isFinishing())
		    return;

		// read estate form
		fillFormFromDetail(purposeInfo.getDetail().get(detailIndex));
			
		descEdit = (EditText) findViewById(R.id.udesc);
		if(descEdit != null) descEdit.setOnClickListener(this);

		int numText = 0;
		String tempText = null;
		
		// photo (thumbnail url)
		ImageView photoImg = (ImageView) findViewById(R.id.icon);
		tempText = purposeInfo.getDetail().get(detailIndex).getImgthumb();
		if(tempText != null && !tempText.equals("") && photoImg != null){
			loadThumbnail(tempText, 100, 100, photoImg);
			photoImg.setOnClickListener(photoClickListener);
			photoImg.setOnLongClickListener(photoLongClickListener);
		} else if (photoImg != null) {
		    photoImg.setOnLongClickListener(null);
		    photoImg.setOnClickListener(addPhotoClickListener);
		}
		
		// price
		row = findViewById(R.id.buyprice1LL);
		if(row != null)
			row.setOnClickListener(this);
		numText = purposeInfo.getDetail().get(detailIndex).getPriceid();
		editText = (TextView) findViewById(R.id.priceid1);
		if(editText != null){
			// A priceid of -1 or more is treated as an index for AppUtil.getAreaRangeOr; lower
			// values are formatted by AppUtil.getPriceRangeOr. Either way "不限" is the fallback.
			if(numText >= -1){
				editText.setText(AppUtil.getAreaRangeOr(numText, "不限"));
			}else{
				editText.setText(AppUtil.getPriceRangeOr(purposeInfo.getDetail().get(detailIndex).getPriceid(), "不限"));
			}
			editText.setOnClickListener(this);
		}
		
		// Out-of-range states are clamped to 0 before indexing buyStateLabels; for example 5
		// becomes 0 and shows "求购中".
		int state = purposeInfo.getDetail().get(detailIndex).getBuystate();
		if(state > 1 || state < 0){
			state = 0;
		}
		editText = (TextView) findViewById(R.id.ubuystate1);
		RelativeLayout stateLayout = (RelativeLayout) findViewById(R.id.ubuystateRL);
		if(editText != null && stateLayout != null){
			editText.setText(buyStateLabels[state]);
			stateLayout.setOnClickListener(this);
		}
		
		// site
		tempText = purposeInfo.getDetail().get(detailIndex).getCname();
		if(purposeInfo.getDetail().get(detailIndex).getDid() > 0)
			tempText += "·" + purposeInfo.getDetail().get(detailIndex).getDname();
		if(purposeInfo.getDetail().get(detailIndex).getAid() > 0)
			tempText += "·" + purposeInfo.getDetail().get(detailIndex).getAname();
		regionTv = (TextView) findViewById(R.id.site1);
		layout = (LinearLayout) findViewById(R.id.site1LL);
		if(regionTv != null && layout != null){
			regionTv.setText(tempText);
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				regionTv.setCompoundDrawables(null, null, null, null);
			}
		}
		
		// garden
		tempText = purposeInfo.getDetail().get(detailIndex).getGname();
		editText = (TextView) findViewById(R.id.garden1);
		layout = (LinearLayout) findViewById(R.id.garden1LL);
		// An empty garden in an intention shows "不限", where the seller form shows an empty label.
		if(tempText == null || tempText.equals(""))
			tempText = "不限";
		if(editText != null && layout != null){
			editText.setText(tempText);
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				editText.setCompoundDrawables(null, null, null, null);
			}
		}
		
		// unit
		Unit unit = BaseInfoCache.getUnit(purposeInfo.getDetail().get(detailIndex).getUnitid());
		String unitName = (unit != null ? unit.getName() : "不限");
		editText = (TextView) findViewById(R.id.unit1);
		layout = (LinearLayout) findViewById(R.id.unit1LL);
		if(editText != null && layout != null){
			editText.setText(unitName);
			if (editMode)
				layout.setOnClickListener(this);
			else {
				layout.setOnClickListener(null);
				editText.setCompoundDrawables(null, null, null, null);
			}
		}
		
		// second
		row = findViewById(R.id.secondyx);
		// The second region block is visible only when the entry has a positive second city id.
		// The second unit label reuses the first unit's name because the entry holds a single unit
		// id.
		if(purposeInfo.getDetail().get(detailIndex).getCid2() > 0 && row != null){
			row.setVisibility(View.VISIBLE);
			tempText = purposeInfo.getDetail().get(detailIndex).getCname2();
			if(purposeInfo.getDetail().get(detailIndex).getDid2() > 0)
				tempText += "·" + purposeInfo.getDetail().get(detailIndex).getDname2();
			if(purposeInfo.getDetail().get(detailIndex).getAid2() > 0)
				tempText += "·" + purposeInfo.getDetail().get(detailIndex).getAname2();
			regionTv = (TextView) findViewById(R.id.site2);
			layout = (LinearLayout) findViewById(R.id.site2LL);
			if(regionTv != null && layout != null){
				regionTv.setText(tempText);
				if (editMode)
					layout.setOnClickListener(this);
				else {
					layout.setOnClickListener(null);
					regionTv.setCompoundDrawables(null, null, null, null);
				}
			}
			
			// garden 2
			tempText = purposeInfo.getDetail().get(detailIndex).getGname2();
			editText = (TextView) findViewById(R.id.garden2);
			layout = (LinearLayout) findViewById(R.id.garden2LL);
			if(tempText == null || tempText.equals(""))
				tempText = "不限";
			if(editText != null && layout != null){
				editText.setText(tempText);
				if (editMode)
					layout.setOnClickListener(this);
				else {
					layout.setOnClickListener(null);
					editText.setCompoundDrawables(null, null, null, null);
				}
			}
			
			// unit 2
			editText = (TextView) findViewById(R.id.unit2);
			if(editText != null){
				editText.setText(unitName);
				if (editMode)
					editText.setOnClickListener(this);
				else {
					editText.setOnClickListener(null);
					editText.setCompoundDrawables(null, null, null, null);
				}
			}
		}else if(row != null){
			row.setVisibility(View.GONE);
		}
		
		// add / remove second region
		row = findViewById(R.id.addsecond);
		if (row != null) {
			if (editMode && purposeInfo.getDetail().get(detailIndex).getCid2() <= 0)
				row.setVisibility(View.VISIBLE);
			else
				row.setVisibility(View.INVISIBLE);
			row.setOnClickListener(this);
		}
		row = findViewById(R.id.delsecond);
		if (row != null) {
			if (editMode && purposeInfo.getDetail().get(detailIndex).getCid2() > 0)
				row.setVisibility(View.VISIBLE);
			else
				row.setVisibility(View.INVISIBLE);
			row.setOnClickListener(this);
		}
		
		// refresh buttons
		refreshMarkButtons(purposeInfo.getDetail().get(detailIndex));

		// bind description and hint
		updateDescAndHint();
		
		// scroll to top
		if (mainScroll != null) {
			mainScroll.scrollTo(0, 0);
		}
	}

	/**
	 * Wires the role-change row, fills the description and its counter, and switches between the
	 * read-only text and the editable field by editMode. The counter is 240 minus the description
	 * length; for example a 40-character description shows "还剩 200 个字". Roles other than 0 and 1
	 * show the full 240.
	 */
	private void updateDescAndHint() {
		TextView buyer_other = (TextView) findViewById(R.id.urole1);
		LinearLayout buyer_otherLL = (LinearLayout) findViewById(R.id.urole1LL);
		if (buyer_other != null)
			buyer_other.setOnClickListener(this);
		if (buyer_otherLL != null)
			buyer_otherLL.setOnClickListener(this);
		
		TextView wordsLimit = (TextView) findViewById(R.id.words_limit);
		TextView descText = (TextView) findViewById(R.id.udesc);
		if(userRole == 0 || userRole == 1) {
		    // For the edit roles a missing entry ends the method here, before the watcher,
		    // visibility and hint setup below.
		    if (purposeInfo == null 
	                || purposeInfo.getDetail() == null 
	                || purposeInfo.getDetail().get(detailIndex) == null
	                || isFinishing())
	            return;
		    
		    // set description
		    String desc = purposeInfo.getDetail().get(detailIndex).getDesc();
            // descEdit gets the raw value, which may be null, before the null is replaced by ""
            // for the static text and the counter.
            if(descEdit != null) descEdit.setText(desc);
            if (desc == null) desc = "";
            if(descText != null) descText.setText(desc);
		    
            // set wordlimit
			if(wordsLimit != null) wordsLimit.setText("还剩 " + (240 - desc.length()) + " 个字");
		} else {
			if(wordsLimit != null) wordsLimit.setText("还剩 240 个字");
		}
		// Puts the cursor at the end of the loaded text, then replaces the previous watcher so
		// only one DescriptionWatcher2 updates the counter.
		if (descEdit != null) {
			if(descEdit.getText() != null && !descEdit.getText().equals("")){
				descEdit.setSelection(descEdit.getText().length());
			}
			if(descWatcher != null)
				descEdit.removeTextChangedListener(descWatcher);
			descWatcher = new DescriptionWatcher2(this, wordsLimit);
			descEdit.addTextChangedListener(descWatcher);
		}
		View descLayout = findViewById(R.id.udescLL);
		// In edit mode the static text is hidden and the edit field and counter are shown, and
		// touches on the description area go to a HideKeyboardTouchListener; read mode shows the
		// static text and removes that listener.
		if (editMode) {
			if (descText != null)
				descText.setVisibility(View.GONE);
			if (descEdit != null)
				descEdit.setVisibility(View.VISIBLE);
			if (wordsLimit != null)
				wordsLimit.setVisibility(View.VISIBLE);
			if (descLayout != null)
				descLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
		} else {
			if (descText != null)
				descText.setVisibility(View.VISIBLE);
			if(descLayout != null)
				descLayout.setOnTouchListener(null);
		}
		// The hint is hidden only when the entry has at least one image and a non-empty
		// description; for the add roles it keeps the state onCreate gave it.
		if((userRole == 0 || userRole == 1) && purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().get(detailIndex) != null && !isFinishing()){
			if(purposeInfo.getImgdatas() != null && purposeInfo.getImgdatas().size() > 0 
					&& AppUtils.isNotEmpty(purposeInfo.getDetail().get(detailIndex).getDesc())){
				hintText.setVisibility(View.GONE);
			}else{
				hintText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows share-binding state from purposeInfo's sub-records, which must not be null. The mail
	 * label is reset to "未绑定" first. Each record with non-empty params is parsed as JSON into a
	 * ShareItem2: type 0 saves the email check state and marks the label "已绑定" once WeiboAuthPrefs
	 * reports it checked, and type 1 saves the phone with false. Parse errors are logged and the
	 * loop continues.
	 */
	final void bindShareStatus() {
		TextView mailLabel = (TextView) findViewById(R.id.bdmail1); // mail
		if (mailLabel != null)
			mailLabel.setText("未绑定");
		
		if(purposeInfo.getSondatas() != null){
			Gson gson = new Gson();
			ShareItem2 shareItem = null;
			for (int sdIndex = 0; sdIndex < purposeInfo.getSondatas().size(); sdIndex++) {
				SonData sonData = purposeInfo.getSondatas().get(sdIndex);
				
				if(!AppUtils.isNotEmpty(sonData.getParams())){
					continue;
				}
				
				switch (sonData.getType()) {
				case 0: // email
					try {
						shareItem = gson.fromJson(sonData.getParams(), ShareItem2.class);
						elvetec.Zhenfang.Share.WeiboAuthPrefs.saveEmailCheck(activity,
								shareItem.getContent(), shareItem.selected);
					} catch (JsonSyntaxException e) {
						Logger.logException(e);
					}
					if(elvetec.Zhenfang.Share.WeiboAuthPrefs.hasCheckedEmail(activity)){
						if (mailLabel != null)
							mailLabel.setText("已绑定");
						TextView mailIconLabel = (TextView) findViewById(R.id.bdmail0); // mail
						if (mailIconLabel != null){
							Drawable mailIcon = getResources().getDrawable(R.drawable.share_email);
							// setCompoundDrawables uses the drawable's own bounds, so the icon is
							// given fixed 64×64 pixel bounds first.
							mailIcon.setBounds(0, 0, 64, 64);
							mailIconLabel.setCompoundDrawables(mailIcon, null, null, null);
						}
					}
					break;
				case 1: // phone
					try {
						shareItem = gson.fromJson(sonData.getParams(), ShareItem2.class);
						elvetec.Zhenfang.Share.WeiboAuthPrefs.savePhoneCheck(activity,
								shareItem.getContent(), false);
					} catch (JsonSyntaxException e) {
						Logger.logException(e);
					}
					break;
				}
			}
		}
	}

	/**
	 * Sizes the grid for four square columns of side (screen width − 35dp) / 4, with one row's
	 * height at first. For example a 1080-pixel screen where 35dp is 105 pixels gives (1080 − 105)
	 * / 4 = 243 pixels. The adapter is bound to the same photoItems list that refreshPhotoGrid
	 * later fills.
	 */
	private void initPhotoGrid() {
		int itemSide = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 35.0F)) / 4;
		photoGrid = (GridView) findViewById(R.id.photo_gridview);
		
		PhotoGridBinder binder = new PhotoGridBinder(this, itemSide);
		photoAdapter = new elvetec.Zhenfang.adapter.ListViewAdapterHelper(getLayoutInflater(), binder);
		photoItems = new ArrayList<ImageItem>();
		photoAdapter.updateList(photoGrid, photoItems);
		photoGrid.getLayoutParams().height = itemSide;
		photoGrid.setColumnWidth(itemSide);
		
		photoGrid.setOnItemLongClickListener(new PhotoItemLongClickListener2(this));
		photoGrid.setOnItemClickListener(new PhotoItemClickListener2(this));
	}

	/**
	 * Offers three sources: a hand-drawn floor plan, the photo album and the camera.
	 * PhotoSourceChooser receives the chosen index.
	 */
	final void showPhotoSourceDialog() {
		ArrayList<String> source = new ArrayList<String>();
		source.add("手绘户型图");
		source.add("从相册中选择");
		source.add("使用照相机");
		showItemListDialogWithFlag("操作", source, -1, true, new PhotoSourceChooser(this));
	}

	/**
	 * Rebuilds photoItems and the grid height. Images whose eid equals estateId are collected,
	 * unless photosChanged swaps in uploadedImages. Non-portrait images are each inserted at the
	 * front, reversing their order, and a portrait image is put first. Example: data [a, p, c]
	 * with p the portrait gives [p, c, a], then an add tile, four items and a one-row height.
	 */
	final void refreshPhotoGrid() {
		if (purposeInfo == null || activity == null || photoGrid == null)
			return;

		ArrayList<ImgData> dataList = new ArrayList<ImgData>();
		ImageItem portrait = null;
		// Role 2 never takes images from purposeInfo here; it gets grid content only from
		// uploadedImages.
		if(userRole != 2 && purposeInfo.getImgdatas() != null){
			for (int i = 0; i < purposeInfo.getImgdatas().size(); i++) {
				if (purposeInfo.getImgdatas().get(i).getEid() == estateId) {
					dataList.add(purposeInfo.getImgdatas().get(i));
					if(purposeInfo.getImgdatas().get(i).getType() == 1)
						hasPortrait = true;
				}
			}
		}
		if(photosChanged){
			dataList = uploadedImages;
		}
		
		photosChanged = false;
		photoItems.clear();

		if (dataList != null) {
			for(int i=0; i<dataList.size(); i++){
				ImageItem item = new ImageItem();
				// Fields are filled crosswise by name: imageUrl holds the thumb URL, thumbUrl the
				// large URL, sourceId the image type and sortOrder the portrait flag.
				item.index = dataList.get(i).getImgid();
				item.imageUrl = dataList.get(i).getThumb();
				item.thumbUrl = dataList.get(i).getLarge();
				item.sourceId = dataList.get(i).getType();
				item.sortOrder = dataList.get(i).getPortrait();
				Logger.logInfo(logTag11, "[20140116]ImgDataList " + i + ":" + item.imageUrl + ",p=" + item.sortOrder);
				if (item.sortOrder != 1)
					photoItems.add(0, item);
				else
					portrait = item;
			}
		}
		if (portrait != null) {
			photoItems.add(0, portrait);
		}
		// The add tile, marked by selected = true, is appended only while there are fewer than 8
		// items.
		if (photoItems.size() < 8) {
			ImageItem add = new ImageItem();
			add.selected = true;
			photoItems.add(add);
		}
		Logger.logInfo(logTag11, "[20140116]ImgDataList.size()=" + photoItems.size());
		// More than four items need a second row: the height becomes two tile sides plus 25dp.
		// Four or fewer wrap their content.
		if (photoItems.size() > 4) {
		    int itemSide = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 35.0F)) / 4;
	        photoGrid.getLayoutParams().height = itemSide * 2 + AppUtils.dpToPx(activity, 25.0F);
		} else {
		    photoGrid.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		}
		photoAdapter.notifyAdapter(photoGrid);

		// The photo edit hint is shown when the entry has a thumbnail or purposeInfo has any image
		// data, and hidden otherwise.
		TextView tv = (TextView) findViewById(R.id.photo_edithint);
		if (tv != null && ((purposeInfo.getDetail() != null && detailIndex < purposeInfo.getDetail().size() && purposeInfo.getDetail().get(detailIndex) != null && AppUtils.isNotEmpty(purposeInfo.getDetail().get(detailIndex).getImgthumb())) || (purposeInfo.getImgdatas() != null && purposeInfo.getImgdatas().size() > 0)))
			tv.setVisibility(View.VISIBLE);
		else if (tv != null)
			tv.setVisibility(View.GONE);
	}

	/**
	 * Sets tabIndex from the role, falls back to the signed-in user id when userId is unset, and
	 * posts a PhotoLoadRunnable to the current thread's Handler.
	 */
	final void loadData() {
		if(userRole == 3 || userRole == 0)
			tabIndex = 0;
		if(userRole == 2 || userRole == 1)
			tabIndex = 1;
		Logger.logInfo(logTag11, "[MyInfo]loadData...uid:" + userId + ",myuid:" + UserState.getCidSetting());
		if (userId <= 0) {
			userId = UserState.getCidSetting();
		}
		new Handler().post(new PhotoLoadRunnable(this));
	}

	/**
	 * Used for role 0 after a clip: shows the local file in the single icon at 100×100, then
	 * uploads it as a normal, non-portrait image with BuyerPictureUploadCallback2 bound to that
	 * icon. A null or empty photoPath does nothing.
	 */
	private void reloadPhotoThumb() {
		if(photoPath == null || photoPath.equals(""))
			return;
		ImageView view = (ImageView) findViewById(R.id.icon);
		loadThumbnail(photoPath, 100, 100, view);
		uploadImageFile(photoPath, false, false, new BuyerPictureUploadCallback2(this, view));
	}
	
	/**
	 * Returns the image id of the first image whose thumb URL equals the entry's thumbnail URL.
	 * Any missing list, entry or thumbnail, or a failed match, gives 0.
	 */
	final int findThumbImageId() {
	    int imgId = 0;
	    if (purposeInfo == null) return imgId;
	    if (purposeInfo.getDetail() == null) return imgId;
	    if (purposeInfo.getDetail().size() <= 0) return imgId;
	    if (detailIndex >= purposeInfo.getDetail().size()) return imgId;
	    if (purposeInfo.getDetail().get(detailIndex).getImgthumb() == null) return imgId;
	    if (purposeInfo.getImgdatas() == null) return imgId;
	    
	    for (int i = 0; i < purposeInfo.getImgdatas().size(); i++) {
	        if (purposeInfo.getDetail().get(detailIndex).getImgthumb().equals(purposeInfo.getImgdatas().get(i).getThumb()))
	            return purposeInfo.getImgdatas().get(i).getImgid();
	    }
	    return imgId;
	}

	/**
	 * Adds the login id and makes sure a "desc" parameter exists, adding "暂无填写" when it is
	 * missing, then posts an UserInfoUpdateTask with callback to a new Handler on the calling
	 * thread. A null form does nothing, and callback is not called.
	 */
	protected void postEstateForm(List<NameValuePair> form, elvetec.Zhenfang.ResultCallback callback) {
		if (form != null) {
			form.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));

			boolean hasDesc = false;
			for (int i = 0; i < form.size(); i++) {
				NameValuePair param = form.get(i);
				if (param != null && "desc".equals(param.getName())) {
					hasDesc = true;
					break;
				}
			}
			if (!hasDesc) {
				form.add(new BasicNameValuePair("desc", "暂无填写"));
			}
			
			new Handler().post(new UserInfoUpdateTask(this, form, callback));
		}
	}

	/**
	 * Sends a binding request with "type" 2 and the account kind as "btype", shows a progress
	 * dialog first, and hands the result to UnbindCallback.
	 */
	public void bindAccount(int accountType) {
		List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
		requestParam.add(new BasicNameValuePair("lgid", "" + AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		requestParam.add(new BasicNameValuePair("btype", "" + (accountType)));
		requestParam.add(new BasicNameValuePair("type", "2"));
		showLayoutDialog(R.string.is_doing);
		UserBinding.Do(activity, requestParam, new UnbindCallback(this, accountType));
	}

	/**
	 * Chooses the layout: the register prompt when not signed in, the seller layout for roles 1
	 * and 2, the buyer layout for roles 0 and 3, and the default layout otherwise. pageMode 2
	 * sends the user to StartActivity instead.
	 */
	public void initView() {
	    if (pageMode != 2) {
	        if (!UserState.isSettingEnabled()) { // not logged in
	            showRegisterLayout();
            } else if (userRole == 2 || userRole == 1) {
                initSellerView();
            } else if (userRole == 0 || userRole == 3) {
                initBuyerView();
            } else {
                showDefaultInfoLayout();
            }
	        onLayoutBound();
        } else {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
	}

	/**
	 * Inflates myinfo_sell3 and binds it for adding (role 2) or editing (role 1). initPhotoGrid
	 * must run before either bind method, because both call refreshPhotoGrid, which does nothing
	 * while photoGrid is null.
	 */
	@SuppressLint("NewApi")
    public void initSellerView() {
		Logger.logInfo(logTag11, "[MyInfo]initSellerView...");
		mainScroll.removeAllViews();
		getLayoutInflater().inflate(R.layout.myinfo_sell3, mainScroll, true);
		if (userRole == 2) {
			if (titleText != null)
				titleText.setText("添加物业");
			initPhotoGrid();
			bindSellerViews();
		} else {
		    initPhotoGrid();
			if (titleText != null){
				titleText.setText("修改房源");
			}
			bindSellerDetailViews();
		}
	}

	/**
	 * Inflates myinfo_addbuy3 and binds it for adding (role 3) or editing (role 0); this layout
	 * has no photo grid, so initPhotoGrid is not called.
	 */
	@SuppressLint("NewApi")
    public void initBuyerView() {
		Logger.logInfo(logTag11, "[MyInfo]initBuyerView...");
		mainScroll.removeAllViews();
		getLayoutInflater().inflate(R.layout.myinfo_addbuy3, mainScroll, true);
		if (userRole == 3) {
			if (titleText != null)
				titleText.setText("添加意向");
			bindBuyerAddViews();
		} else {
			if (titleText != null)
				titleText.setText("修改意向");
			bindBuyerEditViews();
		}
	}

	// handles garden, region, picked photo and clipped photo results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfo(logTag11, "[MyInfo]onActivityResult...resultCode=" + resultCode + ",requestCode=" + requestCode);
        TextView tv = null;

        switch (resultCode) {
        case 4: // garden selected
            if (requestCode == R.id.garden1) { // first garden
                estateForm.districtId = data.getExtras().getInt("did");
                estateForm.areaId = data.getExtras().getInt("aid");
                estateForm.gardenId = data.getExtras().getInt("id");
                estateForm.gardenName = data.getExtras().getString("name");
                estateForm.cityName = CityCache.getCityName(estateForm.cityId);
                // The first-garden result carries no city id, so cityId keeps its earlier value
                // and cityName is looked up again from CityCache before the district list loads
                // into SiteOneLoadCallback.
                DistListCache.getDistList(estateForm.cityId, new SiteOneLoadCallback(this));
                tv = (TextView) findViewById(R.id.garden1);
                if (tv != null)
                    tv.setText(estateForm.gardenName);
            } else if (requestCode == R.id.garden2) { // second garden
                // Only role 0 has a second region; for other roles a second-garden result is
                // ignored.
                if (userRole == 0) {
                    estateForm.cityId2 = data.getExtras().getInt("cid");
                    estateForm.districtId2 = data.getExtras().getInt("did");
                    estateForm.areaId2 = data.getExtras().getInt("aid");
                    estateForm.gardenId2 = data.getExtras().getInt("id");
                    estateForm.gardenName2 = data.getExtras().getString("name");
                    estateForm.cityName2 = CityCache.getCityName(estateForm.cityId2);
                    DistListCache.getDistList(estateForm.cityId2, new SiteTwoLoadCallback(this));
                    tv = (TextView) findViewById(R.id.garden2);
                    if (tv != null)
                        tv.setText(estateForm.gardenName2);
                }
            }
            break;
        case 10000: // region selected
            if (requestCode == R.id.site1) { // first region
                if(estateForm == null) estateForm = new EstateForm(this);
                estateForm.cityId = data.getExtras().getInt("cid");
                estateForm.districtId = data.getExtras().getInt("did");
                estateForm.areaId = data.getExtras().getInt("aid");
                estateForm.cityName = data.getExtras().getString("CName");
                estateForm.districtName = data.getExtras().getString("DName");
                estateForm.areaName = data.getExtras().getString("AName");
                tv = (TextView) findViewById(R.id.site1);
                if (tv != null) {
                    String region = estateForm.cityName;
                    if (estateForm.districtId > 0)
                        region += "·" + estateForm.districtName;
                    if (estateForm.areaId > 0)
                        region += "·" + estateForm.areaName;
                    tv.setText(region);
                }
                // When an existing entry is loaded and the new region differs from it, the chosen
                // garden is cleared to id 0 with the label "不限" for role 0 or "请选择" otherwise. For
                // role 1, submitForm then refuses to save until a garden is picked again.
                if (purposeInfo != null
                        && purposeInfo.getDetail() != null 
                        && purposeInfo.getDetail().size() > 0 
                        && detailIndex < purposeInfo.getDetail().size()
                        && (estateForm.areaId != purposeInfo.getDetail().get(detailIndex).getAid()
                        || estateForm.districtId != purposeInfo.getDetail().get(detailIndex).getDid()
                        || estateForm.cityId != purposeInfo.getDetail().get(detailIndex).getCid())) {
                    tv = (TextView) findViewById(R.id.garden1);
                    if (tv != null) {
                        if (userRole == 0)
                            tv.setText("不限");
                        else
                            tv.setText("请选择");
                        estateForm.gardenId = 0;
                        estateForm.gardenName = null;
                    }
                }
            } else if (requestCode == R.id.site2) { // second region
                if (userRole == 0) {
                    if(estateForm == null) estateForm = new EstateForm(this);
                    estateForm.cityId2 = data.getExtras().getInt("cid");
                    estateForm.districtId2 = data.getExtras().getInt("did");
                    estateForm.areaId2 = data.getExtras().getInt("aid");
                    estateForm.cityName2 = data.getExtras().getString("CName");
                    estateForm.districtName2 = data.getExtras().getString("DName");
                    estateForm.areaName2 = data.getExtras().getString("AName");
                    tv = (TextView) findViewById(R.id.site2);
                    if (tv != null) {
                        String region = estateForm.cityName2;
                        if (estateForm.districtId2 > 0)
                            region += "·" + estateForm.districtName2;
                        if (estateForm.areaId2 > 0)
                            region += "·" + estateForm.areaName2;
                        tv.setText(region);
                    }
                    if (purposeInfo != null
                            && purposeInfo.getDetail() != null 
                            && purposeInfo.getDetail().size() > 0 
                            && detailIndex < purposeInfo.getDetail().size()
                            && (estateForm.areaId2 != purposeInfo.getDetail().get(detailIndex).getAid2()
                            || estateForm.districtId2 != purposeInfo.getDetail().get(detailIndex).getDid2()
                            || estateForm.cityId2 != purposeInfo.getDetail().get(detailIndex).getCid2())) {
                        tv = (TextView) findViewById(R.id.garden2);
                        if (tv != null) {
                            tv.setText("不限");
                            estateForm.gardenId2 = 0;
                            estateForm.gardenName2 = null;
                        }
                    }
                }
            }
            break;
        default:
            // Handles a clipped image at photoPath when that file exists. Role 0 replaces the
            // single icon. Role 2 keeps it locally through uploadedImages, and allows only one
            // request-1003 image, marked "huxing". Role 1 uploads at once when an estate id is
            // known and otherwise keeps the image locally like role 2.
            if (requestCode == 1003 || requestCode == 1004) { // clipped picture
                Logger.logInfo(logTag11, "[MyInfo]CAMERA_CLIP_CODE...photoName=" + photoPath);
                File file = new File(photoPath);
                if (file != null && file.exists()) {
                    if(userRole == 0) {
                        reloadPhotoThumb();
                    } else if(userRole == 2) {
                        if (requestCode == 1003) {
                            if (picturePaths != null) {
                                for (int i = 0; i < picturePaths.size(); i++) {
                                    if (picturePaths.get(i).equals("huxing")) {
                                        AppUtils.showToastRes(activity, R.string.has_house_style_pic);
                                        // This early return also skips super.onActivityResult and
                                        // does not record the path.
                                        return;
                                    }
                                }
                            }
                            picturePaths.add("huxing");
                        }
                        
                        // add image to photogrid
                        if(purposeInfo.getImgdatas() == null){
                            purposeInfo.setImgdatas(new ArrayList<UserPurposeInfo.ImgData>());
                        }
                        ImgData imgData = purposeInfo.createImgData(
                                -1,
                                photoPath,
                                photoPath,
                                0,
                                0);
                        purposeInfo.getImgdatas().add(0, imgData);
                        photosChanged = true;
                        uploadedImages.add(0, imgData);
                        refreshPhotoGrid();
                        
                    } else if(userRole == 1) {
                        // For role 1, request 1003 uploads as a large-only image. Otherwise an
                        // existing estate gets a normal upload, and a new estate keeps the 1004
                        // image locally until it has an id.
                        if (requestCode == 1003) {
                            addLocalImage(true, false, photoPath);
                        } else if (estateId != -1) {
                            addLocalImage(false, false, photoPath);
                        } else if (requestCode == 1004) {
                            // add image to photogrid
                            if(purposeInfo.getImgdatas() == null){
                                purposeInfo.setImgdatas(new ArrayList<UserPurposeInfo.ImgData>());
                            }
                            ImgData imgData = purposeInfo.createImgData(
                                    -1,
                                    photoPath,
                                    photoPath,
                                    0,
                                    0);
                            purposeInfo.getImgdatas().add(0, imgData);
                            photosChanged = true;
                            uploadedImages.add(0, imgData);
                            refreshPhotoGrid();
                        }
                    }
                    picturePaths.add(photoPath);
                }
            } else if (requestCode == 1001 || requestCode == 1002) { // picture from gallery or camera
                Logger.logInfo(logTag11, "[MyInfo]data=" + data + ",photoName=" + photoPath);

                Bitmap img = null;
                if (requestCode == 1001) {
                    if (data != null)
                        img = Utility.getPhtoRequestBitmap(this, data);
                } else if (requestCode == 1002 && photoPath != null) {
                    img = BitmapUtils.decodeScaledBitmap(photoPath, 1080, 1080);
                }
                
                int degree = BitmapUtils.readPictureDegree(photoPath);
                if (degree != 0) img = BitmapUtils.rotate(img, degree);

                if (img != null) {
                    // The bitmap is recycled right after saving, because only the file at
                    // photoPath is used from here on.
                    AppUtils.saveAsJpeg(img, photoPath);
                    img.recycle();
                    System.gc();
                    
                    if(!AppUtils.isNotEmpty(photoPath) || !new File(photoPath).exists()) {
                        AppUtils.showToastRes(this, R.string.not_exist);
                        return;
                    }
                    Intent intent = new Intent(activity, ClipActivity.class);
                    intent.putExtra("path", photoPath);
                    intent.putExtra("limit", false);
                    startActivityForResult(intent, 1004);
                } else {
                    Logger.logInfo(logTag11, "[MyInfo]img is null");
                }
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_icon:
            // The back icon returns to the listings screen for seller roles and to the intentions
            // screen for buyer roles, finishing this one; other roles just finish.
            if (userRole == 1 || userRole == 2) {
                startActivity(new Intent(getApplicationContext(), MyListingsActivity.class));
                finish();
            } else if (userRole == 0 || userRole == 3) {
                startActivity(new Intent(getApplicationContext(), MyIntention.class));
                finish();
            } else
                finish();
            break;
        case R.id.setting:
            startActivity(new Intent(activity, SettingActivity.class));
            break;
        case R.id.share_email:
        case R.id.bdmail1LL:
        case R.id.bdmail1: // mail
            Intent launchNextIntent = new Intent(activity, ShareSelViewActivity.class);
            launchNextIntent.putExtra("type", 0);
            startActivity(launchNextIntent);
            break;
        case R.id.edit: // edit
        case R.id.selladd: // seller add button
        case R.id.buyadd: // buyer add button
            // Outside edit mode a tap switches into it. In edit mode the role's required fields
            // and at least one tag are checked, a progress toast is shown, and the form is
            // submitted. Role 2 needs every basic field; role 3 needs region, price and unit;
            // roles 0 and 1 skip the field check.
            if (editMode) {
                if (userRole == 2) {
                    // areaId must be 0 or more, while the other ids only have to be above -2; for
                    // example areaId -1 fails this check and shows the "fill in the basics" toast.
                    if (estateForm.cityId <= -2
                            || estateForm.districtId <= -2
                            || estateForm.areaId <= -1
                            || (estateForm.cityName == null || estateForm.cityName.equals(""))
                            || (estateForm.districtName == null || estateForm.districtName.equals(""))
                            || (estateForm.areaName == null || estateForm.areaName.equals(""))
                            || estateForm.price <= -2
                            || !(estateForm.area > -2f) // area
                            || estateForm.unitId <= -2 // unit
                            || (estateForm.face == null || estateForm.face.equals(""))
                            || (estateForm.floor == null || estateForm.floor.equals(""))
                            || (estateForm.gardenName == null  || estateForm.gardenName.equals("")) // garden
                    ) {
                        AppUtils.showToastText(activity, "请把基本信息填写完整");
                        break;
                    }
                } else if (userRole == 3) {
                    if (estateForm.cityId <= -2
                            || estateForm.districtId <= -2
                            || estateForm.areaId <= -1
                            || (estateForm.cityName == null || estateForm.cityName.equals(""))
                            || (estateForm.districtName == null || estateForm.districtName.equals(""))
                            || (estateForm.areaName == null || estateForm.areaName.equals(""))
                            || estateForm.price <= -2
                            || estateForm.unitId <= -2 // unit
                    ) {
                        AppUtils.showToastText(activity, "请把基本信息填写完整");
                        break;
                    }
                    
                }
                
                if (userRole != 2 && userRole != 1) {
                    if (buyMark1 == 0 && buyMark2 == 0 && buyMark3 == 0 && buyMark4 == 0
                            && buyMark5 == 0 && buyMark6 == 0) {
                        AppUtils.showToastText(activity, "请至少选择一个标签");
                        break;
                    }
                    
                    if (userRole == 3)
                        AppUtils.showToastText(activity, "正在上传意向");
                    else
                        AppUtils.showToastText(activity, "正在修改意向");
                } else {
                    if (sellMark1 == 0 && sellMark2 == 0 && sellMark3 == 0
                            && sellMark4 == 0 && sellMark5 == 0 && sellMark6 == 0) {
                        AppUtils.showToastText(activity, "请至少选择一个标签");
                        break;
                    }
                    if (userRole == 2) {
                        AppUtils.showToastText(activity, "正在上传房源");
                    } else {
                        AppUtils.showToastText(activity, "正在修改房源");
                    }
                }
                // Removing the add buttons' listeners stops further taps from starting a second
                // submit while SaveResultListener waits for the result.
                if (buyAddButton != null)
                    buyAddButton.setOnClickListener(null);
                if (sellAddButton != null)
                    sellAddButton.setOnClickListener(null);
                // save edit
                submitForm(new SaveResultListener(this));
            } else {
                if(estateForm != null){
                    // switch to edit mode
                    estateForm.init();
                    editMode = !editMode;
                    refreshForMode(editMode);
                }
            }
            break;
        case R.id.site1:
        case R.id.site1LL: {
            // Pre-selects the region from estateForm when it has a positive city id. For an
            // existing edit-role entry the city comes from the "CityID" preference and the
            // district and area from the entry. Otherwise it uses that preference with district
            // and area -1. The result arrives as resultCode 10000 with requestCode R.id.site1.
            Intent intent = new Intent(activity, DiyuSelectorActivity.class);
            intent.putExtra("nearby", false);
            intent.putExtra("SelectCity", true);
            if (estateForm != null && estateForm.cityId > 0) {
                intent.putExtra("cid", estateForm.cityId);
                intent.putExtra("did", estateForm.districtId);
                intent.putExtra("aid", estateForm.areaId);
            } else if (purposeInfo != null
                    && purposeInfo.getDetail() != null
                    && purposeInfo.getDetail().size() > 0
                    && detailIndex < purposeInfo.getDetail().size()
                    && purposeInfo.getDetail().get(detailIndex).getCid() > 0
                    && (userRole == 1 || userRole == 0)) {
                intent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
                intent.putExtra("did", purposeInfo.getDetail().get(detailIndex).getDid());
                intent.putExtra("aid", purposeInfo.getDetail().get(detailIndex).getAid());
            } else {
                intent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
                intent.putExtra("did", -1);
                intent.putExtra("aid", -1);
            }
            intent.putExtra("no_limit", false);
            startActivityForResult(intent, R.id.site1);
            break;
        }
        case R.id.site2LL:
        case R.id.site2: {
            Intent intent = new Intent(activity, DiyuSelectorActivity.class);
            if (estateForm != null && estateForm.cityId2 > 0) {
                intent.putExtra("cid", estateForm.cityId2);
                intent.putExtra("did", estateForm.districtId2);
                intent.putExtra("aid", estateForm.areaId2);
            } else if (purposeInfo != null
                    && purposeInfo.getDetail() != null
                    && purposeInfo.getDetail().size() > 0
                    && detailIndex < purposeInfo.getDetail().size()
                    && purposeInfo.getDetail().get(detailIndex).getCid2() > 0) {
                intent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
                intent.putExtra("did", purposeInfo.getDetail().get(detailIndex).getDid2());
                intent.putExtra("aid", purposeInfo.getDetail().get(detailIndex).getAid2());
            } else {
                intent.putExtra("cid", AppUtil.getIntPref(activity, "CityID", 0));
                intent.putExtra("did", -1);
                intent.putExtra("aid", -1);
            }
            // The second region picker is opened with "no_limit" true, unlike the first.
            intent.putExtra("no_limit", true);
            startActivityForResult(intent, R.id.site2);
            break;
        }
        case R.id.garden1:
        case R.id.garden1LL: {
            Intent intent = new Intent(activity, SearchListActivity.class);
            if (estateForm != null && estateForm.cityId > 0) {
                intent.putExtra("cid", estateForm.cityId);
                intent.putExtra("did", estateForm.districtId);
                intent.putExtra("aid", estateForm.areaId);
            } else if (purposeInfo != null
                    && purposeInfo.getDetail() != null
                    && purposeInfo.getDetail().size() > 0
                    && detailIndex < purposeInfo.getDetail().size()) {
                intent.putExtra("cid", purposeInfo.getDetail().get(detailIndex).getCid());
                intent.putExtra("did", purposeInfo.getDetail().get(detailIndex).getDid());
                intent.putExtra("aid", purposeInfo.getDetail().get(detailIndex).getAid());
            }
            // Both garden rows open SearchListActivity with "type" 4 and the user's role as
            // "from"; the chosen garden comes back as resultCode 4.
            intent.putExtra("type", 4);
            intent.putExtra("from", UserState.getRole());
            startActivityForResult(intent, R.id.garden1);
            break;
        }
        case R.id.garden2:
        case R.id.garden2LL: {
            Intent intent = new Intent(activity, SearchListActivity.class);
            if (estateForm != null && estateForm.cityId2 > 0) {
                intent.putExtra("cid", estateForm.cityId2);
                intent.putExtra("did", estateForm.districtId2);
                intent.putExtra("aid", estateForm.areaId2);
            } else if (purposeInfo != null
                    && purposeInfo.getDetail() != null
                    && purposeInfo.getDetail().size() > 0
                    && detailIndex < purposeInfo.getDetail().size()) {
                intent.putExtra("cid", purposeInfo.getDetail().get(detailIndex).getCid2());
                intent.putExtra("did", purposeInfo.getDetail().get(detailIndex).getDid2());
                intent.putExtra("aid", purposeInfo.getDetail().get(detailIndex).getAid2());
            }
            intent.putExtra("type", 4);
            intent.putExtra("from", UserState.getRole());
            startActivityForResult(intent, R.id.garden2);
            break;
        }
        case R.id.unit1:
        case R.id.unit1LL: {
            // The add roles open the unit list at index 0. The edit roles preselect
            // estateForm.unitId when set, or else the entry's unit id. For role 1 the index is
            // lowered by one because onCreate leaves "不限" out of unitOptions for seller roles; for
            // example unit id 3 preselects index 2.
            if (userRole == 3 || userRole == 2) {
                showItemListDialog("户型", unitOptions, 0, new UnitASelectListener(this));
            } else {
                int index = -1;
                if (estateForm != null && estateForm.unitId > -2)
                    index = estateForm.unitId;
                else if (purposeInfo != null
                        && purposeInfo.getDetail() != null
                        && purposeInfo.getDetail().size() > 0
                        && detailIndex < purposeInfo.getDetail().size()) {
                    index = purposeInfo.getDetail().get(detailIndex).getUnitid();
                }
                if (userRole == 1)
                    index--;
                showItemListDialog("户型", unitOptions, index, new UnitBSelectListener(this));
            }
            break;
        }

        case R.id.area1:
        case R.id.area1LL: {
            String sideLengthText = "";
            // Only role 1 prefills the area dialog, truncating to whole square metres; other roles
            // start empty.
            if (userRole == 1) {
                if (estateForm != null && estateForm.area > -2) {
                    sideLengthText = "" + (int) (estateForm.area);
                } else if (purposeInfo != null
                        && purposeInfo.getDetail() != null
                        && purposeInfo.getDetail().size() > 0
                        && detailIndex < purposeInfo.getDetail().size()) {
                    sideLengthText = "" + (int) (purposeInfo.getDetail().get(detailIndex).getArea());
                }
            }
            showOptionDialog("物业面积", sideLengthText, "平米", 4, InputType.TYPE_CLASS_NUMBER,new AreaListener(this));
            break;
        }
        case R.id.price1:
        case R.id.price1LL: {
            // Role 1 prefills the price dialog with the entry's priceid, or "50" without an entry,
            // and role 2 opens it empty. The two roles use different listeners, and other roles do
            // nothing here.
            if (userRole == 1) {
                String iniParams = "50";
                if (purposeInfo != null
                        && purposeInfo.getDetail() != null
                        && purposeInfo.getDetail().size() > 0
                        && detailIndex < purposeInfo.getDetail().size())
                    iniParams = "" + purposeInfo.getDetail().get(detailIndex).getPriceid();
                showOptionDialog("总价", iniParams, "万", 5, InputType.TYPE_CLASS_NUMBER,new PriceListener(this));
            } else if (userRole == 2) {
                showOptionDialog("总价", "", "万", 5, InputType.TYPE_CLASS_NUMBER,new PriceInputListener(this));
            }
            break;
        }
        case R.id.buyprice1LL:
        case R.id.priceid1: {
            // For role 0, a negative priceid is first mapped through AppUtil.mapIndex, and the
            // dialog preselects priceId + 1, so -1 selects the first option. Role 3 always starts
            // at option 0.
            if (userRole == 0) {
                if (purposeInfo != null
                        && purposeInfo.getDetail() != null
                        && purposeInfo.getDetail().size() > 0
                        && detailIndex < purposeInfo.getDetail().size()) {
                    int priceId = purposeInfo.getDetail().get(detailIndex).getPriceid();
                    if (priceId < 0)
                        priceId = AppUtil.mapIndex(purposeInfo.getDetail().get(detailIndex).getPriceid());
                    showItemListDialog("价格选择", priceOptions, (priceId + 1), new PriceSelectListener2(this));
                }
            } else if (userRole == 3) {
                showItemListDialog("价格选择", priceOptions, 0, new PriceItemClickListener2(this));
            }
            break;
        }
        case R.id.floor1:
        case R.id.floorLL: {
            String floorText = null;
            String floorFirst = null;
            if (userRole == 1) {
                if (purposeInfo != null
                        && purposeInfo.getDetail() != null
                        && purposeInfo.getDetail().size() > 0
                        && detailIndex < purposeInfo.getDetail().size()) {
                    floorText = purposeInfo.getDetail().get(detailIndex).getFloor();
                    // The saved floor is "a/b": a fills the dialog's first field, b its second.
                    if (floorText != null && floorText.indexOf("/") >= 0) {
                        // For "12/30", floorFirst becomes "12" and floorText "30"; a value without
                        // a slash stays whole in floorText and leaves floorFirst null.
                        floorFirst = floorText.substring(0, floorText.indexOf("/"));
                        floorText = floorText.substring(floorText.indexOf("/") + 1);
                    }
                }
            }
            showChoiceDialog("楼层", floorText, floorFirst, "楼", 4, InputType.TYPE_CLASS_NUMBER, new FloorListener(this));
            break;
        }
        case R.id.face1:
        case R.id.face1LL:
            // The saved face is used as the list index; a value that does not parse as an integer
            // preselects -1.
            String faceStr = "0";
            if (userRole == 1) {
                if (estateForm != null && estateForm.face != null) {
                    faceStr = estateForm.face;
                } else if (purposeInfo != null
                        && purposeInfo.getDetail() != null
                        && purposeInfo.getDetail().size() > 0
                        && detailIndex < purposeInfo.getDetail().size()) {
                    faceStr = purposeInfo.getDetail().get(detailIndex).getFace();
                }
            }
            showItemListDialog("朝向", AppUtils.toArrayList(AppUtil.directions), AppUtil.parseIntOrDefault(faceStr, -1),new FaceSelectListener2(this));
            break;

        case R.id.visittime1:
        case R.id.visittime2:
            String startText = "";
            String endText = "";
            // The form's visit time is cleared as soon as the dialog opens. submitForm sends any
            // non-null value, so until VisitTimeListener stores a new one this empty string is
            // what gets sent.
            estateForm.visitTime = "";
            if (userRole == 1) {
                if (purposeInfo != null
                        && purposeInfo.getDetail() != null
                        && purposeInfo.getDetail().size() > 0
                        && detailIndex < purposeInfo.getDetail().size()) {
                    String timeStr = purposeInfo.getDetail().get(detailIndex).getVisittime();
                    // Prefilling needs at least 11 characters, the length of a value like
                    // "09:00-18:00", before it is split around index 5.
                    if (timeStr != null && !timeStr.equals("") && timeStr.length() >= 11) {
                        startText = timeStr.substring(0, 5); // start time
                        endText = timeStr.substring(6, timeStr.length()); // end time
                    }
                }
            }
            showInputDialog("约看时间", "请选择约看时间段：", startText, endText,new VisitTimeListener(this));
            break;

        case R.id.only:
            // Each tag button toggles by comparing the class of its current background drawable
            // with that of "select": selected goes back to "cormers_btn" with the "xiabiao" text
            // colour and flag 0, anything else becomes selected with flag 1. The buttons below
            // repeat this for their own flags.
            if(onlyButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                onlyButton.setBackgroundResource(R.drawable.cormers_btn);
                onlyButton.setTextColor(getResources().getColor(R.color.xiabiao));
                sellMark1 = 0;
            }else{
                onlyButton.setBackgroundResource(R.drawable.select);
                onlyButton.setTextColor(getResources().getColor(R.color.white));
                sellMark1 = 1;
            }
            break;
        case R.id.science:
            if(scienceButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                scienceButton.setBackgroundResource(R.drawable.cormers_btn);
                scienceButton.setTextColor(getResources().getColor(R.color.xiabiao));
                sellMark2 = 0;
            }else{
                scienceButton.setBackgroundResource(R.drawable.select);
                scienceButton.setTextColor(getResources().getColor(R.color.white));
                sellMark2 = 1;
            }
            break;
        case R.id.fiveyear:
            if(fiveYearButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                fiveYearButton.setBackgroundResource(R.drawable.cormers_btn);
                fiveYearButton.setTextColor(getResources().getColor(R.color.xiabiao));
                sellMark3 = 0;
            }else{
                fiveYearButton.setBackgroundResource(R.drawable.select);
                fiveYearButton.setTextColor(getResources().getColor(R.color.white));
                sellMark3 = 1;
            }
            break;
        case R.id.subway:
            if(subwayButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                subwayButton.setBackgroundResource(R.drawable.cormers_btn);
                subwayButton.setTextColor(getResources().getColor(R.color.xiabiao));
                sellMark4 = 0;
            }else{
                subwayButton.setBackgroundResource(R.drawable.select);
                subwayButton.setTextColor(getResources().getColor(R.color.white));
                sellMark4 = 1;
            }
            break;
        case R.id.elevator:
            if(elevatorButton1.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                elevatorButton1.setBackgroundResource(R.drawable.cormers_btn);
                elevatorButton1.setTextColor(getResources().getColor(R.color.xiabiao));
                sellMark5 = 0;
            }else{
                elevatorButton1.setBackgroundResource(R.drawable.select);
                sellMark5 = 1;
                elevatorButton1.setTextColor(getResources().getColor(R.color.white));
            }
            break;
        case R.id.sold:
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

        case R.id.Marriageroom:
            if(marriageButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                marriageButton.setBackgroundResource(R.drawable.cormers_btn);
                marriageButton.setTextColor(getResources().getColor(R.color.xiabiao));
                buyMark1 = 0;
            }else{
                marriageButton.setBackgroundResource(R.drawable.select);
                marriageButton.setTextColor(getResources().getColor(R.color.white));
                buyMark1 = 1;
            }
            break;

        case R.id.highdownpayment:
            if(highDownButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                highDownButton.setBackgroundResource(R.drawable.cormers_btn);
                highDownButton.setTextColor(getResources().getColor(R.color.xiabiao));
                buyMark3 = 0;
            }else{
                highDownButton.setBackgroundResource(R.drawable.select);
                highDownButton.setTextColor(getResources().getColor(R.color.white));
                buyMark3 = 1;
            }
            break;

        case R.id.neddbuy:
            if(needBuyButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                needBuyButton.setBackgroundResource(R.drawable.cormers_btn);
                needBuyButton.setTextColor(getResources().getColor(R.color.xiabiao));
                buyMark2 = 0;
            }else{
                needBuyButton.setBackgroundResource(R.drawable.select);
                needBuyButton.setTextColor(getResources().getColor(R.color.white));
                buyMark2 = 1;
            }
            break;

        case R.id.buyScience:
            if(buyScienceButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                buyScienceButton.setBackgroundResource(R.drawable.cormers_btn);
                buyScienceButton.setTextColor(getResources().getColor(R.color.xiabiao));
                buyMark4 = 0;
            }else{
                buyScienceButton.setBackgroundResource(R.drawable.select);
                buyScienceButton.setTextColor(getResources().getColor(R.color.white));
                buyMark4 = 1;
            }
            break;

        case R.id.prettydress:
            if(prettyDressButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                prettyDressButton.setBackgroundResource(R.drawable.cormers_btn);
                prettyDressButton.setTextColor(getResources().getColor(R.color.xiabiao));
                buyMark6 = 0;
            }else{
                prettyDressButton.setBackgroundResource(R.drawable.select);
                prettyDressButton.setTextColor(getResources().getColor(R.color.white));
                buyMark6 = 1;
            }
            break;

        case R.id.amount:
            if(amountButton.getBackground().getClass().equals(getResources().getDrawable(R.drawable.select).getClass())){
                amountButton.setBackgroundResource(R.drawable.cormers_btn);
                amountButton.setTextColor(getResources().getColor(R.color.xiabiao));
                buyMark5 = 0;
            }else{
                amountButton.setBackgroundResource(R.drawable.select);
                amountButton.setTextColor(getResources().getColor(R.color.white));
                buyMark5 = 1;
            }
            break;

        case R.id.urole1:
        case R.id.urole1LL:
            // Role changes are allowed only while AppUtil.isUnderDailyLimit is true; otherwise a
            // toast explains the one-per-day rule.
            if(AppUtil.isUnderDailyLimit(activity)) {
                startActivity(new Intent(activity, ChangeRoleActivity.class));
            } else {
                AppUtils.showToastRes(activity, R.string.one_day_change);
            }
            break;
        // Reveals the second-region block and attaches click listeners to its rows, then swaps the
        // add control for the delete control. The form values stay unset until a picker returns.
        case R.id.addsecond: // add second region
            View row = findViewById(R.id.secondyx);
            if(row != null)
                row.setVisibility(View.VISIBLE);
            TextView regionTv = (TextView) findViewById(R.id.site2);
            LinearLayout layout = (LinearLayout) findViewById(R.id.site2LL);
            if(regionTv != null && layout != null)
                layout.setOnClickListener(this);
            
            regionTv = (TextView) findViewById(R.id.garden2);
            layout = (LinearLayout) findViewById(R.id.garden2LL);
            if(regionTv != null)
                layout.setOnClickListener(this);
            
            regionTv = (TextView) findViewById(R.id.unit2);
            if(regionTv != null)
                regionTv.setOnClickListener(this);
            row = findViewById(R.id.addsecond);
            if(row != null)
                row.setVisibility(View.INVISIBLE);
            row = findViewById(R.id.delsecond);
            if(row != null)
                row.setVisibility(View.VISIBLE);
            break;
        // Hides the second-region block, restores the add control and clears the second region
        // from estateForm, so submitForm stops sending it.
        case R.id.delsecond: // del second region
            row = findViewById(R.id.secondyx);
            if(row != null)
                row.setVisibility(View.GONE);
            row = findViewById(R.id.delsecond);
            if(row != null)
                row.setVisibility(View.INVISIBLE);
            row = findViewById(R.id.addsecond);
            if(row != null)
                row.setVisibility(View.VISIBLE);
            estateForm.clearSecondRegion();
            break;
        case R.id.btn_register:
            startActivity(new Intent(this, RegisterActivity.class));
            break;
        case R.id.btn_login:
            startActivity(new Intent(this, LoginActivity.class));
            break;
        case R.id.ubuystateRL:
            // The current state is clamped to 0 or 1 so that it indexes the two labels; the chosen
            // state is handled by UbuyStateSelectListener.
            int state = 0;
            if(purposeInfo != null
                    && purposeInfo.getDetail() != null
                    && purposeInfo.getDetail().size() > 0
                    && detailIndex < purposeInfo.getDetail().size()){
                state = purposeInfo.getDetail().get(detailIndex).getBuystate();
            }
            if(state > 1 || state < 0){
                state = 0;
            }
            ArrayList<String> states = new ArrayList<String>();
            states.add(buyStateLabels[0]);
            states.add(buyStateLabels[1]);
            showItemListDialog("购房状态", states, state, new UbuyStateSelectListener(this));
            break;
        case R.id.usellstate1LL:
        case R.id.usellstate1:
            // Same clamp for the sell state, which opens a two-option dialog handled by
            // UsellStateSelectListener.
            state = 0;
            if(purposeInfo != null
                    && purposeInfo.getDetail() != null
                    && purposeInfo.getDetail().size() > 0
                    && detailIndex < purposeInfo.getDetail().size()){
                state = purposeInfo.getDetail().get(detailIndex).getSellstate();
            }
            if(state > 1 || state < 0){
                state = 0;
            }
            states = new ArrayList<String>();
            states.add(sellStateLabels[0]);
            states.add(sellStateLabels[1]);
            showItemListDialog("物业状态", states, state, new UsellStateSelectListener(this));
            break;
        }
    } 

	/**
	 * Order matters: setContentView comes before any findViewById, the option lists and the form's
	 * city come before initView binds the layout, and the refresh task and receiver come after.
	 * The final block turns edit mode on and rebinds the edit roles. initView ran while editMode
	 * was still false, and this second pass applies edit mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logInfo(logTag11, "[lifecycle]onCreate...");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		// Keeps the soft keyboard hidden when the screen opens, even though the description field
		// is in the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		pageState = new elvetec.Zhenfang.UI.ImageDisplayer();
		purposeInfo = new UserPurposeInfo();
		editMode = false;
		
		Intent intent = getIntent();
		this.detailIndex = intent.getIntExtra("selectId", 0);
		this.userId = UserState.getCidSetting();
		this.userName = UserState.getUname();
		this.userRole = intent.getIntExtra("urole", -1);
		this.purposeId = intent.getIntExtra("pid", -1);
		this.estateId = intent.getIntExtra("eid", -1);
		this.pageMode = 0;
		this.estateForm = new EstateForm(this);
		// The starting city comes from the "CityID" preference, default 0, and its name from
		// CityCache.
		this.estateForm.cityId = AppUtil.getIntPref(activity, "CityID", 0);
		this.estateForm.cityName = CityCache.getCityName(estateForm.cityId);
				
		descEdit = (EditText) findViewById(R.id.udescedit);
		
		priceOptions = new ArrayList<String>();
        // The price dialog options are copied from AppUtil.areaRangesWithAny, so indexes in this
        // list match that array.
        for (int i = 0; i < AppUtil.areaRangesWithAny.length; i++)
            priceOptions.add(AppUtil.areaRangesWithAny[i]);
		
        unitOptions = new ArrayList<String>();
        ArrayList<Unit> units = BaseInfoCache.getBaseInfo().getUnits();
        if (units != null) {
            for (int i = 0; i < units.size(); i++) {
            	// Seller roles 1 and 2 do not get the "不限" unit choice; this is the offset the
            	// unit click handler corrects for role 1.
            	if (units.get(i).getName().equals("不限")
            			&& (userRole == 1
            			|| userRole == 2)) {
            		continue;
            	}
                unitOptions.add(units.get(i).getName());
            }
        }
			
		titleText = (TextView) findViewById(R.id.title_text);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);
		findViewById(R.id.setting).setOnClickListener(this);
		View view = findViewById(R.id.edit);
		view.setOnClickListener(this);
		// Users who are not signed in cannot see the edit button, so they cannot start a save.
		if (!UserState.isSettingEnabled()) {
		    view.setVisibility(View.INVISIBLE);
		}
		
		hintText = (TextView) findViewById(R.id.myinfo_hint);
		hintText.setVisibility(View.GONE);
		
		mainScroll = (ScrollView) findViewById(R.id.main_layout);

		Logger.logInfo(logTag11, "[MyInfo]uid:" + userId + ",uname:" + userName + ",urole:" + userRole);

		initView();
		
		// start loading
		if (UserState.isSettingEnabled())
			delayedHandler.postDelayed(new MyInfoRefreshTask(this), 50L);

		// register broadcast receiver
		connectionReceiver = new MyInfoNetworkReceiver(this);
		// Listens for connectivity changes, the email-unbind broadcast and the two
		// server-connection broadcasts; MyInfoNetworkReceiver handles all of them.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("Email解除绑定申请");
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR");
		filter.addAction("elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL");
		registerReceiver(connectionReceiver, filter);
		
		// editMode is false here, so the flip always enters edit mode, and refreshPage rebinds
		// roles 0 and 1 with editable rows.
		if(estateForm != null){
            // switch to edit mode
		    estateForm.init();
            editMode = !editMode;
            refreshForMode(editMode);
        }
	}

    @Override
    protected void onDestroy() {
        Logger.logInfo(logTag11, "[lifecycle]onDestroy...");
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(connectionReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the listings or intentions screen by role and finishes this activity, then
        // the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if (userRole == 1 || userRole == 2){
				startActivity(new Intent(getApplicationContext(), MyListingsActivity.class));
				finish();
			} else if (userRole == 0 || userRole == 3) {
			    startActivity(new Intent(getApplicationContext(), MyIntention.class));
				finish();
			} else 
				finish();
		}
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        Logger.logInfo(logTag11, "[lifecycle]onPause...");
        super.onPause();
        StatService.onPause(this);
        // Drops queued refresh messages, so loadData does not run from one while the activity is
        // paused.
        delayedHandler.removeMessages(refreshMessageId);
    }
	
	@Override
	public void onResume() {
		Logger.logInfo(logTag11, "[lifecycle]onResume...");
		super.onResume();
		StatService.onResume(this);
		// Without a network connection the top bar switches to the warning background and the
		// title shows the invalid-network text.
		if (!Utility.checkNetwork(this)) {
		    if (topBarLayout != null)
		        topBarLayout.setBackgroundResource(R.drawable.bg_topbar_warn);
			if (titleText != null)
				titleText.setText(R.string.netstate_netinvalid);
		}
	}
	
	@Override
	protected void onStart() {
		// Pauses the starting thread for 50 ms before super.onStart; any exception from the sleep
		// is ignored.
		try {
			Thread.sleep(50);
		} catch (Exception e) {
		}
		super.onStart();
	}

	/**
	 * A refreshMessageId message triggers loadData; every other message id is ignored.
	 */
	@SuppressLint("HandlerLeak")
    private Handler delayedHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case refreshMessageId:
				loadData();
			default:
				break;
			}
		}
	};
	
	/**
	 * Listeners created with the activity and attached by bindBuyerEditViews: tap and long press
	 * on an existing photo, and a tap on an empty icon to add one.
	 */
	View.OnLongClickListener photoLongClickListener = new PhotoLongClickListener3(this);
	View.OnClickListener addPhotoClickListener = new AvatarClickListener(this);
	View.OnClickListener photoClickListener = new DetailImageClickListener(this);
	/**
	 * Public Handler whose messages go to ScrollToTopCallback2.
	 */
	public Handler uiHandler = new Handler(new ScrollToTopCallback2(this));
}
