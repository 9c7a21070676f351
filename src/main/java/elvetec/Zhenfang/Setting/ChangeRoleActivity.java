/*
 * Lets the signed-in user switch between the buyer and seller roles. onCreate seeds a RoleDraft
 * with the user's location city and sets roleType to the opposite of the current role. initViews
 * then inflates either the sell form or the buy form into a container inside a ViewFlipper. Taps
 * on form fields open selector activities, or dialogs that report to callback objects given this
 * activity, and onActivityResult writes selector results into the draft and the visible labels.
 * The right button steps through three pages and, on the last, validates the draft for the target
 * role and sends it through UserSwitchRole.Do.
 */
package elvetec.Zhenfang.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.UserSwitchRole;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.SearchListActivity;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeRoleActivity extends BaseActivity implements View.OnClickListener{
	private ViewFlipper flipper;
	private RelativeLayout roleContainer;
	private Button leftButton;
	private Button rightButton;
	private TextView pageIndicator;
	private ArrayList<String> priceOptions;
	private ArrayList<String> unitNames;
	private final String tag =".ChangeRoleActivity";
	private final int requestCodeSite = 100;
	private final int requestCodeGarden = 104;
	/**
	 * Holds every value entered on the form. The show*Page methods read it, onActivityResult
	 * writes it, and submitRole turns it into request parameters.
	 */
	RoleDraft draft;
	/**
	 * Target role: 1 (seller) when the current role is 0, else 0 (buyer). It chooses the fields
	 * sent by submitRole, the garden placeholder after a location change, and whether the region
	 * selector offers 'no limit'.
	 */
	int roleType;
	/**
	 * Replaces the container content with the sell form and fills each field from the draft,
	 * showing a placeholder where nothing is set. Each view is null-checked, so a field missing
	 * from the layout is skipped rather than failing.
	 */
	private void showSellPage() {
		roleContainer.removeAllViews();
		getLayoutInflater().inflate(R.layout.register_pager_view3_sell,
				roleContainer, true);
		String gardenName = draft.gardenName;
		TextView garden1 = (TextView) findViewById(R.id.garden1);
		if(gardenName==null){
			gardenName="请选择";
		}
		if(garden1!=null){
			garden1.setText(gardenName);
			garden1.setOnClickListener(this);
		}
		
		//户型
		String unitName ="请选择";
		BaseInfo.Unit unit =BaseInfoCache.getUnit(draft.unitId);
		if(unit!=null){
			unitName = unit.getName();
		}
		TextView priceid = (TextView) findViewById(R.id.unit1);
		if(priceid!=null){
			priceid.setText(unitName);
			priceid.setOnClickListener(this);
		}
			
		
		// 面积元
		float area = draft.area;
		TextView area1 =(TextView) findViewById(R.id.area1);
		// Area is truncated to whole square metres, e.g. 85.6 shows as 85平米; zero or a negative
		// value shows the input prompt instead.
		if(area1!=null &&area> 0)
			area1.setText((int) area + "平米");
		else if(area1!=null)
			area1.setText("请输入");
		if(area1!=null)
			area1.setOnClickListener(this);
		// 售价元
		int price = draft.price;
		TextView price1 =(TextView) findViewById(R.id.price1);
		if(price1!=null &&price> 0)
			price1.setText(price + "万");
		else if(price1!=null)
			price1.setText("请输入");
		if(price1!=null)
			price1.setOnClickListener(this);
		// 朝向
		String faceValue = draft.face;
		TextView face1 = (TextView) findViewById(R.id.face1);
		if(face1!=null &&faceValue != null && !faceValue.equals(""))
			face1.setText(AppUtil.getDirectionOr(faceValue, faceValue));
		else if(face1!=null)
			face1.setText("请选择");
		if(face1!=null)
			face1.setOnClickListener(this);
		// 省市区
		String cityText = draft.cityName;
		// The location label joins names with a middle dot, adding district and area only when
		// their ids are positive; e.g. did 5 and aid 0 give city·district.
		if(draft.did>0) cityText += "·" + draft.distName;
		if(draft.aid>0) cityText += "·" + draft.areaName;
		
		TextView area3 = (TextView)findViewById(R.id.site1);
		if (area3!= null) {
			area3.setText(cityText);
			area3.setOnClickListener(this);
		}
		
		// The five-year section is hidden, but the radio group below still mirrors
		// draft.full5years and listens for changes.
		View layout_f5y = findViewById(R.id.layout_f5y);
		if(layout_f5y!=null)
			layout_f5y.setVisibility(View.GONE);
		boolean full5years = draft.full5years;
		RadioGroup radioFull5Years =(RadioGroup)findViewById(R.id.full5years);
		if(radioFull5Years!=null){
			if(full5years){
				radioFull5Years.check(R.id.radio_yes);
			}else{
				radioFull5Years.check(R.id.radio_no);
			}
			Full5YearsCheckListener checkListener =new Full5YearsCheckListener(this);
			radioFull5Years.setOnCheckedChangeListener(checkListener);
		}
	}

	/**
	 * Buy form, filled the same way as the sell form but with '不限' placeholders, a price-range
	 * label from draft.priceId, and a second location/garden block shown only when draft.cid2 is
	 * positive.
	 */
	private void showBuyPage() {
		roleContainer.removeAllViews();
		getLayoutInflater().inflate(R.layout.register_pager_view3_buy,
				roleContainer, true);
		TextView priceid = (TextView) findViewById(R.id.priceid1);
		if(priceid!=null){
			priceid.setText(
					AppUtil.getAreaRangeOr(
							draft.priceId, "不限"));
			priceid.setOnClickListener(this);
		}
		
		String cityText = draft.cityName;
		if(draft.did>0) cityText += "·" + draft.distName;
		if(draft.aid>0) cityText += "·" + draft.areaName;
		
		TextView area1 = (TextView)findViewById(R.id.site1);
		if (area1!= null) {
			area1.setText(cityText);
			area1.setOnClickListener(this);
		}
		
		String gardenName = draft.gardenName;
		TextView gardenView = (TextView) findViewById(R.id.garden1);
		if(gardenName ==null|| gardenName.equals("")){
			gardenName = "不限";
		}
		if(gardenView!=null){
			gardenView.setText(gardenName);
			gardenView.setOnClickListener(this);
		}
		
		String unitName ="不限";
		BaseInfo.Unit unit =BaseInfoCache.getUnit(draft.unitId);
		if(unit!=null){
			unitName = unit.getName();
		}
		TextView unitView= (TextView) findViewById(R.id.unit1);
		if(unitView!=null){
			unitView.setText(unitName);
			unitView.setOnClickListener(this);
		}
		
		// 第二购买意向
		View secondyx=findViewById(R.id.secondyx);
		if (draft.cid2 > 0) {
			secondyx.setVisibility(View.VISIBLE);
			
			cityText = draft.cityName2;
			if(draft.did2>0) cityText += "·" + draft.distName2;
			if(draft.aid2>0) cityText += "·" + draft.areaName2;
			
			TextView area2 = (TextView)findViewById(R.id.site2);
			if (area2!= null) {
				area2.setText(cityText);
				area2.setOnClickListener(this);
			}
			
			gardenName = draft.gardenName2;
			gardenView = (TextView) findViewById(R.id.garden2);
			if(gardenName==null||gardenName.equals("")) gardenName = "不限";
			if(gardenView!=null){
				gardenView.setText(gardenName);
				gardenView.setOnClickListener(this);
			}
			
			// The second unit label reuses unitName from the first intention, since the draft has
			// no separate second unit.
			unitView= (TextView) findViewById(R.id.unit2);
			if(unitView!=null){
				unitView.setText(unitName);
				unitView.setOnClickListener(this);
			}
			
		} else {
			secondyx.setVisibility(View.GONE);
		}
		
		
		// The add and delete toggles are kept opposite: add shows when no second city is set,
		// delete shows when one is.
		View addSecond = findViewById(R.id.addsecond);
		if(addSecond!=null){
			if (draft.cid2 <= 0)
				addSecond.setVisibility(View.VISIBLE);
			else
				addSecond.setVisibility(View.INVISIBLE);
			addSecond.setOnClickListener(this);
		}
		
		View delSecond = findViewById(R.id.delsecond);
		if(delSecond!=null){
			if (draft.cid2 > 0)
				delSecond.setVisibility(View.VISIBLE);
			else
				delSecond.setVisibility(View.INVISIBLE);
			
			
			delSecond.setOnClickListener(this);
		}
		
	}

	/**
	 * Takes a 1-based page number for the "n/3" indicator, while the flipper uses 0-based child
	 * indexes.
	 */
	public void setPageNumber(int currentPage) {
		pageIndicator.setText(currentPage + "/3");
	}
	public void initViews() {
		flipper = (ViewFlipper) findViewById(R.id.change_role_flipper);
		roleContainer =(RelativeLayout)findViewById(R.id.change_role_view3);
		
		TextView textview =(TextView)findViewById(R.id.user_now_name);
		TextView textview1 =(TextView)findViewById(R.id.user_change_name);
		textview.setText(UserState.getUname());
		textview1.setText(UserState.getUname());
		
		TextView now_role =(TextView)findViewById(R.id.user_now_role);
		TextView change_role =(TextView)findViewById(R.id.user_change_role);
		// Role 0 is shown as buyer, so its target is the sell form. This must run after onCreate
		// has set draft and roleType, because the show*Page methods read the draft.
		if (UserState.getRole() == 0) {
			now_role.setText("买家");
			change_role.setText("卖家");
			showSellPage();
		} else {
			now_role.setText("卖家");
			change_role.setText("买家");
			showBuyPage();
		}

		leftButton = (Button) findViewById(R.id.left_btn);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);

		pageIndicator = (TextView) findViewById(R.id.show_page_size);
		setPageNumber(1);
	}
	
	
	/**
	 * Validates a switch to buyer. A first city is required, and if the second block is visible
	 * (opened by addsecond) a second city is also required. It shows a toast and returns false on
	 * the first failure.
	 */
	public boolean checkFirstPage(){
		boolean checkPassed =false;
		if(draft.cid <= 0){
			AppUtils.showToastText(activity, "请选择意向位置,至少选择城市");
		}else {
			View secondyx=findViewById(R.id.secondyx);
			if (secondyx!=null&&secondyx.getVisibility()==View.VISIBLE&&draft.cid2 <= 0) {
				AppUtils.showToastText(activity, "您已选择第二购买意向，但没指定位置，请选择");
			}else{
				checkPassed =true;
			}
		}
		return checkPassed;
	}
	
	/**
	 * Validates a switch to seller, checking in this order: city, district and area ids all
	 * positive; then a garden; then unit, face and non-negative area and price; then strictly
	 * positive area and price. For example, area 0 passes the third check but fails the last.
	 */
	public boolean checkSecondPage(){
		boolean checkPassed =false;
		if(draft.cid>0&&draft.did>0&&draft.aid>0){
			if(draft.gid<=0){
				AppUtils.showToastText(activity, "请选择意物业所在小区");
			}else if(draft.area <0|| draft.face==null || draft.unitId<=0 ||draft.price<0 ){
				AppUtils.showToastText(activity, "物业户型、面积、朝向及售价必须选择");
			}else if(draft.area<=0||draft.price <=0){
				AppUtils.showToastText(activity, "物业面积和售价必须大于0");
			}else {
				checkPassed = true;
			}
			
		}else{
			AppUtils.showToastText(activity, "请选择意物业所在位置");
		}
		return checkPassed;
	}
	
	/**
	 * 切换角色
	 */
	public void submitRole(){
		// The login id comes from preferences and is always sent; the other fields are added
		// conditionally below.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		int lgid=AppUtil.getIntPrefOrNone(activity, AppUtil.loginIdKey);
		params.add(new BasicNameValuePair("lgid", ""+lgid));
		
		// Ids are sent when above -2, so a -1 is sent, while -2 or lower is left out.
		if(draft.cid>-2) params.add(new BasicNameValuePair("cid",""+draft.cid));
		if(draft.did>-2) params.add(new BasicNameValuePair("did", ""+draft.did));
		if(draft.aid>-2)params.add(new BasicNameValuePair("aid", ""+draft.aid));
		if(draft.gid>-2) params.add(new BasicNameValuePair("gid", ""+draft.gid));
		
		if(draft.unitId>-2)params.add(new BasicNameValuePair("unitid", ""+draft.unitId));
		

		// Seller-only fields. full5years is sent as 1 when true and omitted otherwise.
		if (1 == roleType) {
			if (draft.area > -2) 
				params.add(new BasicNameValuePair("area",""+ draft.area));
			if (draft.face != null) 
				params.add(new BasicNameValuePair("face",""+ draft.face));
			if (draft.price > -2) 
				params.add(new BasicNameValuePair("price",""+ draft.price));
			if (draft.full5years) 
				params.add(new BasicNameValuePair("full5years","1"));
		} else {
			if (draft.cid2 > -2) 
				params.add(new BasicNameValuePair("cid2",""+ draft.cid2));
			if (draft.did2 > -2) 
				params.add(new BasicNameValuePair("did2",""+ draft.did2));
			if (draft.aid2 > -2) 
				params.add(new BasicNameValuePair("aid2",""+ draft.aid2));
			if (draft.gid2 > -2) 
				params.add(new BasicNameValuePair("gid2",""+ draft.gid2));
			// The buyer's single price-range choice is sent under the name priceid2.
			if (draft.priceId > -2) 
				params.add(new BasicNameValuePair("priceid2",""+ draft.priceId));

		}
		// A progress dialog is shown before the request starts, and the reply goes to
		// SwitchRoleCallback.
		showLayoutDialog(R.string.is_doing);
		UserSwitchRole.Do(activity, params, new SwitchRoleCallback(this));
		
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.right_btn:
			// Child index 0 moves to page 2, and index 1 moves to page 3 and relabels the button
			// as upload. At index 2 the click validates and submits instead of moving.
			int currentPage = (flipper.getDisplayedChild());
			leftButton.setText(R.string.register_pre);
			if (currentPage < 2) {
				if (currentPage == 1) {
					rightButton.setText(R.string.text_upload);
					setPageNumber(3);
				} else
					setPageNumber(currentPage + 2);

				showNextPage();
			} else {

				// The check is chosen by the current role: 1 (becoming buyer) uses checkFirstPage,
				// and 0 (becoming seller) uses checkSecondPage.
				if (1 == UserState.getRole()) {
					if (checkFirstPage())
						submitRole();
				}else if(UserState.getRole()==0){
					if(checkSecondPage())
						submitRole();
				}

			}
			break;
		case R.id.left_btn:
			currentPage = (flipper.getDisplayedChild());
			rightButton.setText(R.string.register_next);
			if (currentPage > 0) {

				if (currentPage == 1)
					leftButton.setText(R.string.return_text);

				// Passing the 0-based index as the page number labels the previous page: index 2
				// gives 2/3 and index 1 gives 1/3. At index 0 the activity closes.
				setPageNumber(currentPage);

				showPreviousPage();
			} else {
				finish();
			}
			break;
		case R.id.site1:
			// The selector starts at the draft's location if a city is set, otherwise at the
			// user's location city with -1 district and area. The view id doubles as the request
			// code so onActivityResult can tell which field answered.
			i = new Intent(activity,DiyuSelectorActivity.class);
			if(draft!=null && draft.cid>0){
				i.putExtra("cid", draft.cid);
				i.putExtra("did",draft.did);
				i.putExtra("aid", draft.aid);
			}else{
				i.putExtra("cid", UserState.getLocCid());
				i.putExtra("did",-1);
				i.putExtra("aid", -1);
			}
			// 'no limit' is offered only when the target role is buyer.
			if(roleType==0){
				i.putExtra("no_limit", true);
			}else{
				i.putExtra("no_limit", false);
			}
			startActivityForResult(i,R.id.site1);
			break;
		case R.id.site2:
			i = new Intent(activity,DiyuSelectorActivity.class);
			if(draft!=null && draft.cid2>0){
				i.putExtra("cid", draft.cid2);
				i.putExtra("did",draft.did2);
				i.putExtra("aid", draft.aid2);
			}else{
				i.putExtra("cid", UserState.getLocCid());
				i.putExtra("did",-1);
				i.putExtra("aid", -1);
			}
			i.putExtra("no_limit", true);
			startActivityForResult(i,R.id.site2);
			break;
		case R.id.garden1:
			// Garden search is limited to the chosen location when a city is set; roleType goes
			// along as 'from'.
			i =new Intent(activity,SearchListActivity.class);
			if(draft!=null&&draft.cid>0){
				i.putExtra("cid", draft.cid);
				i.putExtra("did",draft.did);
				i.putExtra("aid", draft.aid);
			}
			i.putExtra("type", 4);
			i.putExtra("from", roleType);
			startActivityForResult(i,R.id.garden1);

			
			break;
		case R.id.garden2:
			i =new Intent(activity,SearchListActivity.class);
			if(draft!=null&&draft.cid2>0){
				i.putExtra("cid", draft.cid2);
				i.putExtra("did",draft.did2);
				i.putExtra("aid", draft.aid2);
			}
			i.putExtra("type", 4);
			i.putExtra("from", roleType);
			startActivityForResult(i,R.id.garden2);
			break;
		case R.id.priceid1:
			// The selected index is priceId + 1, so priceId -1 selects the first option in
			// priceOptions.
			showItemListDialog("价格选择", priceOptions,
					draft.priceId + 1,
					new PriceItemClickListener(this));

			break;
		
		case R.id.area1:
			showOptionDialog("物业面积",
					String.valueOf((int)(draft!=null&&draft.area>-2?draft.area:0)),
					"平米", 4, InputType.TYPE_CLASS_NUMBER,
					new AreaValueCallback(this));

			break;
		case R.id.price1:
			int price = draft.price;
			showOptionDialog("总价", String.valueOf(price > 0 ? price : 0), "万",
					5, InputType.TYPE_CLASS_NUMBER, new AreaPriceCallback(this));

			break;
		case R.id.unit1:
			// For the seller, entries named '不限' are left out of the list, so the selected index
			// is shifted down by one; e.g. unitId 3 selects index 2. unitNames is rebuilt on every
			// click.
			int unitIndex = -1;
			if(draft!=null && draft.unitId>-2)
					unitIndex = draft.unitId;
			if(roleType==1){
				unitIndex--;
			}
			unitNames.clear();
			ArrayList<BaseInfo.Unit> units =BaseInfoCache.getBaseInfo().getUnits();
			if(units!=null){
				for(int j=0;j<units.size();j++){
					if(!units.get(j).getName().equals("不限")||roleType!=1)
						unitNames.add(units.get(j).getName());
				}
			}
			showItemListDialog("户型",unitNames,unitIndex,
					new UnitItemClickListener(this));
			break;
		case R.id.face1:
			// A face stored as a numeric string becomes the selected index; no face, or text that
			// is not a number, gives -1.
			String face = "-1";
			if (draft != null && draft.face != null)
				face = draft.face;
			showItemListDialog("朝向",
					AppUtils.toArrayList(AppUtil.directions),
					AppUtil.parseIntOrDefault(face, -1),
					new FaceItemClickListener(this));
			break;
		case R.id.addsecond:
			// Opening the second block does not set cid2, which is why checkFirstPage rejects a
			// visible block without a city.
			View secondyx=findViewById(R.id.secondyx);
			if(secondyx!=null)
				secondyx.setVisibility(View.VISIBLE);
			View site2View=findViewById(R.id.site2);
			if(site2View!=null)
				site2View.setOnClickListener(this);
			View garden2View=findViewById(R.id.garden2);
			if(garden2View!=null)
				garden2View.setOnClickListener(this);
			View addsecond=findViewById(R.id.addsecond);
			if(addsecond!=null)
				addsecond.setVisibility(View.INVISIBLE);
			
			View delSecond=findViewById(R.id.delsecond);
			if(delSecond!=null)
				delSecond.setVisibility(View.VISIBLE);
			
			break;
		case R.id.delsecond:
			// 清空第二意向数据
			secondyx=findViewById(R.id.secondyx);
			if(secondyx!=null)
				secondyx.setVisibility(View.GONE);
			
			delSecond=findViewById(R.id.delsecond);
			if(delSecond!=null)
				delSecond.setVisibility(View.INVISIBLE);
			addsecond=findViewById(R.id.addsecond);
			if(addsecond!=null)
				addsecond.setVisibility(View.VISIBLE);
			draft.clearSecond();
			break;
		}
	}
	
	/**
	 * Moving back uses the reverse animation pair from showNextPage.
	 */
	public void showPreviousPage() {
		flipper.setInAnimation(this, R.anim.flipper_next_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_next_left_out);
		flipper.showPrevious();
	}

	public void showNextPage() {
		flipper.setInAnimation(this, R.anim.flipper_pre_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_pre_left_out);
		flipper.showNext();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_change_role);
		// The draft starts with the user's location city, so the site label shows a city on first
		// display.
		draft = new RoleDraft(this);
		draft.cid = UserState.getLocCid();
		draft.cityName = CityCache.getCityName(draft.cid);
		
		priceOptions = new ArrayList<String>();
		priceOptions.clear();
		// priceOptions is copied from AppUtil.areaRangesWithAny and indexed by priceId + 1 in the
		// price dialog.
		for (int i = 0; i < AppUtil.areaRangesWithAny.length; i++)
			priceOptions.add(AppUtil.areaRangesWithAny[i]);

		unitNames =new ArrayList<String>();
		
		if(UserState.getRole()==0){
			roleType=1;
		}else {
			roleType=0;
		}
		initViews();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Dispatches on resultCode: 4 comes from the garden search and 10000 from the region
		// selector. requestCode, a view id, tells which field the result is for, and any other
		// result code changes nothing here.
		switch (resultCode) {
		case 4:// 选择小区项目
			if (requestCode == R.id.garden1) {
				// A garden choice also overwrites the first location with the garden's city,
				// district and area, then requests the district list for that city with
				// DistLoadCallback.
				draft.cid = data.getExtras().getInt("cid");
				draft.did = data.getExtras().getInt("did");
				draft.aid = data.getExtras().getInt("aid");
				draft.gid = data.getExtras().getInt("id");
				draft.gardenName = data.getExtras().getString("name");
				draft.cityName = CityCache.getCityName(draft.cid);
				DistListCache.getDistList(draft.cid, new DistLoadCallback(this));
				TextView garden =(TextView)findViewById(R.id.garden1);
				if(garden!=null)
					garden.setText(draft.gardenName);
			} else if (requestCode == R.id.garden2) {
				// The second garden is stored only when the target role is buyer.
				if (roleType == 0) {
					draft.cid2 = data.getExtras().getInt("cid");
					draft.did2 = data.getExtras().getInt("did");
					draft.aid2 = data.getExtras().getInt("aid");
					draft.gid2 = data.getExtras().getInt("id");
					draft.gardenName2 = data.getExtras().getString("name");
					draft.cityName2 = CityCache.getCityName(draft.cid2);
					DistListCache.getDistList(draft.cid2, new SiteTwoLoadCallback(this));
					TextView garden =(TextView)findViewById(R.id.garden2);
					if(garden!=null)
						garden.setText(draft.gardenName2);
				}
			}

			break;
			
		case 10000:// 选择地区
			if (requestCode == R.id.site1) {
				if(draft==null)
					draft=new RoleDraft(this);
				// The old ids are kept so that a change to any of city, district or area drops the
				// garden chosen for the previous location.
				int oldCId = draft.cid;
				int oldDId = draft.did;
				int oldAId = draft.aid;
				draft.cid = data.getExtras().getInt("cid");
				draft.did = data.getExtras().getInt("did");
				draft.aid = data.getExtras().getInt("aid");
				draft.cityName = data.getExtras().getString("CName");
				draft.distName = data.getExtras().getString("DName");
				draft.areaName = data.getExtras().getString("AName");
				
				TextView area3 = (TextView)findViewById(R.id.site1);
				if(area3!=null){
					String cityText = draft.cityName;
					if(draft.did>0) cityText += "·" + draft.distName;
					if(draft.aid>0) cityText += "·" + draft.areaName;
					area3.setText(cityText);
				}
				// 地区变化后清除已选小区
				if (draft.aid != oldAId || draft.did != oldDId
						|| draft.cid != oldCId) {
					area3 = (TextView)findViewById(R.id.garden1);
					if(area3!=null){
						// The placeholder matches the form: '不限' for the buyer form, '请选择' for the
						// seller form.
						if(roleType==0)
							area3.setText("不限");
						else 
							area3.setText("请选择");
						draft.gid = 0;
						draft.gardenName = null;
					}
					
				}
			}else if(requestCode == R.id.site2&&roleType==0){
				if(draft==null)
					draft=new RoleDraft(this);
				int oldCId =draft.cid2;
				int oldDId = draft.did2;
				int oldAId = draft.aid2;
				draft.cid2 = data.getExtras().getInt("cid");
				draft.did2 = data.getExtras().getInt("did");
				draft.aid2 = data.getExtras().getInt("aid");
				draft.cityName2=data.getExtras().getString("CName");
				draft.distName2=data.getExtras().getString("DName");
				draft.areaName2=data.getExtras().getString("AName");
				
				TextView area3 = (TextView)findViewById(R.id.site2);
				if(area3!=null){
					String cityText = draft.cityName2;
					if(draft.did2>0) cityText += "·" + draft.distName2;
					if(draft.aid2>0) cityText += "·" + draft.areaName2;
					area3.setText(cityText);
				}
				
				if(draft.aid2 != oldAId ||draft.did2!= oldDId || draft.cid2 != oldCId) {
					area3 = (TextView)findViewById(R.id.garden2);
					if(area3!=null){
						area3.setText("不限");
						draft.gid2 = 0;
						draft.gardenName2 = null;
					}
						
				}
			}
			break;
		}
		// super is called for every result code, after this activity's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
		/**
		 * The handler routes its messages to RoleHandlerCallback, which is built with this
		 * activity.
		 */
		private Handler handler = new Handler(new RoleHandlerCallback(this));
}
