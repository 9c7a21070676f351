/*
 * A two-page registration wizard held in a ViewFlipper. On the first page the right button checks
 * the profile, then the account fields, and then asks the server about the login name through
 * CheckLname. The second page is built in place by showBuyPage or showSellPage, depending on the
 * role. Pickers and dialogs write the user's choices into one shared RegisterForm, either through
 * onActivityResult or through the callback objects. submitRegister then turns the collected fields
 * and the form into name-value pairs for UserSubscribe.
 */
package elvetec.Zhenfang.Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.User.CheckDUID;
import elvetec.Zhenfang.Intf.User.CheckLname;
import elvetec.Zhenfang.Intf.User.UserSubscribe;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.BaseInfoCache;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.Zhenfang.cache.DistListCache;
import elvetec.core.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers itself as the click listener for both navigation buttons and for every row it wires,
 * so onClick must handle each of those view ids.
 */
public class RegisterActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * onClick reads getCurrentView().getId() on this flipper to decide whether page one
	 * (register_view1) or page two (register_view3) is showing.
	 */
	ViewFlipper flipper;
	private TextView pageSizeView;
	Button leftButton, rightButton;
	
	/**
	 * Page ids in flipper order, the same two ids that onClick tells apart.
	 */
	final int[] flipperViewIds = new int[] { 
			R.id.register_view1,
			R.id.register_view3
	};
	
	private final String tag = ".RegisterActivity";
	
	/**
	 * Logs the encrypted device id and sends a CheckDUID request with no parameters. The reply
	 * goes to RegisterCheckDuidCallback. onCreate calls this as its last step.
	 */
	private void checkDuid() {
		Logger.logInfo(tag, "CheckDUID.Do...DUID=" + 
				DeviceInfo.getEncryptedDeviceId(activity));
		
		CheckDUID.Do(activity, null, new RegisterCheckDuidCallback(this));
	}
	
	/**
	 * Empties the flipper's current child and inflates the buy layout into it, so it only makes
	 * sense while page two is showing. Each row gets its text and this click listener only when
	 * both its text view and its container are found.
	 */
	final void showBuyPage() {
		((ViewGroup)(flipper.getCurrentView())).removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate(R.layout.register_pager_view3_buy, (ViewGroup)flipper.getCurrentView(), true);
		
		
		RelativeLayout rl;
		String s;
		
		TextView priceId = (TextView) findViewById(R.id.priceid1);
		rl = (RelativeLayout) findViewById(R.id.priceid1RL);
		if (priceId != null && rl != null){
			// form.priceId is turned into a label by AppUtil.getAreaRangeOr, which falls back to
			// 不限.
			s = AppUtil.getAreaRangeOr(form.priceId, "不限");
			
			priceId.setText(s);
			rl.setOnClickListener(this);
		}
		
		// Builds "city·district·area" and appends a part only when its id is positive. For
		// example, distId 3 "Y" with areaId 0 gives "X·Y".
		s = form.cityName;
		if (form.distId > 0) s += "·" + form.distName;
		if (form.areaId > 0) s += "·" + form.areaName;
		TextView site1 = (TextView) findViewById(R.id.site1);
		LinearLayout ll = (LinearLayout) findViewById(R.id.site1LL);
		if (site1 != null && ll != null){
			site1.setText(s);
			ll.setOnClickListener(this);
		}
		
		String gardenName = form.gardenName;
		TextView garden1 = (TextView) findViewById(R.id.garden1);
		LinearLayout garden1ll = (LinearLayout) findViewById(R.id.garden1LL);
		// For a buyer, a null or empty garden name is shown as 不限.
		if (gardenName == null || gardenName.equals("")){
			gardenName = "不限";
		}
		if (garden1 != null && garden1ll != null){
			garden1.setText(gardenName);
			garden1ll.setOnClickListener(this);
		}
		
		String unitName = "不限";
		// A unit id the cache does not return keeps the 不限 label. The second site below reuses
		// this same unitName, because the form holds only one unitId.
		BaseInfo.Unit unit = BaseInfoCache.getUnit(form.unitId);
		if (unit != null) unitName = unit.getName();
		TextView unit1 = (TextView) findViewById(R.id.unit1);
		LinearLayout unit1ll = (LinearLayout) findViewById(R.id.unit1LL);
		if (unit1 != null && unit1ll != null){
			unit1.setText(unitName);
			unit1ll.setOnClickListener(this);
		}
		
		
		// The second-intention block is shown only when a second city has been picked (cityId2 >
		// 0).
		View secondSite = findViewById(R.id.secondyx);
		if (form.cityId2 > 0) {
			// 显示对应的第二个意向位置
			secondSite.setVisibility(View.VISIBLE);
			
			s = form.cityName2;
			if (form.distId2 > 0) s += "·" + form.distName2;
			if (form.areaId2 > 0) s += "·" + form.areaName2;
			site1 = (TextView) findViewById(R.id.site2);
			ll = (LinearLayout) findViewById(R.id.site2LL);
			if (site1 != null && ll != null){
				site1.setText(s);
				ll.setOnClickListener(this);
			}
			
			gardenName = form.gardenName2;
			garden1 = (TextView) findViewById(R.id.garden2);
			garden1ll = (LinearLayout) findViewById(R.id.garden2LL);
			if (gardenName == null || gardenName.equals("")){
				gardenName = "不限";
			}
			if (garden1 != null && garden1ll != null){
				garden1.setText(gardenName);
				garden1ll.setOnClickListener(this);
			}
			
			// Here the listener goes on the text itself, not on a container.
			TextView unit2 = (TextView) findViewById(R.id.unit2);
			if (unit2 != null){
				unit2.setText(unitName);
				unit2.setOnClickListener(this);
			}
		} else {
			// 隐藏
			secondSite.setVisibility(View.GONE);
		}
		
		
		// The add and delete buttons mirror each other: add shows when no second city is set,
		// delete when one is. INVISIBLE keeps their layout space.
		View addsecond = findViewById(R.id.addsecond);
		if (addsecond != null) {
			if (form.cityId2 <= 0) {
				addsecond.setVisibility(View.VISIBLE);
			} else {
				addsecond.setVisibility(View.INVISIBLE);
			}
			addsecond.setOnClickListener(this);
		}
		View delsecond = findViewById(R.id.delsecond);
		if (delsecond != null) {
			if (form.cityId2 > 0) {
				delsecond.setVisibility(View.VISIBLE);
			} else {
				delsecond.setVisibility(View.INVISIBLE);
			}
			delsecond.setOnClickListener(this);
		}
	}
	
	/**
	 * Same clear-and-inflate step as showBuyPage, but with the sell layout. The placeholders are
	 * 请选择 and 请输入 instead of 不限, because validateSellInfo requires these values.
	 */
	final void showSellPage() {
		((ViewGroup)(flipper.getCurrentView())).removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate(R.layout.register_pager_view3_sell, (ViewGroup)flipper.getCurrentView(), true);
		
		String s;
		String gardenName = form.gardenName;
		TextView garden1 = (TextView) findViewById(R.id.garden1);
		LinearLayout garden1ll = (LinearLayout) findViewById(R.id.garden1LL);
		// Only null falls back to the placeholder here; an empty name is shown as it is.
		if (gardenName == null) gardenName = "请选择";
		if (garden1 != null && garden1ll != null){
			garden1.setText(gardenName);
			garden1ll.setOnClickListener(this);
		}
		
		String unitName = "请选择";
		BaseInfo.Unit unit = BaseInfoCache.getUnit(form.unitId);
		if (unit != null) unitName = unit.getName();
		TextView unit1 = (TextView) findViewById(R.id.unit1);
		LinearLayout unit1ll = (LinearLayout) findViewById(R.id.unit1LL);
		if (unit1 != null && unit1ll != null){
			unit1.setText(unitName);
			unit1ll.setOnClickListener(this);
		}
		
		float area = form.area;
		TextView area1 = (TextView) findViewById(R.id.area1);
		LinearLayout area1ll = (LinearLayout) findViewById(R.id.area1LL);
		// The area is shown truncated to an integer, so 89.6 shows "89平米". Zero or a negative
		// value shows 请输入. The container is wired even when the text view is missing.
		if (area1 != null && area > 0){
			area1.setText((int) area + "平米");
		}else if (area1 != null) {
			area1.setText("请输入");
		}
		if (area1ll != null) {
			area1ll.setOnClickListener(this);
		}
		
		// The price is shown in 万 units, so 150 shows "150万"; a non-positive price shows 请输入.
		int price1 = form.price;
		TextView price1Text = (TextView) findViewById(R.id.price1);
		LinearLayout price1TextLL = (LinearLayout) findViewById(R.id.price1LL);
		if (price1Text != null && price1 > 0){
			price1Text.setText(price1 + "万");
		} else if (price1Text != null) {
			price1Text.setText("请输入");
		}
		if (price1TextLL != null) {
			price1TextLL.setOnClickListener(this);
		}
		
		String face1any = form.face;
		TextView face1 = (TextView) findViewById(R.id.face1);
		LinearLayout face1ll = (LinearLayout) findViewById(R.id.face1LL);
		// form.face holds a string code. AppUtil.getDirectionOr maps it to a label and falls back
		// to the raw string.
		if (face1 != null && face1any != null && !face1any.equals("")){
			s = AppUtil.getDirectionOr(face1any, face1any);
			face1.setText(s);
		} else if (face1 != null) {
			face1.setText("请选择");
		}
		if (face1ll != null) {
			face1ll.setOnClickListener(this);
		}
		
		
		s = form.cityName;
		if (form.distId > 0) s += "·" + form.distName;
		if (form.areaId > 0) s += "·" + form.areaName;
		TextView site1 = (TextView) findViewById(R.id.site1);
		LinearLayout ll = (LinearLayout) findViewById(R.id.site1LL);
		if (site1 != null && ll != null){
			site1.setText(s);
			ll.setOnClickListener(this);
		}
		
		boolean full5years = form.full5years;
		RadioGroup fullragroup = (RadioGroup) findViewById(R.id.full5years);
		if (fullragroup != null) {
			if (full5years) {
				fullragroup.check(R.id.radio_yes);
			} else {
				fullragroup.check(R.id.radio_no);
			}
			// The listener is attached after check(), so the initial programmatic check does not
			// reach FullFiveYearsCheckListener.
			fullragroup.setOnCheckedChangeListener(new FullFiveYearsCheckListener(this));
		}
	}
	
	public void updatePageIndicator(int page){
		// The total is fixed at 2, so page 2 shows "2/2".
		pageSizeView.setText(new StringBuilder(String.valueOf(page)).append("/").append(2).toString());
	}
	
	/**
	 * Must run after setContentView, because every lookup here goes through findViewById. The tips
	 * text is reparsed as HTML from its own layout text.
	 */
	public void initViews(){
		flipper = (ViewFlipper) findViewById(R.id.register_flipper);
		
		TextView tips = (TextView) findViewById(R.id.tips);
		
		tips.setText(Html.fromHtml(tips.getText().toString()));
		
		tips.setOnClickListener(new RegisterAgreementClickListener(this));
		
		EditText editText = (EditText) findViewById(R.id.uname_edit);
		// MaxBytesTextWatcher is given the user-name field it watches.
		MaxBytesTextWatcher watcher = new MaxBytesTextWatcher(this, editText);
		editText.addTextChangedListener(watcher);
		
		leftButton = (Button) findViewById(R.id.left_btn);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);
		
		pageSizeView = (TextView) findViewById(R.id.show_page_size);
		// Starts the indicator at "1/2" to match the flipper's first child.
		updatePageIndicator(1);
	}
	
	/**
	 * Reads lname, passwd, uname, sex and role, which the validate methods fill, so it must run
	 * after them. The password goes through AppUtil.encrypt before it is sent.
	 */
	public void submitRegister() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("lname", lname));
		nameValuePairs.add(new BasicNameValuePair("passwd", AppUtil.encrypt(passwd)));
		nameValuePairs.add(new BasicNameValuePair("uname", uname));
		nameValuePairs.add(new BasicNameValuePair("role", role+""));
		nameValuePairs.add(new BasicNameValuePair("sex", sex));
		
		//意向
		if (form.cityId > -2) 
		nameValuePairs.add(new BasicNameValuePair("cid", form.cityId + ""));
		if (form.distId > -2) 
		nameValuePairs.add(new BasicNameValuePair("did", form.distId + ""));
		if (form.areaId > -2) 
		nameValuePairs.add(new BasicNameValuePair("aid", form.areaId + ""));
		if (form.gardenId > -2) 
		nameValuePairs.add(new BasicNameValuePair("gid", form.gardenId + ""));
		if (form.unitId > -2) 
		nameValuePairs.add(new BasicNameValuePair("unitid", form.unitId + ""));
		
		// Sellers (role 1) add property details. Every other role sends the second-intention
		// fields instead.
		if (1 == role) { 
			//卖房信息
			if (form.area > -2) nameValuePairs.add(new BasicNameValuePair("area", form.area + ""));
			if (form.face != null) nameValuePairs.add(new BasicNameValuePair("face", form.face + ""));
			if (form.price > -2) nameValuePairs.add(new BasicNameValuePair("price", form.price + ""));
			// full5years is sent as "1" only when it is true; false sends nothing.
			if (form.full5years) {
				nameValuePairs.add(new BasicNameValuePair("full5years", "1"));
			}
		} else {
			//二次意向
			if (form.cityId2 > -2) 
			nameValuePairs.add(new BasicNameValuePair("cid2", form.cityId2+""));
			if (form.distId2 > -2) 
			nameValuePairs.add(new BasicNameValuePair("did2", form.distId2+""));
			if (form.areaId2 > -2) 
			nameValuePairs.add(new BasicNameValuePair("aid2", form.areaId2+""));
			if (form.gardenId2 > -2) 
			nameValuePairs.add(new BasicNameValuePair("gid2", form.gardenId2+""));
			// The single priceId of the form is sent under the key priceid2.
			if (form.priceId > -2) 
			nameValuePairs.add(new BasicNameValuePair("priceid2", form.priceId+""));
		}
		
		// Closes any open dialog first, so only the wait dialog is showing while UserSubscribe
		// runs and RegisterSubscribeCallback handles the reply.
		dismissDialogs();
		showLayoutDialog(R.string.register_please_wait);
		
		UserSubscribe.Do(activity, nameValuePairs, new RegisterSubscribeCallback(this));
	}
	
	/**
	 * The animations are reset before each move because the two directions use different pairs.
	 * They must be set before showPrevious or showNext to apply.
	 */
	public void previousPage(){
		flipper.setInAnimation(this, R.anim.flipper_next_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_next_left_out);
		flipper.showPrevious();
	}
	
	public void nextPage(){
		flipper.setInAnimation(this, R.anim.flipper_pre_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_pre_left_out);
		flipper.showNext();
	}
	
	/**
	 * Stores lname and passwd in the fields before checking, so they hold the typed text even when
	 * validation fails. The checks run in this order: all three fields filled, the two passwords
	 * equal, then phone-number format. The first failure shows its toast and returns false.
	 */
	public boolean validateAccount() {
		EditText et = (EditText) findViewById(R.id.lname_edit);
		lname = et.getText().toString();
		et = (EditText) findViewById(R.id.passwd_edit);
		passwd = et.getText().toString();
		et = (EditText) findViewById(R.id.passwd_edit2);
		String p2 =et.getText().toString();
		
		if (!AppUtils.isNotEmpty(lname) || !AppUtils.isNotEmpty(passwd) || !AppUtils.isNotEmpty(p2)) {
			AppUtils.showToastText(activity, "请输入手机号码和密码");
			return false;
		}
		
		if (!passwd.equals(p2)) {
			AppUtils.showToastText(activity, "密码不一致");
			return false;
		}
		
		if (!AppUtils.isPhoneNumber(lname)) {
			AppUtils.showToastText(activity, "请输入正确的手机号码");
			return false;
		}
		return true;
	}
	
	/**
	 * A RadioGroup with nothing checked returns -1, which is caught below. sex and role are
	 * assigned only when validation passes, but uname is stored first either way.
	 */
	public boolean validateProfile() {
		EditText et = (EditText) findViewById(R.id.uname_edit);
		uname = et.getText().toString();
		
		RadioGroup sexRGroup = (RadioGroup) findViewById(R.id.sex_group);
		int sexCheckId = sexRGroup.getCheckedRadioButtonId();
		
		RadioGroup roleRGroup = (RadioGroup) findViewById(R.id.role_group);
		int roleCheckId = roleRGroup.getCheckedRadioButtonId();
		
		if (!AppUtils.isNotEmpty(uname)) {
			AppUtils.showToastText(activity, "请填写真房用户名");
			return false;
		} else if (sexCheckId == -1 || roleCheckId == -1) {
            AppUtils.showToastTextDuration(activity, "请选择用户性别和身份", Toast.LENGTH_SHORT);
            return false;
        }
		
		// The man radio maps to "0" and anything else to "1". The buy radio maps to role 0 and
		// anything else to 1.
		sex = sexCheckId == R.id.man_radio ? "0" : "1";
		role = roleCheckId == R.id.buy_radio ? 0 : 1;
		return true;
	}
	
	/**
	 * Despite the name, this first requires a first city. The second site is required only while
	 * its block is visible; for example, pressing addsecond without picking a city fails here.
	 */
	public boolean validateSecondSite() {
		if (form.cityId <= 0) {
			AppUtils.showToastText(activity, "请选择意向位置,至少选择城市");
			return false;
		}
		
		View secondSite = findViewById(R.id.secondyx);
		if (secondSite != null && secondSite.getVisibility() == View.VISIBLE) {
			if  (form.cityId2 <= 0) {
				AppUtils.showToastText(activity, "您已选择第二购买意向，但没指定位置，请选择");
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * The checks run in stages: location, then garden, then missing values, then positive values.
	 * An area of 0 passes the "< 0" test but fails the "<= 0" test with the greater-than-zero
	 * message.
	 */
	public boolean validateSellInfo() {
		if (form.cityId <= 0 || form.distId <= 0 || form.areaId <= 0) {
			AppUtils.showToastText(activity, "请选择意物业所在位置");
			return false;
		}
		
		if (form.gardenId <= 0) {
			AppUtils.showToastText(activity, "请选择意物业所在小区");
			return false;
		}
		
		if (form.area < 0 || form.face == null || form.unitId <= 0 || form.price < 0) {
			AppUtils.showToastText(activity, "物业户型、面积、朝向及售价必须选择");
			return false;
		}
		if (form.area <= 0 || form.price <= 0) {
			AppUtils.showToastText(activity, "物业面积和售价必须大于0");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Set only by validateProfile; the branches below test role == 0 against role == 1.
	 */
	int role; //0: 购房者，1: 卖房者
	/**
	 * lname and passwd come from validateAccount, and uname and sex from validateProfile.
	 * submitRegister sends all of them.
	 */
	String uname, lname, sex, passwd;
	/**
	 * Built once in onCreate from AppUtil.areaRangesWithAny. The price dialog selects index
	 * form.priceId + 1, so a priceId of -1 selects item 0.
	 */
	private ArrayList<String> priceOptions;
	/**
	 * Emptied and refilled from the base-info cache on each unit click.
	 */
	private ArrayList<String> unitNames;
	
	/**
	 * Shared by every picker, dialog callback and page builder. It is created in onCreate and
	 * recreated in onActivityResult if it is null.
	 */
	RegisterForm form;
	
	/**
	 * Switches on resultCode, not requestCode. 4 is the garden result and 10000 the location
	 * result. The request codes are the view ids passed to startActivityForResult, which tell the
	 * first site from the second.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 4: // garden_selector
			if (requestCode == R.id.garden1) {
				// A garden choice overwrites the city, district and area ids with the garden's
				// own, so the location follows the garden.
				form.cityId = data.getExtras().getInt("cid");
				form.distId = data.getExtras().getInt("did");
				form.areaId = data.getExtras().getInt("aid");
				form.gardenId = data.getExtras().getInt("id");
				form.gardenName = data.getExtras().getString("name");
				
				form.cityName = CityCache.getCityName(form.cityId);
				// Only the city name is looked up here. The district list is fetched from
				// DistListCache and handed to RegisterDistCallback.
				DistListCache.getDistList(form.cityId, new RegisterDistCallback(this));
		        
				TextView garden1 = (TextView) findViewById(R.id.garden1);
				if (garden1 != null) {
					garden1.setText(form.gardenName);
				}
			} else if (requestCode == R.id.garden2 && role == 0) {
				
				form.cityId2 = data.getExtras().getInt("cid");
				form.distId2 = data.getExtras().getInt("did");
				form.areaId2 = data.getExtras().getInt("aid");
				form.gardenId2 = data.getExtras().getInt("id");
				form.gardenName2 = data.getExtras().getString("name");
				
				form.cityName2 = CityCache.getCityName(form.cityId2);
				DistListCache.getDistList(form.cityId2, new DistListCallback(this));
		        
				TextView garden1 = (TextView) findViewById(R.id.garden2);
				if (garden1 != null) {
					garden1.setText(form.gardenName2);
				}
			}
			break;
		case 10000:
			if (requestCode == R.id.site1) {
				if (form == null) {
					form = new RegisterForm(this);
				}
				// The old ids are kept so that any change in location clears the garden. For
				// example, changing the city from 1 to 2 sets gardenId to 0 and the label to 不限
				// for a buyer, or 请选择 for a seller.
				int oldCityId = form.cityId;
				int oldDistId = form.distId;
				int oldAreaId = form.areaId;
				
				form.cityId = data.getExtras().getInt("cid");
				form.distId = data.getExtras().getInt("did");
				form.areaId = data.getExtras().getInt("aid");
				form.cityName = data.getExtras().getString("CName");
				form.distName = data.getExtras().getString("DName");
				form.areaName = data.getExtras().getString("AName");
		        
				TextView site1 = (TextView) findViewById(R.id.site1);
				if (site1 != null) {
					String s = form.cityName;
					if (form.distId > 0) s += "·" + form.distName;
					if (form.areaId > 0) s += "·" + form.areaName;
					site1.setText(s);
				}
				
				if (form.areaId != oldAreaId || form.distId != oldDistId || form.cityId != oldCityId){
					TextView garden1 = (TextView) findViewById(R.id.garden1);
					if (garden1 != null) {
						if (role == 0) garden1.setText("不限");
						else garden1.setText("请选择");
						// The garden is cleared only when the garden1 view exists on the current
						// page.
						form.gardenId = 0;
						form.gardenName = null;
					}
				}
			} else if (requestCode == R.id.site2 && role == 0) {
				if (form == null) {
					form = new RegisterForm(this);
				}
				int oldCityId = form.cityId2;
				int oldDistId = form.distId2;
				int oldAreaId = form.areaId2;
				
				form.cityId2 = data.getExtras().getInt("cid");
				form.distId2 = data.getExtras().getInt("did");
				form.areaId2 = data.getExtras().getInt("aid");
				form.cityName2 = data.getExtras().getString("CName");
				form.distName2 = data.getExtras().getString("DName");
				form.areaName2 = data.getExtras().getString("AName");
		        
				TextView site2 = (TextView) findViewById(R.id.site2);
				if (site2 != null) {
					String s = form.cityName2;
					if (form.distId2 > 0) s += "·" + form.distName2;
					if (form.areaId2 > 0) s += "·" + form.areaName2;
					site2.setText(s);
				}
				
				if (form.areaId2 != oldAreaId || form.distId2 != oldDistId || form.cityId2 != oldCityId){
					TextView garden2 = (TextView) findViewById(R.id.garden2);
					if (garden2 != null) {
						// The second site belongs only to buyers, so its cleared garden always
						// reads 不限.
						garden2.setText("不限");
						form.gardenId2 = 0;
						form.gardenName2 = null;
					}
				}
			}
			break;
		default:
		}
		// Called after the local handling, so BaseActivity also sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * A text id and its container id share each case, so tapping either opens the same picker.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.left_btn:
			AppUtils.hideKeyboard(activity);
			// Page one finishes the activity. Page two goes back and restores the labels and the
			// indicator to "1/2".
			int currentId = flipper.getCurrentView().getId();
			switch (currentId){
			case R.id.register_view1:
				finish();
				break;
			case R.id.register_view3:
				previousPage();
				
				leftButton.setText(getText(R.string.register_pre));
				rightButton.setText(getText(R.string.register_next));
				
				updatePageIndicator(1);
				break;
			}
			break;
		case R.id.right_btn:
			AppUtils.hideKeyboard(activity);
			currentId = flipper.getCurrentView().getId();
			switch (currentId){
			case R.id.register_view1:
				
				// The profile is validated before the account, so a profile problem is toasted
				// first. A delayed message with delayedWhat is posted 200 ms after the CheckLname
				// request goes out.
				if (validateProfile() && validateAccount()) {
					EditText et = (EditText) findViewById(R.id.lname_edit);
					lname = et.getText().toString();
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("lname", lname));
					CheckLname.Do(activity, nameValuePairs, new LnameCheckCallback(this));
					handler.sendEmptyMessageDelayed(delayedWhat, 200);
				}
				break;
			case R.id.register_view3:
				// Buyers must pass validateSecondSite, and sellers validateSellInfo, before
				// anything is submitted.
				if  (role == 0) {
					// 注册购房者
					if (validateSecondSite()) {
						submitRegister();
					}
					break;
				} else if (1 == role) {
					// 注册卖房者
					if (validateSellInfo()) {
						submitRegister();
					}
				}
				break;
			}
			break;

		case R.id.site1:
		case R.id.site1LL:
			// Passes the current location if a city is set. Otherwise it passes the device
			// location's city, with -1 for district and area. no_limit is true only for buyers.
			Intent intent = new Intent(activity, DiyuSelectorActivity.class);
			if (form != null && form.cityId > 0) {
				intent.putExtra("cid", form.cityId);
				intent.putExtra("did", form.distId);
				intent.putExtra("aid", form.areaId);
			} else {
				intent.putExtra("cid", UserState.getLocCid());
				intent.putExtra("did", -1);
				intent.putExtra("aid", -1);
			}
			if (role == 0) {
				intent.putExtra("no_limit", true);
			} else {
				intent.putExtra("no_limit", false);
			}
			
			startActivityForResult(intent, R.id.site1);
			break;
		case R.id.garden1:
		case R.id.garden1LL:
			// The location is passed only when a city is chosen. type 4 and from=role go along on
			// every call.
			intent = new Intent(activity, SearchListActivity.class);
			if (form != null && form.cityId > 0) {
				intent.putExtra("cid", form.cityId);
				intent.putExtra("did", form.distId);
				intent.putExtra("aid", form.areaId);
			} 
			intent.putExtra("type", 4);
			intent.putExtra("from", role);
			
			startActivityForResult(intent, R.id.garden1);
			break;
		case R.id.area1:
		case R.id.area1LL:
			// Starts from form.area truncated when it is above -2, otherwise 0; so an area of -1
			// starts the dialog at "-1".
			int area = 0;
			if (form != null && form.area > -2) area = (int) form.area;
			showOptionDialog("物业面积", String.valueOf(area), "平米", 4, 2, new RegisterAreaCallback(this));
			
			break;
		case R.id.price1:
		case R.id.price1LL:
			int value = 0;
			// Only a positive price is carried into the dialog; otherwise it starts at 0.
			if (form.price > 0) value = form.price;
			showOptionDialog("总价", String.valueOf(value), "万", 5, 2, new RegisterPriceCallback(this));
			break;
		case R.id.face1:
		case R.id.face1LL:
			// The stored face string is parsed as an index into AppUtil.directions. A null or
			// non-numeric face gives -1, meaning no selection.
			int selectionIdx = -1;
			String prevface = "-1";
			if (form != null && form.face != null) prevface = form.face;
			selectionIdx = AppUtil.parseIntOrDefault(prevface, -1);
			
			showItemListDialog("朝向", AppUtils.toArrayList(AppUtil.directions), 
					selectionIdx, new RegisterFaceItemClickListener(this));
			break;
		case R.id.priceid1:
		case R.id.priceid1RL:
			showItemListDialog("价格选择", priceOptions, 
					form.priceId +1, new RegisterSpinnerItemClickListener(this));
			break;
		case R.id.unit1:
		case R.id.unit1LL:
			// Starts from unitId. For sellers the index is lowered by one because entries named 不限
			// are dropped below. For example, seller unitId 3 selects index 2.
			selectionIdx = -1;
			if (form != null && form.unitId > -2) 
				selectionIdx = form.unitId;
			
			if (role == 1) {
				selectionIdx --;
			}
			
			// Rebuilt on each click. If the cache has no unit list, the dialog gets an empty list.
			unitNames.clear();
			ArrayList<BaseInfo.Unit> units =  BaseInfoCache.getBaseInfo()
	        		.getUnits();
	        if (units != null) {
	        	for (int i = 0; i < units.size(); i++) {
	        		if (units.get(i).getName().equals("不限")
	        				&& role == 1) continue;
	        		
	        		unitNames.add(units.get(i).getName());
	        	}
	        }
	        
	        showItemListDialog("户型", 
					unitNames, 
					selectionIdx, new RegisterUnitItemClickListener(this));
			break;
		// Shows the second block and swaps the add and delete buttons. The second-site rows are
		// wired here because showBuyPage wires them only when a second city already exists.
		case R.id.addsecond:
			View secondSite = findViewById(R.id.secondyx);
			if (secondSite != null) {
				secondSite.setVisibility(View.VISIBLE);
			}
			View addsecond = findViewById(R.id.addsecond);
			if (addsecond != null) {
				addsecond.setVisibility(View.INVISIBLE);
			}
			View delsecond = findViewById(R.id.delsecond);
			if (delsecond != null) {
				delsecond.setVisibility(View.VISIBLE);
			}
			LinearLayout ll2 = (LinearLayout) findViewById(R.id.site2LL);
			if (ll2 != null){
				ll2.setOnClickListener(this);
			}
			
			LinearLayout ll3 = (LinearLayout) findViewById(R.id.garden2LL);
			if (ll3 != null){
				ll3.setOnClickListener(this);
			}
			break;
		// Hides the block, swaps the buttons back, and clears every second-site value through
		// form.clearSecond.
		case R.id.delsecond:
			secondSite = findViewById(R.id.secondyx);
			
			if (secondSite != null) {
				secondSite.setVisibility(View.GONE);
			}
			delsecond = findViewById(R.id.delsecond);
			if (delsecond != null) {
				delsecond.setVisibility(View.INVISIBLE);
			}
			addsecond = findViewById(R.id.addsecond);
			if (addsecond != null) {
				addsecond.setVisibility(View.VISIBLE);
			}
			form.clearSecond();
			break;
			
		case R.id.site2LL:
		case R.id.site2:
			// The second site belongs only to buyers, so no_limit is always true here.
			intent = new Intent(activity, DiyuSelectorActivity.class);
			if (form != null && form.cityId2 > 0) {
				intent.putExtra("cid", form.cityId2);
				intent.putExtra("did", form.distId2);
				intent.putExtra("aid", form.areaId2);
			} else {
				intent.putExtra("cid", UserState.getLocCid());
				intent.putExtra("did", -1);
				intent.putExtra("aid", -1);
			}
			intent.putExtra("no_limit", true);
		
			
			startActivityForResult(intent, R.id.site2);
			break;
		case R.id.garden2LL:
		case R.id.garden2:
			// Same search as the first garden, but seeded from the second site's ids.
			intent = new Intent(activity, SearchListActivity.class);
			if (form != null && form.cityId2 > 0) {
				intent.putExtra("cid", form.cityId2);
				intent.putExtra("did", form.distId2);
				intent.putExtra("aid", form.areaId2);
			} 
			intent.putExtra("type", 4);
			intent.putExtra("from", role);
			
			startActivityForResult(intent, R.id.garden2);
			break;
		}
	}
	
	/**
	 * The what code of the delayed message posted after the CheckLname request.
	 */
	private final int delayedWhat = 24335;
	int lastIndex = -1;
	
	/**
	 * The Handler is built when the activity is constructed, so it binds to that thread's Looper
	 * and passes messages to RegisterMessageCallback.
	 */
	Handler handler = new Handler(new RegisterMessageCallback(this));
	
	/**
	 * Set to true only in onDestroy, after the super call.
	 */
	boolean destroyed2 = false;
	
	/**
	 * The order matters: setContentView must come before initViews so its lookups find views. The
	 * form is seeded with the device location's city, and checkDuid runs last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		this.autoLogin = false;
		
		this.form = new RegisterForm(this);
		this.form.cityId = UserState.getLocCid();
		this.form.cityName = CityCache.getCityName(this.form.cityId);
		
		this.priceOptions = new ArrayList<String>();
		this.priceOptions.clear();
		// Copies every price-range label, so the dialog's item i corresponds to priceId i - 1.
		for (int i = 0; i < AppUtil.areaRangesWithAny.length; i++) {
			this.priceOptions.add(AppUtil.areaRangesWithAny[i]);
		}
		
		this.unitNames = new ArrayList<String>();
		
		initViews();
		
		checkDuid();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed2 = true;
	}

	/**
	 * The back key runs the left button's logic, so it finishes on page one and steps back on page
	 * two. Returning true consumes the key event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			leftButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Refills the city from the device location whenever none is set yet (cityId 0 or lower),
	 * before the base class resumes.
	 */
	@Override
	protected void onResume() {
		// 更新位置
		if (this.form.cityId <= 0){
			this.form.cityId = UserState.getLocCid();
			this.form.cityName = CityCache.getCityName(this.form.cityId);
		}
		
		super.onResume();
	}
	
}
