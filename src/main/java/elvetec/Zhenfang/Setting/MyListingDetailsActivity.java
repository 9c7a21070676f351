/*
 * Shows one of the current user's listings, chosen by the list index passed as the intent extra
 * "ID". The listing and user data come from cache files keyed by UserState.getCidSetting().
 * onCreate reads that index and an optional "state" override, registers a receiver for the save
 * action, and then calls populateDetails to fill the feature tags, thumbnail grid, text fields and
 * sell state. The share icon opens a share sheet only when WeChat is installed and supports the
 * API. Delete and edit send broadcasts carrying the same index and close the screen.
 * getPortraitThumb and shareToTimeline build share content from the same detailIndex entry.
 */
package elvetec.Zhenfang.Setting;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.StoragePaths;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;
import elvetec.Zhenfang.Share.ShareAppFinder;
import elvetec.Zhenfang.Share.WeiboAuthPrefs;
import elvetec.Zhenfang.Share.WeiboShareHelper;
import elvetec.Zhenfang.UI.ImageDisplayer;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.UserInfoCache;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

import java.util.ArrayList;
import java.util.List;

public class MyListingDetailsActivity extends BaseActivity implements  View.OnClickListener{
	
	
	
	private ImageView title_icon, editor;
	private TextView title_text, garden, price, unit, area, face, floor, only, science, fiveyear, subway, elevator, jishou,visitdate,udescedit;
	private TextView site,state,average_price;
	private View delete;
	/**
	 * Holds all of the user's cached listings; detailIndex selects the one this screen shows.
	 */
	UserPurposeInfo purposeInfo;
	private int userid;
	private UserInfo userInfo;
	ImageDisplayer photoAdapter;
	GridView photoGrid;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, which sets it back to null so it is
	 * unregistered only once.
	 */
	private BroadcastReceiver query ;
	/**
	 * Filled by ensureShareLogin from the saved Weibo token.
	 */
	private a_2 weiboApi;
	Thread shareThread;
	int currentUserId;
	private ImageView share_iv;
	
	/**
	 * Holds the thumbnails whose eid equals the shown listing's estate id. Its size decides the
	 * grid height.
	 */
	List<String> thumbUrls = new ArrayList<String>();

	//房源状态文字
	private String[] stateLable = {"出售中···", "已售出···"};
	
	/**
	 * Index into purposeInfo.getDetail(). It defaults to 0 when the "ID" extra is missing, so the
	 * first listing is shown.
	 */
	int detailIndex = 0;
	/**
	 * A value of -1 means the listing's own sellstate is used. Any other value, taken from the
	 * "state" extra, replaces it.
	 */
	private int sellstate = -1;
	
	/**
	 * Hides each feature tag whose sell mark is 0. Tags with a non-zero mark keep their layout
	 * visibility, and a null detail changes nothing. The six views must be looked up before this
	 * is called.
	 */
	private void getDouble(UserPurposeInfo.UserDetail userDetail){
			if (userDetail != null) {
				if (userDetail.getSellMark1() == 0) {
					only.setVisibility(View.GONE);
				}
				if (userDetail.getSellMark2() == 0) {
					science.setVisibility(View.GONE);
				}
				if (userDetail.getSellMark3() == 0) {
					fiveyear.setVisibility(View.GONE);
				}
				if (userDetail.getSellMark4() == 0) {
					subway.setVisibility(View.GONE);
				}
				if (userDetail.getSellMark5() == 0) {
					elevator.setVisibility(View.GONE);
				}
				if (userDetail.getSellMark6() == 0) {
					jishou.setVisibility(View.GONE);
				}
		}		
	}
	
	/**
	 * Defers the load by 100 ms through a Handler bound to the calling thread's Looper, so it must
	 * be called from a thread that has one.
	 */
	void loadImageUrl(String url,int width,int height,ImageView iv) {
		Handler h = new Handler();
		h.postDelayed(new ImageLoadRunnable(this,url, iv,width,height),100);
	}
	
