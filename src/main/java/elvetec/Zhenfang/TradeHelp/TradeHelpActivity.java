/*
 * Trade-help screen with a two-page flipper and a city choice. Three buttons open city-specific
 * web pages in WebViewActivity, and Shenzhen (cityIndex 0) gets the _sz variants. The right button
 * moves to the second page; once there, it submits the form through UserTransactionHelp instead.
 * The title icon steps back a page, or finishes the activity from the first page. onCreate settles
 * cityIndex from the user's located city before initViews fills the fields.
 */
package elvetec.Zhenfang.TradeHelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.Intf.User.UserTransactionHelp;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.WebViewActivity;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.CityCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TradeHelpActivity extends BaseActivity implements View.OnClickListener {

	private static String logTag = ".TradeHelpActivity";

	private ViewFlipper flipper;

	private TextView pageIndicator;
	
	private ImageView titleIcon;

	private EditText myRealNumEdit;

	private EditText otherRealNumEdit;

	private EditText myPhoneEdit;

	private EditText otherPhoneEdit;

	private EditText descriptEdit;

	/**
	 * All four id and phone fields must be non-empty, but the description may be blank; otherwise
	 * only a toast is shown. The request carries the login id from preferences, otherRealNum as
	 * uid, both phones and the description. A progress dialog is shown before the call, and
	 * TradeHelpSubmitCallback receives the result.
	 */
	private void submitTrade() {
		String myRealNum = myRealNumEdit.getText().toString();
		String otherRealNum = otherRealNumEdit.getText().toString();
		String myPhoneNum = myPhoneEdit.getText().toString();
		String otherPhoneNum = otherPhoneEdit.getText().toString();
		String desc = descriptEdit.getText().toString();

		if (AppUtils.isNotEmpty(myRealNum)
				&& AppUtils.isNotEmpty(otherRealNum)
				&& AppUtils.isNotEmpty(myPhoneNum)
				&& AppUtils.isNotEmpty(otherPhoneNum)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The "" + prefix turns the int preference into text. On the string fields the same
			// prefix only copies the value.
			params.add(new BasicNameValuePair("lgid", ""
					+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
							AppUtil.loginIdKey)));
			params.add(new BasicNameValuePair("uid", "" + otherRealNum));
			params.add(new BasicNameValuePair("myphone", "" + myPhoneNum));
			params.add(new BasicNameValuePair("taphone", "" + otherPhoneNum));
			params.add(new BasicNameValuePair("desc", "" + desc));
			showLayoutDialog(R.string.is_doing);
			UserTransactionHelp.Do(activity, params,
					new TradeHelpSubmitCallback(this));

		} else {
			AppUtils.showToastRes(activity, R.string.no_empty);
		}
	}

	/**
	 * Shows "index/2". showPreviousPage and showNextPage set it to 1 or 2 after flipping, which
	 * replaces any value set earlier in onClick.
	 */
	public void updatePageIndicator(int index) {
		pageIndicator.setText(index + "/2");
	}

	public void initViews() {
		findViewById(R.id.one_btn).setOnClickListener(this);
		findViewById(R.id.two_btn).setOnClickListener(this);
		findViewById(R.id.three_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		pageIndicator = (TextView) findViewById(R.id.show_page_size);
		updatePageIndicator(1);

		myRealNumEdit = (EditText) findViewById(R.id.my_real_num_edit);
		myRealNumEdit.setText("" + UserState.getCidSetting());
		otherRealNumEdit = (EditText) findViewById(R.id.other_real_num_edit);
		myPhoneEdit = (EditText) findViewById(R.id.my_phone_edit);
		otherPhoneEdit = (EditText) findViewById(R.id.other_phone_edit);
		descriptEdit = (EditText) findViewById(R.id.descript_edit);
	}

	public void showPreviousPage() {
		flipper.setInAnimation(this, R.anim.flipper_next_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_next_left_out);
		flipper.showPrevious();
		updatePageIndicator(1);
	}

	public void showNextPage() {
		flipper.setInAnimation(this, R.anim.flipper_pre_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_pre_left_out);
		flipper.showNext();
		updatePageIndicator(2);
	}

	@Override
	public void onClick(View v) {
		int cVid = v.getId();
		int index = 0;

		switch (cVid) {
		case R.id.title_icon:
			// From child 1 this steps back to the first page; on child 0 the activity finishes.
			index = flipper.getDisplayedChild();
			if (index > 0) {
				updatePageIndicator(index);
				showPreviousPage();
			} else
				finish();
			break;
		case R.id.right_btn:
			index = flipper.getDisplayedChild();
			// From child 0 the button advances; from child 1 it submits instead.
			if (index < 1) {
				index = index + 1;
				updatePageIndicator(index);
				showNextPage();
			} else {
				submitTrade();
			}
			break;
		case R.id.Choose:
			// Preselects 0 when the label equals the first city and 1 otherwise, and lets
			// TradeHelpCityItemListener handle the pick.
			index = cities.get(0).equals(chooseCity.getText()) ? 0 : 1;
			showItemListDialog("其他地点", cities, index,
					new TradeHelpCityItemListener(this));
			break;
		case R.id.one_btn:
			Intent intent=new Intent(activity,WebViewActivity.class);
			intent.putExtra("title", "二手房买卖流程");
			// cityIndex 0 selects the Shenzhen (_sz) page and any other value the general one. The
			// random r parameter gives every load a different query string, so a cache keyed on
			// the full URL is not reused.
			if(cityIndex==0){
			   intent.putExtra("url", IntfHost.getAvailableHostUrl()+"/wap/wap_2rdh_trading_process_sz.html?r="+Math.random());	
			}else{
			   intent.putExtra("url", IntfHost.getAvailableHostUrl()+"/wap/wap_2rdh_trading_process.html?r="+Math.random());	
			}
			startActivity(intent);
			break;
		case R.id.two_btn:
			Intent intent1=new Intent(activity,WebViewActivity.class);
			intent1.putExtra("title", "交易资料清单");
			if(cityIndex==0){
				intent1.putExtra("url", IntfHost.getAvailableHostUrl()+"/wap/wap_2rdh_trading_information_sz.html?r="+Math.random());	
			}else{
				intent1.putExtra("url", IntfHost.getAvailableHostUrl()+"/wap/wap_2rdh_trading_information.html?r="+Math.random());	
			}
			startActivity(intent1);
			// two_btn falls through into default, whose break ends the case. Code added under
			// default would therefore also run after two_btn.
			default:
			break;
		case R.id.three_btn:
			Intent intent2=new Intent(activity,WebViewActivity.class);
			intent2.putExtra("title", "二手房交易税费表");
			if(cityIndex==0){
				intent2.putExtra("url", IntfHost.getAvailableHostUrl()+"/wap/wap_2rdh_trading_tax_loan_sz.html?r="+Math.random());	
			}else{
				intent2.putExtra("url", IntfHost.getAvailableHostUrl()+"/wap/wap_2rdh_trading_tax_loan.html?r="+Math.random());	
			}
			startActivity(intent2);
			break;
		}
	}

	private String cityName;
	private int cityId = -1;
	/**
	 * 0 stands for Shenzhen and 1 for Guangzhou, matching their positions in cities. It stays 0
	 * when no location id is known.
	 */
	int cityIndex = 0;
	ArrayList<String> cities = new ArrayList<String>();
	TextView chooseCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trade_help);
		
		titleIcon = (ImageView) findViewById(R.id.title_icon);
	
		titleIcon.setOnClickListener(this);

		chooseCity = (TextView) findViewById(R.id.Choose);
		chooseCity.setOnClickListener(this);

		cities.add("深圳");
		cities.add("广州");
		// Only a positive location id changes the choice. The Shenzhen name keeps index 0; any
		// other result, including a null or empty name, becomes Guangzhou with index 1. With no
		// id, the label keeps its layout text.
		cityId = UserState.getLocCid();
		if (cityId > 0) {
			cityName = CityCache.getCityName(cityId);
			if (cityName != null && !cityName.equals("")
					&& cityName.equals("深圳")) {
				cityIndex = 0;
				chooseCity.setText("深圳");
			} else {
				cityIndex = 1;
				chooseCity.setText("广州");
			}
		}

		initViews();
	}

	@Override
	public void onPause() {
		Logger.logInfo(logTag, "[lifecycle]onPause...");
		super.onPause();
		// StatService page tracking is paused here and resumed in onResume, in step with the
		// activity lifecycle.
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		Logger.logInfo(logTag, "[lifecycle]onResume...");
		super.onResume();
		StatService.onResume(this);
	}

}
