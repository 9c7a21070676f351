/*
 * Lists the current user's listings. onCreate calls initViews, which shows the progress layout,
 * falls back to the current cid for userId, registers a receiver for five listing broadcasts,
 * wires the title and row listeners, and then posts MyListingsLoadRunnable after 100 ms.
 * buildListItems turns purposeInfo into row maps and records each listing's sell state in
 * sellStates. submitListingEdit sends an editEstate request whose callback receives the new state
 * and the row position. A static TextView holder lets other code store and read a title view.
 */
package elvetec.Zhenfang.Setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.adapter.MyListingsAdapter;
import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.Intf.User.UserPurposeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyListingsActivity extends BaseActivity implements View.OnClickListener ,
		 AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	ListView listView;
	
	/*登录id*/
	int userId;
	/*房源*/
	UserPurposeInfo purposeInfo;
	int refreshCount=0;
	int pageIndex;
	
	private ImageView title_icon;
	View progressLayout;
	private BroadcastReceiver actionReceiver;
	/* 声明一个有顺序的键值对，用来保存所有对象的属性值 */
	private List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	/*取得的状态*/
	int[] sellStates;
	
	/**
	 * Static, so it is shared by all instances and outlives any one activity. It holds whatever
	 * view setTitleView last stored.
	 */
	private static TextView tvTitle;
	MyListingsAdapter listAdapter;
	

	public static void setTitleView(TextView refreshview) {
		tvTitle = refreshview;
	}
	
	public static TextView getTitleView() {
		return tvTitle;
	}


	
	private void initViews(){
		purposeInfo = new UserPurposeInfo();
		progressLayout =findViewById(R.id.progress_lay);
		progressLayout.setVisibility(View.VISIBLE);
		listView = (ListView)findViewById(R.id.mylistingslistview);
		// Non-positive ids fall back to the current cid setting.
		if (userId<=0) {
			userId = UserState.getCidSetting();
		}
		title_icon=(ImageView) findViewById(R.id.title_icon);
		title_icon.setOnClickListener(this);
		RegisterBroadCast();
		//监听设置 
		listView.setOnItemLongClickListener(this);
		// This listener, not the activity's own onItemClick, handles row taps.
		listView.setOnItemClickListener(new MyListingsItemClickListener(this));
		//获取数据加载到界面
		loadListingsDelayed();
		
	}
	
	/**
	 * Appends to listItems without clearing it, so repeated calls add rows. Each row carries the
	 * full image list plus its own detail. With no listings, a single add row is produced and
	 * sellStates is cleared, so tapping that row opens no details.
	 */
	final List<Map<String, Object>> buildListItems(){
		if (purposeInfo != null && purposeInfo.getDetail() != null && purposeInfo.getDetail().size() != 0) {
			// Rebuilt on each call with one entry per listing. Because rows are appended, index i
			// matches row i only when listItems was empty before the call.
			sellStates = new int[purposeInfo.getDetail().size()];
			for (int i = 0; i < purposeInfo.getDetail().size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Every row gets the same full image list, not just its own listing's images.
				map.put("img", purposeInfo.getImgdatas());
				map.put("Object", purposeInfo.getDetail().get(i));
				sellStates[i] = purposeInfo.getDetail().get(i).getSellstate();
				//少于3条时最后一项带添加标记
				if (i == purposeInfo.getDetail().size() - 1 && purposeInfo.getDetail().size() < 3) {
					map.put("add", true);
				}
				listItems.add(map);
			}
		} else {
			// Clearing this leaves no sell state for any row, so the lone add row has none to look
			// up.
			sellStates = null;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("add", true);
			listItems.add(map);
		}
		return listItems;
	}
	
	final void loadListingsDelayed() {
		// Posts the loader after 100 ms on this thread's Looper, so the views from initViews
		// already exist when it runs.
		Handler h = new Handler();
		h.postDelayed(new MyListingsLoadRunnable(this),100);
	}
	
	final void refreshDelayed() {
		Handler h = new Handler();
		h.postDelayed(new RefreshListingsRunnable(this),100);
	}
	
	protected void scrollToPositionDelayed(int position) {
		Handler h = new Handler();
		// Posts DeleteListingRunnable with the given position after the same 100 ms delay.
		h.postDelayed(new DeleteListingRunnable(this, position),100);
	}
	
	/*提交修改内容*/
	void submitListingEdit(int eid,int sellstate,final int positionItem,String desc){
		final List<NameValuePair> updateParams = new ArrayList<NameValuePair>();
		// The login id comes from the saved preference. Every value is sent as a string, so a null
		// desc becomes "null".
		updateParams.add(new BasicNameValuePair("lgid", AppUtil.getIntPrefOrNone(MainService.getAppContext(), AppUtil.loginIdKey)+""));
		updateParams.add(new BasicNameValuePair("act", "editEstate"));			
		updateParams.add(new BasicNameValuePair("eid", eid+""));
		updateParams.add(new BasicNameValuePair("sellstate", sellstate+""));	
		updateParams.add(new BasicNameValuePair("desc", desc+""));	
		
		// StateChangeCallback is built with the new sellstate and the row position, so it has both
		// when the response arrives.
		UserInfoUpdate.Do(activity, updateParams, new StateChangeCallback(this, sellstate, positionItem));
		
		
	}

	/**
	 * 注册接收广播到数据
	 */
	 protected void RegisterBroadCast() {
        //注册接收数据广播
        IntentFilter actonFilter = new IntentFilter();
        // Action strings are matched exactly, including case. ACT_DELETE_LISTINGS and
        // ACT_EDITOR_Listings must match the strings the details screen sends.
        actonFilter.addAction("elvetec.Zhenfang.BC.ACT_Add_Listings");
        actonFilter.addAction("elvetec.Zhenfang.BC.ACT_EDITOR_Listings");
        actonFilter.addAction("elvetec.Zhenfang.BC.ACT_Add_DELETE");
        actonFilter.addAction("elvetec.Zhenfang.BC.ACT_STATE_Listings");
        actonFilter.addAction("elvetec.Zhenfang.BC.ACT_DELETE_LISTINGS");
        actionReceiver = new ListingsActionReceiver(this);
       registerReceiver(actionReceiver, actonFilter);
}
	 
	 
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_icon:
			finish();	
			break;
		
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__mylistings);
        initViews();
	}
	/**
	 * 关闭接收广播
	 */
	 @Override
	    protected void onDestroy() {
	        //取消广播接收监听
	        if(actionReceiver != null) {
	            // Clearing the field keeps the receiver from being unregistered twice.
	            unregisterReceiver(actionReceiver);
	            actionReceiver = null;
	        }
	        
	        super.onDestroy();
	    }
	 

}