	/**
	 * 返回listing的略缩图
	 */
	 final String getPortraitThumb(){
		 // Stays null unless the image list and the detail entry at detailIndex both exist; a null
		 // url skips the path mapping below.
		 String url = null;
		if (purposeInfo.getImgdatas() != null 
				&& purposeInfo.getImgdatas().size() > 0
				&& purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > detailIndex) {
			// Each pass overwrites url with any image that is marked portrait (1) and whose eid
			// matches the shown estate, so the last such match wins. For example, with images [A
			// portrait eid 5, B portrait eid 5, C eid 7] and estate 5, the result is B.
			for(int i = 0 ;i<purposeInfo.getImgdatas().size() ; i++){
				// Reads getDetail().get(detailIndex) on every pass, so detailIndex must be a valid
				// index.
				url = (purposeInfo.getImgdatas().get(i).getPortrait() == 1 && purposeInfo.getDetail().get(detailIndex).getEstateId() == purposeInfo.getImgdatas().get(i).getEid()) 
						? purposeInfo.getImgdatas().get(i).getThumb() : url ;
			}
			// With no portrait match, this falls back to the last image in the whole list,
			// whatever its estate. For estate 9 in the example above, the result is C.
			if (!AppUtils.isNotEmpty(url)) {
				url = purposeInfo.getImgdatas().get(purposeInfo.getImgdatas().size()-1).getThumb();
			}
		}
		// Only non-empty http URLs are passed to AppUtils.getImagePath with StoragePaths.picDir;
		// any other value is returned unchanged.
		if (AppUtils.isNotEmpty(url) && AppUtils.isHttpUrl(url)) {
			url = AppUtils.getImagePath(url, StoragePaths.picDir);
		}
		return url;
	}

	/**
	 * Shares nothing unless the detail entry at detailIndex exists and the user info has a detail.
	 * isShare and url are handed straight to AppUtil.shareToWeChat.
	 */
	void shareToTimeline(boolean isShare,String url) {
		if (purposeInfo != null &&purposeInfo.getDetail()!=null&&purposeInfo.getDetail().size()>detailIndex&&purposeInfo.getDetail().get(detailIndex) != null ) {
				String img_url = getPortraitThumb();
				if (purposeInfo != null&&purposeInfo.getDetail()!=null&&purposeInfo.getDetail().size()>detailIndex&&userInfo != null&&userInfo.getDetail() != null) {
					// A non-zero estate id gives type 1 with that id. Otherwise a non-zero purpose
					// id gives type 0 with the purpose id. If both are zero, the type stays -1 and
					// the id stays 0.
					int listingType = -1;
					int listID = 0;
					if (purposeInfo != null&&purposeInfo.getDetail()!=null&&purposeInfo.getDetail().size()>detailIndex) {
						if (purposeInfo.getDetail().get(detailIndex).getEstateId() != 0) {
							listingType = 1;
							listID = purposeInfo.getDetail().get(detailIndex).getEstateId();
						}else if (purposeInfo.getDetail().get(detailIndex).getPurposeId() != 0) {
							listingType = 0;
							listID = purposeInfo.getDetail().get(detailIndex).getPurposeId();
						}
						
					}
					
					
					// The uid comes from the listing, the name from the user info, and img_url
					// from getPortraitThumb.
					AppUtil.shareToWeChat(activity, purposeInfo.getDetail().get(detailIndex).getUid(),
							userInfo.getDetail().getUname(), url, img_url, isShare,listingType,listID);
				}
		}
	}

