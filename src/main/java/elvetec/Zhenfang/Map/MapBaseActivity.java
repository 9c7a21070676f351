/*
 * Shows a Baidu map with the user's location overlay and, in a sliding panel below it, the houses
 * of a chosen garden. The start center is the current fix when followLocation is true, and
 * otherwise the last center saved to preferences. Every finished move or animation
 * reverse-geocodes the center and saves it again, and a finished move also schedules
 * pendingRunnable. Area, garden-house and estate queries are built from the map bounds, a GardenMA
 * or the region ids, then sent through the Intf classes with callback objects. The panel is filled
 * through showGardenSummary and updateListView, and subclasses change followLocation before
 * super.onCreate and extend the map callbacks.
 */
package elvetec.Zhenfang.Map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.EstateUserCard;
import elvetec.Zhenfang.Intf.Estate.EstateLocate;
import elvetec.Zhenfang.Intf.Estate.GardenHouses;
import elvetec.Zhenfang.Intf.Estate.GardenMA;
import elvetec.Zhenfang.Intf.Estate.GardenMapArea;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.ResultCallback;
import elvetec.Zhenfang.UI.CustomVerSliderLayer;
import elvetec.Zhenfang.UI.custom.LoadCallback;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.location.LocationHelper;
import elvetec.Zhenfang.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MapBaseActivity extends BaseActivity implements OnClickListener, OnItemClickListener ,MKMapViewListener {

	

	protected final String logTag3 = ".MapBaseActivity";
	

	/**
	 * reverseGeocodeCenter marks the current map center on this overlay.
	 */
	protected GardenOverlay centerOverlay;

	private ListView listView;
	protected MyListingsAdapter listAdapter;
	/**
	 * Each row maps the key "object" to an EstateUser, and onItemClick reads it back; rows are
	 * replaced by clearing and re-adding, followed by notifyDataSetChanged.
	 */
	protected List<Map<String, Object>> itemList = null;

	private ImageView titleIcon;

	/**
	 * Subclasses that should not track the user set this to false before calling super.onCreate,
	 * because onCreate reads it to pick the start center, the locate button's listener and whether
	 * to load the estate list.
	 */
	protected boolean followLocation = true;//default to follow
	
	int gardenHousesRetryCount = 0;

	/**
	 * Region ids come from the launching intent, or from the region selector in onActivityResult,
	 * and default to 0. They are sent by loadEstateList and passed back to the selector.
	 */
	private int cityId = 0;

	private int districtId = 0;
	private int areaId = 0;
	protected int gardenId = 0;

	public CustomVerSliderLayer sliderLayer = null;

	/**
	 * Created and bound to BMapApp's manager in onCreate before initMapViews runs, because
	 * initMapViews already calls reverseGeocodeCenter, which uses it.
	 */
	protected MKSearch search = null;

	protected TextView centerAddressText = null;
	float lastLatitude=-1,lastLongitude=-1;
	float geoLat, geoLng;

	/**
	 * Set to this in onCreate and used as the Context for toasts, the adapter and requests, so it
	 * is null until then.
	 */
	protected MapBaseActivity activity2;

	protected final int modeLocate = 1;
	protected final int modeBrowse = 2;

	protected MapView mapView;
	MapController mapController = null;

	MyLocationOverlay locationOverlay = null;
	LocationData locationData = null;

	ImageButton moveToLocButton;

	/**
	 * Becomes true on the first valid fix, so the map pans to the user only once.
	 */
	boolean locatedOnce = false;
	
	
	/**
	 * Forwards fixes to updateLocation; onDestroy passes it to LocationHelper.removeListener.
	 */
	ResultCallback locationCallback = new MapBaseLocationListener(this);

	protected Handler handler = new MapHandler(this);


	/**
	 * onMapMoveFinish posts this with a 500 ms delay.
	 */
	Runnable pendingRunnable = new GeocodeRunnable(this);

	
	/**
	 * Opens the region selector on the current ids. The request code is the gosite view id, which
	 * onActivityResult checks before it reloads the list.
	 */
	private void startSelector(int requestCode){
		Intent intentSelector = new Intent(activity2,DiyuSelectorActivity.class);

		intentSelector.putExtra("cid", cityId);
		intentSelector.putExtra("did", districtId);
		intentSelector.putExtra("aid", areaId);
		intentSelector.putExtra("no_limit", true);
		startActivityForResult(intentSelector, requestCode);
	}

	/**
	 * Despite its name, this asks for the current location and lets GardenRouteListener plan a
	 * route from it to the garden; a null garden does nothing.
	 */
	private void openGardenDetail(GardenMA garden){
		if(garden!=null){
			LocationHelper.getLocation(this, new GardenRouteListener(this, garden));

		}
	}
	
	protected View.OnClickListener followClickListener = new LocateClickListener(this);
	protected View.OnClickListener unfollowClickListener = new CitySwitchClickListener(this);
	

	

	/**
	 * Builds the estate query from the stored login id and the four current ids and sends it
	 * through EstateLocate, with LocateCallback receiving the reply. For example, cid 3 with the
	 * others at 0 sends cid=3, did=0, aid=0, gid=0.
	 */
	private void loadEstateList(){
		Logger.logInfo(logTag3, "[20130613]loadMapData...cid="+
				MapBaseActivity.this.cityId+",did="+MapBaseActivity.this.districtId+",aid="+MapBaseActivity.this.areaId+",gid="+MapBaseActivity.this.gardenId);
		List<NameValuePair>nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("lgid", ""+AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
		nameValuePairs.add(new BasicNameValuePair("cid", ""+MapBaseActivity.this.cityId));
		nameValuePairs.add(new BasicNameValuePair("did", ""+MapBaseActivity.this.districtId));
		nameValuePairs.add(new BasicNameValuePair("aid", ""+MapBaseActivity.this.areaId));
		nameValuePairs.add(new BasicNameValuePair("gid", ""+MapBaseActivity.this.gardenId));
		EstateLocate.Do(MapBaseActivity.this, nameValuePairs, new LocateCallback(this));
	}
	
	public void initMapViews(){
		itemList = new ArrayList<Map<String, Object>>();

		centerAddressText = (TextView) findViewById(R.id.centeraddr);

		View gosite = findViewById(R.id.gosite);
		if(gosite!=null){
			gosite.setOnClickListener(this);
		}

		mapView = (MapView)findViewById(R.id.bmapView);
		//设置启用内置的缩放控件
		mapView.setBuiltInZoomControls(true);

		//MapController对地图的控制,通过MapView可以获得它的引用
		mapController=mapView.getController();
		// No map work can follow without a controller, so the screen shows a toast and closes,
		// leaving the remaining views unset.
		if(mapController==null){

			AppUtils.showToastText(activity2, "百度地图初始化失败！");
			finish();
			return;
		}
		
		// The start center is chosen in order: the current fix when following, then the last saved
		// center, and otherwise the map's own default.
		GeoPoint iniPt = null;
		if(followLocation && LocationHelper.hasLocation()){
			BDLocation loc = LocationHelper.getLocation(this, null);
			if(loc!=null){
				iniPt = new GeoPoint((int)(loc.getLatitude() * 1E6), (int)(loc.getLongitude() * 1E6));
				
			}
		}
		
		if(iniPt==null){
			int lastLat = AppUtil.getIntPrefOrNone(this, AppUtil.lastLatKey);
			int lastLng = AppUtil.getIntPrefOrNone(this, AppUtil.lastLngKey);
			// The saved values are micro-degrees written by saveMapCenter, and both must be above
			// zero to be used, e.g. 31230400 and 121473700.
			if(lastLat>0 && lastLng>0){
				iniPt = new GeoPoint(lastLat, lastLng);
			}
		}

		if(iniPt!=null){
			//设置地图中心点
			mapController.setCenter(iniPt);
		}
		//设置地图zoom级别
		mapController.setZoom(16f);

		mapController.enableClick(true);

		View pView = super.getLayoutInflater().inflate(R.layout.popview, null);
		MapView.LayoutParams geoLP = new MapView.LayoutParams(pView.getWidth(),                     
				pView.getHeight(), null,                    
				MapView.LayoutParams.TOP_LEFT);
		mapView.addView(pView, geoLP);
		pView.setVisibility(View.GONE);

		
		centerOverlay = new GardenOverlay(this, mapView, null, null);

		//为mapView添加自定义Overlay
		mapView.getOverlays().add(centerOverlay);


		sliderLayer = (CustomVerSliderLayer)findViewById(R.id.cvsl);
		sliderLayer.setAllAreaTouch(true);
		// The panel may slide 1.2 times the screen height; for example, a 1920 px screen gives a
		// range of 2304.
		sliderLayer.setSlideRange((int)(AppUtils.getScreenHeight(activity2) * 1.2));
		sliderLayer.setOnCustomScrollViewListener(new DirectionModeListener(this));
		
		LayoutInflater cInflater = getLayoutInflater();
		// The list layout is attached inside the slider, so the list views looked up below exist
		// only after this inflate.
		cInflater.inflate(R.layout.map_list_view, sliderLayer, true);

		
		findViewById(R.id.map_item_up_btn).setOnClickListener(this);
		findViewById(R.id.map_item_down_btn).setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		listAdapter = new MyListingsAdapter(activity2, itemList, R.layout.activity_common_item, EstateUserCard.class);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);

		sliderLayer.closePanel();// hide slide bar

		moveToLocButton = (ImageButton) this.findViewById(R.id.move_to_loc);
		// Following screens give the button the locate listener, and the others give it the
		// city-switch listener.
		if(followLocation){
			moveToLocButton.setOnClickListener(followClickListener);
		}else{
			moveToLocButton.setOnClickListener(unfollowClickListener);
		}


		listView.setSelection(0);


		// This reads BMapApp.instance, which BMapApp.onCreate sets, so it needs that Application
		// to have started.
		mapView.regMapViewListener(BMapApp.instance.mapManager, this);
		
		
		
		locationOverlay = new MyLocationOverlay(mapView);
		locationData = new LocationData();

		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();


		// LocateRunnable runs one second later, while the center is reverse-geocoded at once so
		// the address text is filled at start.
		handler.postDelayed(new LocateRunnable(this), 1*1000);
		reverseGeocodeCenter();

	}

	/**
	 * Stores the center as micro-degree ints under the same keys that initMapViews reads as its
	 * fallback center.
	 */
	protected void saveMapCenter(){
		GeoPoint ctr = mapView.getMapCenter();
    	int lat = ctr.getLatitudeE6();
    	int lng = ctr.getLongitudeE6();
    	
    	AppUtil.putIntPref(this, AppUtil.lastLatKey, lat);
    	AppUtil.putIntPref(this, AppUtil.lastLngKey, lng);
    }
    
	/**
	 * Draws a fix on the location overlay. It ignores calls after onDestroy has cleared mapView,
	 * calls with a null location and calls made while the activity is finishing.
	 */
	void updateLocation(BDLocation location){
		if(mapView!=null && location!=null && (!this.isFinishing())){
			Logger.logInfo(logTag3, "getLocType()="+String.valueOf(location.getLocType()));
			if(LocationHelper.isValidLocation(location)){
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				//如果不显示定位精度圈，将accuracy赋值为0即可
				locationData.direction = 2.0f;
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				Log.d("loctest",String.format("before: lat: %f lon: %f", location.getLatitude(), location.getLongitude()));
				// 更新定位数据
				locationOverlay.setData(locationData);
				// 更新图层数据执行刷新后生效
				if(mapView!=null)
					mapView.refresh();
				// Only on the first valid fix does it pan to the fix when following, e.g. 31.2304
				// becomes GeoPoint latitude 31230400, then mark locatedOnce and send message 1
				// after 500 ms.
				boolean isFirstLoc = !locatedOnce;

				if(isFirstLoc){
					// 首次定位时，移动到定位点
					if(followLocation){
						// 移动地图到定位点
						mapController.animateTo(new GeoPoint((int)(locationData.latitude* 1e6), (int)(locationData.longitude *  1e6)));
					}
					
					locatedOnce = true;
					// 地图移动拖动延时操作
					handler.sendEmptyMessageDelayed(1, 500);
				}


			}//end of valid location
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_map);

		// This must be set before initMapViews, which uses activity2 for its toast, slider range
		// and adapter.
		activity2= this;

		// The search must exist before initMapViews, because that method starts a reverse geocode.
		search = new MKSearch();
		search.init(BMapApp.instance.mapManager, new MapSearchListener(this));

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		Intent intent = this.getIntent();

		// Missing extras default to 0, so a launch without a city id skips loadEstateList below.
		cityId = intent.getIntExtra("cid", 0);
		districtId = intent.getIntExtra("did", 0);
		areaId = intent.getIntExtra("aid", 0);
		gardenId = intent.getIntExtra("gid", 0);

		moveToLocButton = (ImageButton) this.findViewById(R.id.move_to_loc);
		
		//==================initialize map views
		initMapViews();
		
		// Only screens that do not follow the location and have a city id load the estate list at
		// start.
		if(cityId > 0 && (!followLocation)){//加载列表
			loadEstateList();
		}
	}
    
	@Override
	protected void onDestroy() {
		// The location listener is removed before the map is destroyed. Clearing mapView lets the
		// null checks in updateLocation and MapBaseLocationListener ignore fixes that arrive
		// later.
		LocationHelper.removeListener(this, locationCallback);
		
		if(mapView!=null){
			mapView.destroy();
			mapView = null;
		}

		super.onDestroy();
	}

	@Override
	public void onGetCurrentMap(Bitmap arg0) {

	}

	@Override
	public void onClickMapPoi(MapPoi arg0) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gosite:
			startSelector(R.id.gosite);
			
			break;
		case R.id.title_icon:
			this.finish();
			break;
		case R.id.map_item_up_btn:
		// Both arrow buttons only close the panel.
		case R.id.map_item_down_btn:
			sliderLayer.closePanel();
			break;

		case R.id.edist_text:{


			// The tag of the edist_text view must hold the GardenMA to route to; a null tag does
			// nothing.
			GardenMA garden = (GardenMA)v.getTag();
			this.openGardenDetail(garden);
		}
		break;
		default:
			
			
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		HashMap<String, Object> item = null;
		item = (HashMap<String, Object>) listView.getItemAtPosition(position);
		if (item != null){
			// Rows come from updateListView, which stores the EstateUser under "object"; rows
			// without one are ignored.
			EstateUser uinfo = (EstateUser)item.get("object");
			if (uinfo != null){
				Utility.startUserInfoView(MapBaseActivity.this, uinfo.getUid(), uinfo.getUname(), 1,
						uinfo.getRelation(), uinfo);
			}
		}
	}

	//****************************************************************//
	//                          慢滑处理                               //
	//****************************************************************//
	public void onSliderStart(LoadCallback loadCallback) {
	}

	/**
	 * Reports loading as done at once with a null result, so the slider does not wait on this
	 * activity.
	 */
	public void onSliderStop(LoadCallback loadCallback) {
		if (loadCallback != null) {
			loadCallback.onLoaded(null);
		}
	}

	public void setAddress(String address){

		TextView addrText = (TextView) this.findViewById(R.id.addr_textview);
		if(addrText!=null){
			addrText.setText(address);
		}
	}

	/**
	 * Clears the rows and shows the empty text. A null garden closes the panel. Otherwise the
	 * panel is half-opened with the garden's name, its count and its address, and DistanceCallback
	 * is asked for the distance from the current fix. updateListView later replaces this count
	 * with the number of rows actually loaded.
	 */
	public void showGardenSummary(GardenMA garden){
		TextView emptyTv = (TextView)this.findViewById(R.id.empty_textview);
		emptyTv.setVisibility(View.VISIBLE);


		itemList.clear();
		listAdapter.notifyDataSetChanged();

		TextView text1 = (TextView)this.findViewById(R.id.cvsl_text1);
		if(garden==null){
			text1.setText("");
			emptyTv.setText(Html.fromHtml(getText(R.string.not_near_data).toString()));
			sliderLayer.closePanel();
		}else{

			sliderLayer.snapToHalf();
			LocationHelper.getLocation(this, new DistanceCallback(this, garden));

			text1.setText(garden.getName() + " " + garden.getCount() + " 套在售房源");
			setAddress(garden.getAddr());
			// A count above zero shows the loading text, and zero or less shows the no-data text.
			if(garden.getCount() > 0){
				emptyTv.setText(Html.fromHtml(getText(R.string.load_near_data).toString()));

			}else{
				emptyTv.setText(Html.fromHtml(getText(R.string.not_near_data).toString()));
			}
		}
		
	}

	/**
	 * Shows a placeholder address and starts a reverse geocode of the center; the answer comes
	 * back through the MapSearchListener that onCreate gave to search. The same point is marked on
	 * centerOverlay.
	 */
	protected void reverseGeocodeCenter() {
		centerAddressText.setText("定位: 正在定位...");
		GeoPoint ctr = mapView.getMapCenter();
		
		
		
		search.reverseGeocode(ctr);
		
		if(centerOverlay!=null){
			centerOverlay.setSelectedPoint(ctr);
		}
	}

	/**
	 * Converts the center from micro-degrees to degrees, e.g. 31230400 becomes 31.2304, and
	 * requests the gardens around it. MapGardenActivity replaces this with a single-garden query.
	 */
	protected void loadMapData(){
		Logger.logInfo(logTag3, "[20130613]loadMapData...");
		if(mapView!=null && mapView.getMapCenter()!=null){
			GeoPoint ctr = mapView.getMapCenter();
			
		 	int latitude = ctr.getLatitudeE6();
		 	int longitude = ctr.getLongitudeE6();
		 	
		 	
		 	Logger.logInfo(logTag3, "[20130613]buildGardenMapArea...");
			buildGardenMapArea((float)(latitude/1E6), (float)(longitude/1E6));
		}
	}

	/**
	 * Queries gardens inside a box reaching five visible spans to each side of the center, so ten
	 * spans across in each direction. Example: center 31.23 gives centerLat 31230000; a visible
	 * latitude span of 10000 gives latSpan 50000, lat1 31.18 and lat2 31.28. Longitude is worked
	 * out the same way, and GardenAreaCallback receives the reply.
	 */
	protected void buildGardenMapArea(float lat, float lng){
		// A latitude or longitude of zero or below sends nothing.
		if(mapView!=null && !(lat <= 0f) && !(lng <= 0f)){
			Logger.logInfo(logTag3, "[20130613]buildGardenMapArea...lat="+lat+",lng="+lng);
			int latSpan;
			int visibleLngSpan;
			// If either span getter throws NullPointerException, the request is dropped and not
			// retried here.
			try{
				latSpan = mapView.getLatitudeSpan() * 5;
				visibleLngSpan = mapView.getLongitudeSpan();
			}catch(NullPointerException e){
				Logger.logInfo(logTag3, "[20130613]buildGardenMapArea...NullPointerException...e"+e.getMessage());
				return;
			}
			int lngSpan = visibleLngSpan * 5;
			int centerLat = (int)(lat * 1E6);
			int centerLng = (int)(lng * 1E6);
			float lat1 = (float)((centerLat - latSpan) / 1E6);
			float lat2 = (float)((centerLat + latSpan) / 1E6);
			float lng1 = (float)((centerLng - lngSpan) / 1E6);
			float lng2 = (float)((centerLng + lngSpan) / 1E6);
			Logger.logInfo(logTag3, "cplat="+centerLat+",cplng="+centerLng+",latspan="+latSpan+",lngspan="+lngSpan);
			Logger.logInfo(logTag3, "lat1="+lat1+",lat2="+lat2+",lng1="+lng1+",lng2="+lng2);
			List<NameValuePair>nameValuePairs=new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("lgid", ""+AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
			nameValuePairs.add(new BasicNameValuePair("lng1", ""+lng1));
			nameValuePairs.add(new BasicNameValuePair("lat1", ""+lat1));
			nameValuePairs.add(new BasicNameValuePair("lng2", ""+lng2));
			nameValuePairs.add(new BasicNameValuePair("lat2", ""+lat2));
			GardenMapArea.Do(activity2, nameValuePairs, new GardenAreaCallback(this));
		}
	}

	/**
	 * Requests the houses on sale in one garden for the stored login, handing the garden to
	 * GardenHousesCallback along with the reply; a null garden sends nothing.
	 */
	public void loadGardenHouses(GardenMA garden){
		if(garden!=null){
			List<NameValuePair>nameValuePairs=new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("lgid", ""+AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)));
			nameValuePairs.add(new BasicNameValuePair("gid", ""+garden.getGid()));
			Logger.logInfo(logTag3, "[trace]sell_gid="+garden.getGid());
			GardenHouses.Do(activity2, nameValuePairs, new GardenHousesCallback(this, garden));
		}
	}

	/**
	 * Replaces the rows with one map per EstateUser, keyed "object" as onItemClick expects, and
	 * shows the number of rows loaded in the header. The panel is half-opened only when at least
	 * one row came back, and otherwise it stays where it is.
	 */
	public void updateListView(GardenMA garden, GardenHouses houses){
		if(garden!=null){
			Logger.logInfo(logTag3, "[trace]updateListView...");
			findViewById(R.id.empty_textview).setVisibility(View.INVISIBLE);
			itemList.clear();
			for(EstateUser user : houses.getList()){
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("object", user);
				Logger.logInfo(logTag3, "[trace]houses:"+user.getGid()+" "+user.getGname());
				itemList.add(item);
			}
			((TextView)findViewById(R.id.cvsl_text1)).setText(garden.getName() + " " + itemList.size() + " 套在售房源");
			listAdapter.notifyDataSetChanged();
			if(itemList.size() > 0){
				sliderLayer.snapToHalf();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10000 is read. It carries the chosen cid, did and aid, and the list
		// reloads only for the gosite request code.
		switch(resultCode){
		case 10000:
			this.cityId = data.getExtras().getInt("cid");
			this.districtId = data.getExtras().getInt("did");
			this.areaId = data.getExtras().getInt("aid");
			
			if(requestCode==R.id.gosite){
				loadEstateList();
			}
			
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reverse-geocodes and saves the new center after each animated move, like onMapMoveFinish but
	 * without posting pendingRunnable.
	 */
	@Override
	public void onMapAnimationFinish() {
		reverseGeocodeCenter();
		saveMapCenter();
	}

	@Override
	public void onMapLoadFinish() {
	}

	@Override
	public void onMapMoveFinish() {
		reverseGeocodeCenter();
	
		saveMapCenter();
		// Loads the gardens around the new center once its address (and position) has come back.
		handler.removeCallbacks(pendingRunnable);
		// Removing the pending run first keeps at most one queued, so a burst of moves ends in a
		// single run 500 ms after the last one.
		handler.postDelayed(pendingRunnable, 500);
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a panel that is open (any nonzero scroll) and consumes the key; only
        // when the panel is closed does back leave the screen.
        if(keyCode==KeyEvent.KEYCODE_BACK && sliderLayer!=null && sliderLayer.getScrollY() != 0){
            sliderLayer.closePanel();//关闭
            return true;
        }else
            return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
    	Logger.logInfo(logTag3, "[lifecycle]onPause...");
		
		if(mapView!=null){
			mapView.onPause();
		}

    	super.onPause();
    	StatService.onPause(this);
    	
    	// Drops a pending message 1 so a delayed post is not handled while paused; onResume does
    	// not post it again.
    	handler.removeMessages(1);
    }
    
    @Override
    protected void onResume() {
    	Logger.logInfo(logTag3, "[lifecycle]onResume...");
		if(mapView!=null){
			mapView.onResume();
		}

    	
    	super.onResume();
    	StatService.onResume(this);
    }
}
