/*
 * Two-page tax and fee calculator. The first flipper page collects area, total price, an optional
 * original price and four yes/no bars. The calculate button passes these to TaxFeeCalculator and
 * fills the second page with buyer and seller amounts. The option fields payMode, holdYears and
 * the four booleans are package-visible and read by calculateTax; the method, house-type and bar
 * listeners are each built with this activity. onCreate must create the calculator and run
 * initViews before any click reaches calculateTax or the flipper.
 */
package elvetec.Zhenfang.TradeHelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;

import elvetec.Zhenfang.AppUtils;
import elvetec.Zhenfang.BaseActivity;
import elvetec.Zhenfang.HouseLoanActivity;
import elvetec.Zhenfang.Logger;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.DoubleViewMoveBar;

import java.text.DecimalFormat;

public class TaxFeeActivity extends BaseActivity implements View.OnClickListener {

	private static String logTag = ".TaxFeeActivity";

	private ImageView titleIcon;

	private ViewFlipper flipper;

	/**
	 * Appends the yuan unit to an already formatted amount. If the id is missing, findViewById
	 * returns null and the call throws; inside calculateTax that ends in the input-error toast.
	 */
	private void setYuanText(int id, String s) {
		TextView tv = (TextView) findViewById(id);
		tv.setText(s + "元");
	}

	/**
	 * 0 selects pricing by total through calculateByLong with no original price. Any other value
	 * requires the original-price field and passes it to calculate.
	 */
	int payMode = 0;
	
	int holdYears = 0;

	boolean has5Years = false;

	boolean buyerFirstHouse = false;

	boolean sellerOnlyHouse = false;

	boolean fangGaiFangOnly = false;

	EditText areaEdit;

	/**
	 * Validates the inputs, picks one of the two calculator entry points by payMode, writes every
	 * amount to the result page and then flips to it. Parse errors are caught and shown as the
	 * input-error toast without changing page; for example, a total price of "120.5" is rejected
	 * by Integer.valueOf. Any other exception from the calculator or the views is handled the same
	 * way. The keyboard is hidden after success or a caught error, but the two empty-field returns
	 * leave it open.
	 */
	private void calculateTax() {
		EditText aE = (EditText) findViewById(R.id.tax_fee_area);
		EditText tE = (EditText) findViewById(R.id.tax_fee_all_price);
		EditText oE = (EditText) findViewById(R.id.tax_fee_original_price_price);
		try {
			if (!AppUtils.isNotEmpty(aE.getText().toString())
					|| !AppUtils.isNotEmpty(tE.getText().toString())) {
				AppUtils.showToastRes(activity, R.string.no_empty);
				return;
			}
			if (payMode != 0
					&& !AppUtils.isNotEmpty(oE.getText().toString())) {
				AppUtils.showToastRes(activity, R.string.no_empty);
				return;
			}

			// Area accepts decimals, while the total and original prices must be integer strings.
			Float area = Float.valueOf(aE.getText().toString());
			int totalPrice = Integer.valueOf(tE.getText().toString());

			TaxFeeResult result = null;
			if (payMode == 0) {
				result = calculator.calculateByLong(area, totalPrice,
						holdYears, has5Years, buyerFirstHouse, sellerOnlyHouse,
						fangGaiFangOnly);

			} else {
				int originalPrice = Integer.valueOf(oE.getText().toString());
				result = calculator.calculate(area, totalPrice, originalPrice,
						holdYears, has5Years, buyerFirstHouse, sellerOnlyHouse,
						fangGaiFangOnly);
			}

			// the taxes are given in units of 10000 yuan, the fees in yuan
			setYuanText(R.id.buyer_total_money,
					moneyFormat.format(result.deedTax * 10000F + result.tradeFee));
			// The buyer total covers only the deed tax and the trade fee, so stamp tax and land
			// fee are shown but not added. For example, deedTax 1.5 and tradeFee 300 give 1.5 ×
			// 10000 + 300 = 15300, shown as "15300.0元".
			setYuanText(R.id.tax_fee_house_qi_shui,
					moneyFormat.format(result.deedTax * 10000F));
			setYuanText(R.id.tax_fee_house_buy_sell_house_fee,
					moneyFormat.format(result.tradeFee));
			// The trade fee appears in both the buyer and seller sections and is added into both
			// totals.
			setYuanText(R.id.tax_fee_house_buy_sell_house_fee2,
					moneyFormat.format(result.tradeFee));
			setYuanText(R.id.tax_fee_house_he_tong_yin_hua_shui,
					moneyFormat.format(result.stampTax));
			setYuanText(R.id.tax_fee_house_to_land_fee,
					moneyFormat.format(result.landFee));

			// The seller total adds businessTax, incomeTax and fangGaiFangFee, each scaled by
			// 10000, to the unscaled trade fee. For example, 0.5, 0.2, 0 and 300 give 5000 + 2000
			// + 0 + 300 = "7300.0元".
			setYuanText(
					R.id.seller_total_money,
					moneyFormat.format(result.businessTax * 10000F + result.tradeFee + result.incomeTax
							* 10000F + result.fangGaiFangFee * 10000F));
			setYuanText(R.id.tax_fee_ying_ye_shui,
					moneyFormat.format(result.businessTax * 10000F));
			setYuanText(R.id.tax_fee_ge_ren_shuo_de_shui,
					moneyFormat.format(result.incomeTax * 10000F));
			setYuanText(R.id.fang_gai_fang_tv,
					moneyFormat.format(result.fangGaiFangFee * 10000F));
			// Reached only after every amount has been written. An exception part-way leaves some
			// result views updated but stays on the input page.
			showNextPage();

		} catch (Exception e) {
			AppUtils.showToastRes(activity, R.string.is_input_error);
		}
		AppUtils.hideKeyboard(activity);
	}