	 /**
	  * With no Weibo share activity found, this only ensures Weibo login. Otherwise it starts one
	  * share thread; while shareThread is set, further calls do nothing.
	  */
	 final void shareListing(String str2) {
		String[] strs = ShareAppFinder.findShareActivity("sina.weibo");
		// A null result sends the call to ensureShareLogin, and nothing is shared in this call.
		if (strs == null) {
			ensureShareLogin(str2);
		} else {
			if (shareThread == null) {
				shareThread = new Thread(new ShareIntentRunnable(this, str2,
						strs));
				shareThread.start();
			}
		}
	}
	 /**
	  * Loads the cached listings and user info for the current cid. All detail fields are filled
	  * only when detailIndex indexes an existing listing.
	  */
	 final void populateDetails(){
			// These lookups must come before getDouble runs below, because it hides these views
			// directly.
			only = (TextView)findViewById(R.id.only);
			science = (TextView)findViewById(R.id.science);
			fiveyear = (TextView)findViewById(R.id.fiveyear);
			subway = (TextView)findViewById(R.id.subway);
			elevator = (TextView)findViewById(R.id.elevator);
			jishou = (TextView)findViewById(R.id.jishou);
			share_iv = (ImageView)findViewById(R.id.sharetx);
			share_iv.setOnClickListener(this);
			delete =findViewById(R.id.delete);
			delete.setOnClickListener(this);
			editor = (ImageView)findViewById(R.id.editor);
			editor.setOnClickListener(this);
			title_icon=(ImageView) findViewById(R.id.title_icon);
			title_icon.setOnClickListener(this);

			//获取id
			userid=getIntent().getIntExtra("user", -1);
			// Both objects are created new before loading, so purposeInfo is never null below and
			// the check at the next branch only guards its detail list.
			purposeInfo = new UserPurposeInfo();
			userInfo = new UserInfo();
			purposeInfo.loadFromFile(UserPurposeInfoCache.getListPath(UserPurposeInfoCache.estatePathPrefix, UserState.getCidSetting()));
			userInfo.loadFromFile(UserInfoCache.getListPath(UserState.getCidSetting()));
			
			// When detailIndex is out of range or there are no listings, everything below is
			// skipped. The grid gets no adapter, thumbUrls stays empty and the layout keeps its
			// default texts.
			if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() > 0 && detailIndex < purposeInfo.getDetail().size()) {
				getDouble(purposeInfo.getDetail().get(detailIndex));
				currentUserId = UserState.getCidSetting();
				if (purposeInfo.getImgdatas()!=null) {
					for (int i = 0; i < purposeInfo.getImgdatas().size(); i++) {
						if(purposeInfo.getImgdatas().get(i).getEid() == purposeInfo.getDetail().get(detailIndex).getEstateId()){
							thumbUrls.add(purposeInfo.getImgdatas().get(i).getThumb());
						}
					}	
					
				}
				
			
			photoGrid = (GridView)findViewById(R.id.photo_gridview);
			photoGrid.setAdapter(new ImageGridAdapter(this, this));
			photoGrid.setOnItemClickListener(new MyListingDetailsImageClickListener(this));
			photoGrid.postInvalidate();
			
			
			
			// The count covers only this listing's thumbnails. Above 4, the grid is
			// fixed at two rows: cell = (screen width - 35dp) / 4, height = 2 cells + 5dp + 30px.
			// For example, 1080 px at density 3 gives (1080 - 105) / 4 = 243 and 486 + 15 + 30 =
			// 531 px.
			if (thumbUrls.size()>4) {
				int a = (AppUtils.getScreenWidth(activity)-AppUtils.dpToPx(activity, 35))/4;	
				int b = a*2+AppUtils.dpToPx(activity, 5)+30;
				ViewGroup.LayoutParams para = photoGrid.getLayoutParams();
				para.height = b;
				photoGrid.setLayoutParams(para);
			}else {
				// Four or fewer thumbnails let the grid size itself to its content.
				ViewGroup.LayoutParams para = photoGrid.getLayoutParams();
				para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				photoGrid.setLayoutParams(para);
			}	
				
				
				
				
				//小区名
				title_text = (TextView)findViewById(R.id.title_text) ;
				garden = (TextView)findViewById(R.id.garden1);
				// The title and the garden name change only when gname is non-null; otherwise the
				// layout text stays.
				if(purposeInfo.getDetail().get(detailIndex).getGname() != null){
					String xqname =  purposeInfo.getDetail().get(detailIndex).getGname();
					title_text.setText(xqname);
					garden.setText(xqname);
				}
				
				
				
				//价格
				price =(TextView)findViewById(R.id.price1);
				// A positive price is cut to an int for display, for example 150.7 shows as 150. A
				// price of 0 or less shows 不限.
				float _price = purposeInfo.getDetail().get(detailIndex).getPriceid();
				if (price!= null&&_price>0) {
					price.setText((int)_price+"");
				}else if(price != null){
					price.setText("不限");
				}
				//单位
				unit = (TextView)findViewById(R.id.unit1);
				String _unit = "不限";
				// The unit id is resolved through BaseInfoCache, and an id it does not know keeps
				// the 不限 default.
				BaseInfo.Unit _unit1 = BaseInfoCache.getUnit(purposeInfo.getDetail().get(detailIndex).getUnitid());
				if(_unit1 != null ){
					_unit =  _unit1.getName();
					
				}
				unit.setText(_unit);
				//面积
				area = (TextView)findViewById(R.id.area1);
				float _area = purposeInfo.getDetail().get(detailIndex).getArea();
				if (area!= null&& _area > 0) {
					area.setText((int)_area+"平");
				}else if(area != null){
					area.setText("不限");
				}
				//朝向
				face = (TextView)findViewById(R.id.face1);
				String _face = purposeInfo.getDetail().get(detailIndex).getFace();
				if (_face != null&&!_face.equals("")) {
					// A non-empty face is passed to AppUtil.getDirectionOr with itself as both
					// arguments. A null or empty face shows 不限.
					face.setText(AppUtil.getDirectionOr(_face,_face));
				}else if(face != null){
					face.setText("不限");
					
				}
				
				//楼层
				floor = (TextView)findViewById(R.id.floor1);
				String _floor = AppUtil.formatFloor(purposeInfo.getDetail().get(detailIndex).getFloor());
				floor.setText(_floor);
				//位置
				site = (TextView)findViewById(R.id.site1);
				String _site = "";
				// Starts from the city name, then appends the district and area names, each after
				// a "·", but only when that id is positive. For example, did 3 and aid 0 gives
				// city·district. The text is set only when the result is non-empty.
				_site = purposeInfo.getDetail().get(detailIndex).getCname();
				if (purposeInfo.getDetail().get(detailIndex).getDid()>0) {
					_site += "·"+purposeInfo.getDetail().get(detailIndex).getDname();
				}
				if (purposeInfo.getDetail().get(detailIndex).getAid()>0) {
					_site += "·"+purposeInfo.getDetail().get(detailIndex).getAname();
				}
				if (site != null&&_site != null&&!_site.equals("")) {
					site.setText(_site);
				}
				
				
				
				//时间
				visitdate = (TextView)findViewById(R.id.visitdate);
				String _visitdate = null;
				// A null or empty visit time shows 未填写.
				if (purposeInfo.getDetail().get(detailIndex).getVisittime()!=null&&!purposeInfo.getDetail().get(detailIndex).getVisittime().equals("")) {
					_visitdate = purposeInfo.getDetail().get(detailIndex).getVisittime();
				}
				if (visitdate != null&&_visitdate !=null&&!_visitdate.equals("")) {
					visitdate.setText(_visitdate);
				}else if(visitdate != null){
					visitdate.setText("未填写");
				}
				//描述
				udescedit = (TextView)findViewById(R.id.udescedit);
				// An empty description leaves the layout's own text in place.
				String _udescedit = purposeInfo.getDetail().get(detailIndex).getDesc();
				if (udescedit != null&&_udescedit !=null&&!_udescedit.equals("")) {
					udescedit.setText(_udescedit);
				}
				
				//售卖状态
				int _sellstate =0;
				state = (TextView)findViewById(R.id.state);
				// The intent's "state" wins unless it is -1. Either value outside 0..1 is changed
				// to 0, so stateLable is always indexed within its two entries. For example, a
				// state of 5 shows stateLable[0] in the elevator color, and 1 uses the price
				// color.
				if (sellstate == -1) {
					_sellstate  = purposeInfo.getDetail().get(detailIndex).getSellstate();
					if (_sellstate>1||_sellstate<0) {
						_sellstate = 0;
					}
					if (state != null) {
						if (_sellstate == 0) {
							state.setTextColor(getResources().getColor(R.color.elevator));
						} else{
							state.setTextColor(getResources().getColor(R.color.price));
						}
						state.setText(stateLable[_sellstate]);
					}
				}else {
					_sellstate = sellstate;
					if (_sellstate>1||_sellstate<0) {
						_sellstate = 0;
					}
					if (state != null) {
						if (_sellstate == 0) {
							state.setTextColor(getResources().getColor(R.color.elevator));
						} else{
							state.setTextColor(getResources().getColor(R.color.price));
						}
						state.setText(stateLable[_sellstate]);
					}
				}
				
				
				//均价
				average_price = (TextView)findViewById(R.id.average_price);
				// Shown only when both price and area are positive. The int product is divided by
				// the float area, so the text is a float. For example, price 300 and area 90 give
				// 3000000 / 90, about 33333.33, followed by /平米.
				if(_price>0&&_area>0){
					average_price.setText((int)_price*10000/_area+"/平米");
				}
				
				
			}
			
	}
		private void RegistReceiver(){
			// Only the save action is registered here. The matching unregister is in onDestroy.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("elvetec.Zhenfang.BC.ACT_SAVE");
			query = new SaveBroadcastReceiver(this);
			registerReceiver(query, intentFilter);
		}	
		
		
		private void shareToWeixin() {
			IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
			// The whole sheet, including the Weibo entry, is offered only when WeChat is installed
			// and supports the API. Otherwise a toast is shown.
			if (api.isWXAppInstalled()&&api.isWXAppSupportAPI()) {
				
				// Icons and titles are paired by index, and the loop runs over itemTitles, so both
				// arrays must keep the same length.
				int[]itemIconIDs = { R.drawable.fx1,
						R.drawable.fx2,R.drawable.fx3};
				String[] itemTitles = { "微博分享",
						"微信好友","微信朋友圈"};
				ArrayList<ContentValues> items = new ArrayList<ContentValues>();
				for (int i = 0; i < itemTitles.length; i++) {
					ContentValues values = new ContentValues();
					values.put("icon", itemIconIDs[i]);
					values.put("name", itemTitles[i]);
					items.add(values);
				}
				showContentDialog("分享到", items, new ShareSheetItemClickListener(this));

			} else {
				AppUtils.showToastText((Context)activity, "手机没安装微信");
			}

		}
		
		
		protected void ensureShareLogin(String url) {
			// Authorization through WeiboShareHelper starts only when a() on the loaded token
			// returns false.
			weiboApi = WeiboAuthPrefs.loadWeiboToken((Context)activity);
			if (!weiboApi.a()) {
				WeiboShareHelper.authorizeSina(activity, new MyListingDetailsShareCallback(this));
			}
		}		

	@Override
	public void onClick(View arg) {
		switch(arg.getId()){
		case R.id.sharetx:
			shareToWeixin();
			break;
		case R.id.title_icon:
			finish();	
			break;
		case R.id.delete:
			// The broadcast carries detailIndex, the list index received as "ID", not an estate id.
			// The activity finishes without waiting for a reply.
			Intent delete =new Intent();
			delete.setAction("elvetec.Zhenfang.BC.ACT_DELETE_LISTINGS");
			delete.putExtra("id", detailIndex);
			MainService.getAppContext().sendBroadcast(delete);
			finish();
			
			break;
		case R.id.editor:
			// Works like delete: it sends the list index as "id" and closes without waiting for a
			// reply.
			Intent editor = new Intent();
			editor.setAction("elvetec.Zhenfang.BC.ACT_EDITOR_Listings");
			editor.putExtra("id", detailIndex);
			MainService.getAppContext().sendBroadcast(editor);
			finish();
			break;
		default:
			break;
			
		}
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.my_listing_details);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        detailIndex=getIntent().getIntExtra("ID", 0);
        // The detail and state extras must be read before populateDetails, which depends on both.
        sellstate=getIntent().getIntExtra("state", -1);
		RegistReceiver();
      populateDetails();

        
	}
	
	@Override
	protected void onDestroy() {
		// The null check plus the reset keep a second onDestroy pass from unregistering the
		// receiver twice.
		if(query != null){
            unregisterReceiver(query);
            query = null;
        }
        super.onDestroy();
	}
	
	

}
