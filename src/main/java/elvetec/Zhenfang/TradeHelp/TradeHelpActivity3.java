/*
 * Trade-help application screen that shows a city-specific page and lets the user call listed
 * service numbers. Once the user is logged in, it sends an application for the chosen city through
 * UserTransactionHelp. onCreate picks the flipper page from the located city: Shenzhen goes to
 * child 1 and Guangzhou to child 0. The city chooser dialog hands the pick to
 * TradeHelp3CityItemListener. Back and the title icon follow one rule: from child 2 return to
 * child 0, otherwise finish.
 */
package elvetec.Zhenfang.TradeHelp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.Intf.User.UserTransactionHelp;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.CityCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TradeHelpActivity3 extends BaseActivity implements View.OnClickListener {

	private ImageView titleIcon;

	private ViewFlipper flipper;

	private EditText myRealNumEdit;

	private EditText otherRealNumEdit;

	private EditText myPhoneEdit;

	private EditText otherPhoneEdit;

	private EditText descriptEdit;

	TextView chooseCity;

	private TextView applyButton;

	private TextView submitButton;

	private TextView phone1Text;

	private TextView phone2Text;

	private TextView phone1SzText;

	private TextView applySzButton;

	private TextView addressText;

	private TextView priceText;

	private TextView shopText;

	private View refreshView;

	/**
	 * Sends the login id and the chosen city's label text; uid, myphone, taphone and desc are the
	 * constant "1". A progress dialog is shown before the call, and TradeHelp3SubmitCallback
	 * receives the outcome.
	 */
	private void submitApply() {
		String cName = chooseCity.getText().toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lgid", ""
				+ AppUtil.getIntPrefOrNone(MainService.getAppContext(),
						AppUtil.loginIdKey)));
		params.add(new BasicNameValuePair("cName", cName));
		params.add(new BasicNameValuePair("uid", "1"));
		params.add(new BasicNameValuePair("myphone", "1"));
		params.add(new BasicNameValuePair("taphone", "1"));
		params.add(new BasicNameValuePair("desc", "1"));
		showLayoutDialog(R.string.is_doing);
		UserTransactionHelp.Do(activity, params, new TradeHelp3SubmitCallback(
				this));
	}

	/**
	 * Jumps directly to child 0 with the backward slide animation, whichever child is currently
	 * shown.
	 */
	public void showFirstPage() {
		flipper.setInAnimation(this, R.anim.flipper_next_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_next_left_out);
		flipper.setDisplayedChild(0);
	}

	public void showSecondPage() {
		flipper.setInAnimation(this, R.anim.flipper_pre_left_in);
		flipper.setOutAnimation(this, R.anim.flipper_pre_left_out);
		flipper.setDisplayedChild(1);
	}

	@Override
	public void onClick(View v) {
		int cVid = v.getId();

		switch (cVid) {
		case R.id.title_icon:

			// Only child 2 steps back, to child 0; on child 0 or 1 the title icon finishes the
			// activity. onKeyUp applies the same rule to the back key.
			int index = flipper.getDisplayedChild();
			if (index == 2)
				showFirstPage();
			else
				finish();
			break;
		case R.id.phone1:
		case R.id.phone1_sz:
			// Dashes are stripped before dialing, so a number shown as area code, dash and digits
			// is dialed as plain digits. ACTION_CALL places the call directly and needs the
			// CALL_PHONE permission; without it, startActivity throws SecurityException.
			if (v.getId() == R.id.phone1) {
				String number = phone1Text.getText().toString();
				number = number.replace("-", "");
				startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + number)));
			} else {
				String number = phone1SzText.getText().toString();
				number = number.replace("-", "");
				startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + number)));
			}
			break;
		case R.id.phone2:
			String number = phone2Text.getText().toString();
			number = number.replace("-", "");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ number)));
			break;
		case R.id.Choose:
			// Reuses index, which is declared in the title_icon case; this is legal because the
			// switch block is one scope. It is 0 when the label equals the first city and 1
			// otherwise.
			index = cities.get(0).equals(chooseCity.getText()) ? 0 : 1;
			showItemListDialog("其他地点", cities, index,
					new TradeHelp3CityItemListener(this));
			break;
		case R.id.apply:
		case R.id.apply_sz:
			// Both apply buttons need a logged-in user. Otherwise a dialog offers login/register
			// or cancel through two listeners built with this activity, and nothing is sent.
			boolean isLogin = UserState.isSettingEnabled();
			if (!isLogin) {
				showFullDialog("用户未登录，请登录再尝试", "登录/注册", "取消",
						new TradeHelp3LoginClickListener(this),
						new TradeHelp3RefreshClickListener(this));
				return;
			}
			submitApply();
			break;
		default:
			break;
		}
	}

	private String cityName;

	private int cityId = -1;

	ArrayList<String> cities = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trade_help3);

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		chooseCity = (TextView) findViewById(R.id.Choose);
		chooseCity.setOnClickListener(this);

		phone1Text = (TextView) findViewById(R.id.phone1);
		phone1Text.setOnClickListener(this);

		applyButton = (TextView) findViewById(R.id.apply);
		applyButton.setOnClickListener(this);

		submitButton = (TextView) findViewById(R.id.Submit);
		submitButton.setOnClickListener(this);

		addressText = (TextView) findViewById(R.id.dizhi);

		refreshView = findViewById(R.id.shuaxin);

		priceText = (TextView) findViewById(R.id.jiage);

		shopText = (TextView) findViewById(R.id.dian);

		flipper = (ViewFlipper) findViewById(R.id.flipper);

		// The numbers are shown as underlined blue HTML. The click handlers read
		// getText().toString(), which returns the plain text without the markup.
		phone1Text.setText(Html
				.fromHtml("<u> <font color='#0000CD'>020-12345670</font></u>"));

		phone2Text = (TextView) findViewById(R.id.phone2);
		phone2Text.setOnClickListener(this);
		phone2Text.setText(Html
				.fromHtml("<u> <font color='#0000CD'>020-12345671</font></u>"));

		phone1SzText = (TextView) findViewById(R.id.phone1_sz);
		phone1SzText.setText(Html
				.fromHtml("<u> <font color='#0000CD'>0755-12345672</font></u>"));
		phone1SzText.setOnClickListener(this);

		applySzButton = (TextView) findViewById(R.id.apply_sz);
		applySzButton.setOnClickListener(this);

		myRealNumEdit = (EditText) findViewById(R.id.my_real_num_edit);
		myRealNumEdit.setText("" + UserState.getCidSetting());
		otherRealNumEdit = (EditText) findViewById(R.id.other_real_num_edit);
		myPhoneEdit = (EditText) findViewById(R.id.my_phone_edit);
		otherPhoneEdit = (EditText) findViewById(R.id.other_phone_edit);
		descriptEdit = (EditText) findViewById(R.id.descript_edit);

		cities.add("深圳");
		cities.add("广州");
		cityId = UserState.getLocCid();
		// Only a located Shenzhen or Guangzhou id selects a page. No id, or another city, leaves
		// the flipper on its initial child and the label on its layout text.
		if (cityId > 0) {
			cityName = CityCache.getCityName(cityId);
			if (cityName != null && !cityName.equals("")
					&& cityName.equals("深圳")) {
				chooseCity.setText("深圳");
			
				showSecondPage();
			} else if (cityName != null && !cityName.equals("")
					&& cityName.equals("广州")) {
				
				chooseCity.setText("广州");
				showFirstPage();
				applyButton.setOnClickListener(this);
			}
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up and consumed by returning true; other keys go to the base
		// class.
		boolean done = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int index = flipper.getDisplayedChild();
			if (index == 2)
				showFirstPage();
			else
				finish();
		} else
			done = super.onKeyUp(keyCode, event);
		return done;
	}

}