	/**
	 * true selects double_btn_center_style and false selects double_btn_center_style2, which is
	 * the style every bar starts with in initViews.
	 */
	public void setBarStyle(DoubleViewMoveBar aBar, boolean isC) {
		int style;
		if (isC)
			style = R.anim.double_btn_center_style;
		else
			style = R.anim.double_btn_center_style2;
		aBar.setCenterStyle(style);
	}

	private TaxFeeCalculator calculator;

	/**
	 * Wires the buttons, labels, bars and the area watcher. It must run after setContentView
	 * because every lookup uses the inflated layout.
	 */
	public void initViews() {

		((Button) findViewById(R.id.calculator_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.return_btn)).setOnClickListener(this);
		findViewById(R.id.btn_other).setOnClickListener(this);

		final View originalView = findViewById(R.id.house_original_price);
		final TextView mText = (TextView) findViewById(R.id.house_get_money_style);
		mText.setText("按总价计算");
		mText.setOnClickListener(new TaxFeeCalcMethodClickListener(this,
				mText, originalView));

		final TextView houseIs = (TextView) findViewById(R.id.house_is_what);
		houseIs.setText("普通住宅");
		houseIs.setOnClickListener(new TaxFeeHouseTypeClickListener(this,
				houseIs));

		// All four yes/no bars are built the same way: a center 80×30 dp converted to pixels, a
		// "是" left label, a grey "否" right label, the second center style and a reset position.
		// Each then gets its own listener holding this activity and the bar.
		DoubleViewMoveBar hasFiveYears = (DoubleViewMoveBar) findViewById(R.id.house_has_5_years);
		int cWidth = AppUtils.dpToPx(activity, 80F);
		int cHeight = AppUtils.dpToPx(activity, 30F);
		TextView leftTextView1 = (TextView) getLayoutInflater().inflate(
				R.layout.double_textview, null);
		leftTextView1.setText("是");
		TextView rightTextView1 = (TextView) getLayoutInflater().inflate(
				R.layout.double_textview, null);
		rightTextView1.setTextColor(0xFFC5C5C5);
		rightTextView1.setText("否");
		hasFiveYears.setupButtons(cWidth, cHeight, leftTextView1, rightTextView1,
				R.anim.double_btn_center_style2);
		hasFiveYears.resetPosition();
		hasFiveYears.setDoubleClick(new TaxFeeFiveYearsListener(this, hasFiveYears));

		DoubleViewMoveBar buyerFirstHouseBar = (DoubleViewMoveBar) findViewById(R.id.buyer_first_house);
		int cWidth1 = AppUtils.dpToPx(activity, 80F);
		int cHeight1 = AppUtils.dpToPx(activity, 30F);
		TextView leftTextView = (TextView) getLayoutInflater().inflate(
				R.layout.double_textview, null);
		leftTextView.setText("是");
		TextView rightTextView = (TextView) getLayoutInflater().inflate(
				R.layout.double_textview, null);
		rightTextView.setTextColor(0xFFC5C5C5);
		rightTextView.setText("否");
		buyerFirstHouseBar.setupButtons(cWidth1, cHeight1, leftTextView, rightTextView,
				R.anim.double_btn_center_style2);
		buyerFirstHouseBar.resetPosition();
		buyerFirstHouseBar
				.setDoubleClick(new TaxFeeFirstHouseListener(this,
						buyerFirstHouseBar));

		DoubleViewMoveBar sellerOnlyHouseBar = (DoubleViewMoveBar) findViewById(R.id.seller_only_house);
		int cWidth2 = AppUtils.dpToPx(activity, 80F);
		int cHeight2 = AppUtils.dpToPx(activity, 30F);
		TextView leftTextView2 = (TextView) getLayoutInflater().inflate(
				R.layout.double_textview, null);
		leftTextView2.setText("是");
		TextView rightTextView2 = (TextView) getLayoutInflater().inflate(
				R.layout.double_textview, null);
		rightTextView2.setTextColor(0xFFC5C5C5);
		rightTextView2.setText("否");
		sellerOnlyHouseBar.setupButtons(cWidth2, cHeight2, leftTextView2, rightTextView2,
				R.anim.double_btn_center_style2);
		sellerOnlyHouseBar.resetPosition();
		sellerOnlyHouseBar.setDoubleClick(new TaxFeeOnlyHouseListener(this,
				sellerOnlyHouseBar));

		DoubleViewMoveBar fangGaiFangBar = (DoubleViewMoveBar) findViewById(R.id.fang_gai_fang);
		int cWidth3 = AppUtils.dpToPx(activity, 80F);
		int cHeight3 = AppUtils.dpToPx(activity, 30F);
		TextView leftTextView3 = (TextView) getLayoutInflater().inflate(
				R.layout.double_textview, null);
		leftTextView3.setText("是");
		TextView rightTextView3 = (TextView) getLayoutInflater().inflate(
				R.layout.double_textview, null);
		rightTextView3.setTextColor(0xFFC5C5C5);
		rightTextView3.setText("否");
		fangGaiFangBar.setupButtons(cWidth3, cHeight3, leftTextView3, rightTextView3,
				R.anim.double_btn_center_style2);
		fangGaiFangBar.resetPosition();
		fangGaiFangBar.setDoubleClick(new TaxFeeReformHouseListener(this,
				fangGaiFangBar));

		// Child 0 is the input form and child 1 is the result page. calculateTax advances to child
		// 1, and onKeyDown checks for it.
		flipper = (ViewFlipper) findViewById(R.id.flipper);

		areaEdit = (EditText) findViewById(R.id.tax_fee_area);
		areaEdit.addTextChangedListener(new TaxFeePriceTextWatcher(this,
				houseIs));
	}

	/**
	 * Going back uses the next_left animation pair and going forward uses the pre_left pair.
	 * ViewFlipper wraps around, so with two children either call toggles between the pages.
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

	/**
	 * Formats with one decimal place and no grouping: 15300 becomes "15300.0" and 0.04 becomes
	 * "0.0".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("0.0");

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.title_icon:
			this.finish();
			break;
		case R.id.left_btn:
			this.finish();
			break;
		// Opens the loan calculator without finishing this activity, so back returns here.
		case R.id.btn_other:
			startActivity(new Intent(this, HouseLoanActivity.class));
			break;
		case R.id.calculator_btn:
			calculateTax();
			break;
		case R.id.return_btn:
			showPreviousPage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tax_fee);

		// Created before initViews and before any click can reach calculateTax, which dereferences
		// it.
		calculator = new TaxFeeCalculator();

		titleIcon = (ImageView) findViewById(R.id.title_icon);
		titleIcon.setOnClickListener(this);

		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the result page (child 1) is consumed and flips to the form. Every other key,
		// including back on the form, goes to the base class.
		boolean done = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& flipper.getDisplayedChild() == 1) {
			showPreviousPage();
		} else {
			done = super.onKeyDown(keyCode, event);
		}
		return done;
	}

	@Override
	public void onPause() {
		// Logs the lifecycle step, then pauses Baidu StatService page tracking for this activity;
		// onResume mirrors this.
		Logger.logInfo(logTag, "[lifecycle]onPause...");
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		Logger.logInfo(logTag, "[lifecycle]onResume...");
		super.onResume();
		StatService.onResume(this);
	}
}
