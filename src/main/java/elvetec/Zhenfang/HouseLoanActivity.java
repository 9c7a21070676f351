/*
 * Mortgage calculator screen: the user picks a loan kind, a term and a repayment mode, enters
 * amounts in units of ten thousand yuan and rates as percentages, and calculate() writes the total
 * repayment, total interest, average monthly interest and either one monthly payment or a
 * month-by-month list. switchLoanType() switches the form between one amount and one rate (kinds 0
 * and 1) and two of each (kind 2). onClick() flips repayMode and opens picker dialogs whose
 * listener classes are handed this activity. calculate() reads loanType, repayMode and loanYears
 * each time it runs, so changing them only affects the next calculation. onCreate() binds the
 * views and fills the option lists before any of this is used.
 */
package elvetec.Zhenfang;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvetec.Zhenfang.TradeHelp.TaxFeeActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class HouseLoanActivity extends BaseActivity implements View.OnClickListener{
    private ImageView titleIcon;
    /**
     * The calculate and reset buttons get listeners in onCreate(), but onClick() has no case for
     * their ids.
     */
    TextView calculateBtn;
    TextView resetBtn;
    private Button otherButton;
    //本金利息等还款方式Layout
    private RelativeLayout principalInterestLayout;
    //等额本金还款方式Layout
    private RelativeLayout principalLayout;
    //每月月供控件
    private TextView monthReturnTv;
    //本金利息还款方式的TextView
    private TextView sellersText;
    //等额本金的TextView
    private TextView buyersText;
    //利息总和TextView
    private TextView interestTotalTv;
    //最大利息的TextView
    private TextView maxInterestTv;
    //还款总额
    private TextView returnTotalTv;
    //选择贷款年数
    TextView yearsTv;
    //贷款利率类型
    TextView rateTypeTv;
    //月供layout
    private RelativeLayout monthReturnLayout;
    /**
     * Row holding the rate views. switchLoanType() sets it to 44dp for one rate and to 60dp when
     * the combined kind shows a second rate.
     */
    private RelativeLayout rateLayout;
    //利率的textview
    TextView moneyRateTv;
    //贷款总额
    private TextView totalLoanEt;
    //金额的layout
    private RelativeLayout amountLayout;
    //公积金利率tv
    TextView reservedRateTv;
    //贷款类别
    TextView loanCategoryTv;
    //刷新的视图
    View refreshView;
    //第二个输入框
    private EditText secondLoanEt;
    //金额格式化
    private DecimalFormat decimalFormat;

    // 贷款年数
    int loanYears = 20;
    // 还款方式（0:等额本息还款; 1:等额本金还款）
    private int repayMode= 0;
    // 贷款类型（0:商业贷款; 1:公积金贷款; 2:组合贷款）
    int loanType = 0;
    //利率选择索引
    int defaultRateIndex = 0;
    //商业利率
    float commercialRate = 6.15f;
    //公积金利率
    float accumulationRate = 4.25f;
    //贷款种类集合
    ArrayList<String> loanCategories = new ArrayList<String>();
    //贷款年数集合
    ArrayList<String> yearOptions = new ArrayList<String>();
    //贷款利率类型集合
    ArrayList<String> rateTypes = new ArrayList<String>();
    //贷款利率数值集合
    ArrayList<Float> rateValues = new ArrayList<Float>();
    //商业利率表
    String[][] businessRateTable = null;



    //贷款的计算
    final void calculate(){
        // Created lazily because setResultText() formats with it. The "0.00" pattern always prints
        // two decimals, so 7251.0 shows as 7251.00.
        if (decimalFormat == null) {
            decimalFormat = new java.text.DecimalFormat("0.00");
        }

        // Term in months from the picked years: the default of 20 years gives 240 payments. Both
        // formulas and the per-month loops use this count.
        final int months = loanYears * 12;
        String loanAmountStr = null;
        String loanAmountStr1 = null;
        String loanAmountStr2 = null;
        // 单笔贷款
        if (loanType == 0 || loanType == 1) {
            // Kinds 0 and 1 read only the first amount field; the second field is ignored even if
            // it holds text.
            loanAmountStr = ((EditText)findViewById(R.id.house_loan_total_et))
                    .getText().toString();

            // An empty field returns here before any parsing, so the keyboard stays open and the
            // view is not refreshed.
            if (!AppUtils.isNotEmpty(loanAmountStr)) {
                AppUtils.showToastText(activity, "贷款总额不能为空！");
                return;
            }
        } else {//组合贷款
            loanAmountStr1 = ((EditText)findViewById(R.id.house_loan_total_et))
                    .getText().toString();

            loanAmountStr2 = ((EditText)findViewById(R.id.house_loan_total_et_1))
                    .getText().toString();
            // The combined kind needs both amounts; if either is empty, the whole calculation
            // stops.
            if (!AppUtils.isNotEmpty(loanAmountStr1)
                    || !AppUtils.isNotEmpty(loanAmountStr2)) {
                AppUtils.showToastRes(activity,
                        R.string.no_empty);
                return;
            }

        }
        // Any parse failure below, such as letters in an amount or a rate, goes to the catch and
        // shows the input-error toast.
        try {
            // 计算组合贷款
            if  (loanType != 0 && loanType != 1) {
                // Amounts are entered in units of ten thousand yuan, so "50" becomes 500000 yuan.
                // The int cast drops fractional yuan, and values beyond the int range clamp to
                // Integer.MAX_VALUE.
                final int loanAmount1 = (int) BigDecimal.valueOf(Double.valueOf(loanAmountStr1))
                        .multiply(BigDecimal.valueOf(10000)).doubleValue();
                final int loanAmount2 = (int) BigDecimal.valueOf(Double.valueOf(loanAmountStr2))
                        .multiply(BigDecimal.valueOf(10000)).doubleValue();

                // A very small entry such as "0.00001" scales to 0.1 and truncates to 0, so it is
                // rejected here with the no-zero message.
                if (loanAmount1 == 0 || loanAmount2 == 0) {
                    AppUtils.showToastRes(activity, R.string.no_zero);
                    return;
                }
                // In the combined kind the commercial part takes its rate from moneyRateTv and the
                // provident fund part from reservedRateTv.
                String interestStr1String = moneyRateTv.getText()
                        .toString();
                if (interestStr1String.contains("%")) {
                    interestStr1String = interestStr1String.replace("%", "");
                }


                // After the percent sign is stripped, "6.15%" becomes 6.15 and then the fraction
                // 0.0615.
                final float interestRatePerYear1 = Float.valueOf(interestStr1String)/100;

                // A zero rate passes this check, and equalInstallmentPayment() handles it by plain
                // division.
                if ( interestRatePerYear1 < 0) {
                    AppUtils.showToastRes(activity,
                            R.string.no_small_zero);
                    return;
                }

                String interestString2 = reservedRateTv
                        .getText().toString();

                if (interestString2.contains("%")) {
                    interestString2 = interestString2.replace("%", "");
                }
                final float interestRatePerYear2 = Float.valueOf(interestString2)/100;
                if ( interestRatePerYear2 < 0) {
                    AppUtils.showToastRes(activity,
                            R.string.no_small_zero);
                    return;
                }


                switch (repayMode) {
                    case 0: {
                        // Each part is priced as its own annuity over the same term, and the two
                        // monthly payments are added.
                        final double paymentPerMonth1 = equalInstallmentPayment(interestRatePerYear1, loanAmount1, months);
                        final double paymentPerMonth2 = equalInstallmentPayment(interestRatePerYear2, loanAmount2, months);

                        // The total is rounded to cents before interest is derived from it, so the
                        // shown interest equals the shown total minus both principals.
                        final double rtnTotal = roundToCents(((paymentPerMonth1 + paymentPerMonth2) * months));

                        setResultText(R.id.house_loan_return_total, rtnTotal);

                        setResultText(R.id.lixizonge, roundToCents(rtnTotal - (loanAmount1 + loanAmount2)));

                        // This field shows total interest spread evenly over the term: 740000 yuan
                        // of interest over 240 months shows 3083.33.
                        setResultText(R.id.maxinterest, roundToCents(rtnTotal - (loanAmount1 + loanAmount2))/months );

                        final EditText monthlyEt = (EditText) findViewById(R.id.house_loan_month_return_money);

                        // One payment fits on a single line, so the result row is kept at 44dp.
                        final ViewGroup.LayoutParams params = monthReturnLayout.getLayoutParams();
                        params.height = AppUtils.dpToPx(this, 44);
                        monthReturnLayout.setLayoutParams(params);
                        // Uses roundToCents() rather than decimalFormat, so a sum such as 7251.0
                        // shows as "7251.0" without a trailing zero.
                        String temp = String.valueOf(roundToCents( paymentPerMonth1 + paymentPerMonth2));
                        monthlyEt.setText( temp + " 元");
                        break;
                    }
                    case 1: {
                        String detailedResults = "";
                        double rtnTotal = 0;

                        // Equal-principal payments fall every month, so each month is listed. Both
                        // parts are priced for the same month index and summed into one line and
                        // into the running total.
                        for (int i = 0; i < months; i++) {
                            double paymentPerMonth1 = equalPrincipalPayment(interestRatePerYear1, loanAmount1, months, i);
                            double paymentPerMonth2 = equalPrincipalPayment(interestRatePerYear2, loanAmount2, months, i);

                            // Each row holds the one-based month number, the month mark and the
                            // combined payment with two decimals.
                            detailedResults = detailedResults + String.valueOf(i + 1) + "月，" + decimalFormat.format(paymentPerMonth1+paymentPerMonth2) + "元\n";
                            rtnTotal = rtnTotal + (paymentPerMonth1 + paymentPerMonth2);
                        }

                        setResultText(R.id.house_loan_return_total, roundToCents(rtnTotal));

                        setResultText(R.id.lixizonge, roundToCents(rtnTotal - (loanAmount1 + loanAmount2)));

                        setResultText(R.id.maxinterest, roundToCents(rtnTotal - (loanAmount1 + loanAmount2))/months);

                        final EditText monthlyEt = (EditText) findViewById(R.id.house_loan_month_return_money);
                        final ViewGroup.LayoutParams params = monthReturnLayout.getLayoutParams();
                        // The row grows to fill its parent so the month-by-month list has room.
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        monthReturnLayout.setLayoutParams(params);

                        // The list goes into the same field that shows the single payment in mode
                        // 0.
                        monthlyEt.setText(detailedResults);

                        break;
                    }
                    default:
                        break;
                }

            } else {

                // Single loan: same 万-to-yuan scaling.
                final int loanAmount = (int) BigDecimal.valueOf(Double.valueOf(loanAmountStr))
                        .multiply(BigDecimal.valueOf(10000)).doubleValue();
                // Same zero check as the combined kind: the scaled amount must be at least 1 yuan.
                if (loanAmount == 0) {
                    AppUtils.showToastRes(activity, R.string.no_zero);
                    return;
                }
                String interestRateStr = moneyRateTv.getText()
                        .toString();

                if (interestRateStr.contains("%")) {
                    interestRateStr = interestRateStr.replace("%", "");
                }
                // Unlike the combined kind, this rate is kept as a double; "4.25%" gives 0.0425.
                final double interestRatePerYear = Float.valueOf(interestRateStr)/100.0;
                if ( interestRatePerYear < 0) {
                    AppUtils.showToastRes( activity,
                            R.string.no_small_zero);
                    return;
                }


                switch (repayMode) {
                    case 0: {
                        // 计算每月还款数
                        final double paymentPerMonth = equalInstallmentPayment(interestRatePerYear, loanAmount, months);
                        // These three values are not passed through roundToCents();
                        // setResultText() still formats them to two decimals.
                        setResultText(R.id.lixizonge, (paymentPerMonth * months) - loanAmount);
                        setResultText(R.id.house_loan_return_total, paymentPerMonth * months);
                        setResultText(R.id.maxinterest, ((paymentPerMonth * months) - loanAmount)/months);


                        final EditText monthlyEt = (EditText) findViewById(R.id.house_loan_month_return_money);


                        final ViewGroup.LayoutParams params = monthReturnLayout.getLayoutParams();
                        params.height = AppUtils.dpToPx(this, 44);
                        monthReturnLayout.setLayoutParams(params);
                        String temp = String.valueOf(roundToCents(paymentPerMonth));
                        monthlyEt.setText(temp + " 元");
                        break;
                    }
                    case 1: {
                        String detailedResults = "";
                        double rtnTotal = 0;

                        // For kind 0 or 1, one loan produces one payment per month. Each payment
                        // is added to rtnTotal and to the text list.
                        for (int i = 0; i < months; i++) {
                            final double paymentPerMonth = equalPrincipalPayment(interestRatePerYear, loanAmount, months, i);
                            rtnTotal += paymentPerMonth;

                            // Months 1 to 9 get two extra spaces before the month mark so they
                            // line up with two-digit months.
                            if (i+1>=10) {
                                detailedResults = detailedResults + String.valueOf(i+1) + "月，" + decimalFormat.format(paymentPerMonth) + "元\n";
                            }else{
                                detailedResults = detailedResults + String.valueOf(i+1) + "  月，" + decimalFormat.format(paymentPerMonth) + "元\n";
                            }
                        }

                        setResultText(R.id.house_loan_return_total, roundToCents(rtnTotal));
                        setResultText(R.id.lixizonge, roundToCents(rtnTotal - loanAmount));
                        // Average monthly interest, derived the same way as in the combined
                        // branch.
                        setResultText(R.id.maxinterest, roundToCents(rtnTotal - loanAmount)/months );

                        final EditText monthlyEt = (EditText) findViewById(R.id.house_loan_month_return_money);
                        final ViewGroup.LayoutParams params = monthReturnLayout.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        monthReturnLayout.setLayoutParams(params);
                        monthlyEt.setText(detailedResults + " 元");

                        break;
                    }
                    default:
                        break;
                }
            }

        } catch (Exception ex) {
            AppUtils.showToastRes( activity,
                    R.string.is_input_error);
        }
        // Reached after success or after the catch, but not after the early validation returns
        // above.
        AppUtils.hideKeyboard(activity);
        // postInvalidate() only queues a redraw, so it can be called here without forcing an
        // immediate layout pass.
        refreshView.postInvalidate();
    }

    /**
     * Needs decimalFormat, which only calculate() creates, and appends the yuan unit to the
     * two-decimal value.
     */
    private void setResultText(int viewId, double value) {
        final String valueStr = decimalFormat.format(value);
        final TextView view = (TextView) findViewById(viewId);
        view.setText(valueStr + " 元");
    }

    //清空输入框和计算结果
    final void clearResults(){
        refreshView.postInvalidate();
        // Puts the result row back to 44dp in case an equal-principal list had stretched it.
        final ViewGroup.LayoutParams params = monthReturnLayout.getLayoutParams();
        params.height = AppUtils.dpToPx(this, 44);
        monthReturnLayout.setLayoutParams(params);
        // Both amount fields are emptied, including the second one that only the combined kind
        // shows.
        secondLoanEt.setText("");
        totalLoanEt.setText("");
        returnTotalTv.setText("0元");
        // monthReturnTv is the same view that calculate() fills through the
        // house_loan_month_return_money id.
        monthReturnTv.setText("0元");
        interestTotalTv.setText("0元");
        maxInterestTv.setText("0元");
        refreshView.postInvalidate();
    }
    //小数点后保留两位
    public double roundToCents(double originalDouble) {
        // 7251.0347 becomes 725103.47, rounds to 725103 and returns 7251.03.
        return Math.round(originalDouble * 100) / 100.0;
    }
    /**
     * 计算等额本息还款每月还款数
     */
    public double equalInstallmentPayment(double interestRatePerYear, int amount, int months){

        // The annual rate comes in as a fraction, so 0.0615 gives a monthly rate of 0.005125.
        final double interestRatePerMonth = interestRatePerYear / 12;
        // At zero interest the annuity formula would divide 0 by 0, so the principal is split
        // evenly instead: 1200000 over 240 months gives 5000.
        if (interestRatePerMonth == 0) {
            return (double) amount / months;
        }

        // Annuity payment P*r*(1+r)^n / ((1+r)^n - 1): 1000000 yuan at 0.0615 over 240 months
        // gives about 7251 yuan a month.
        return(amount
                * interestRatePerMonth
                * Math.pow(1 + interestRatePerMonth, months))
                / (Math.pow( 1 + interestRatePerMonth, months) - 1);
    }
    /** 计算等额本金还款每月还款数 */
    public double equalPrincipalPayment(double interestRatePerYear, int amount, int months, int currentMonth) {
        // currentMonth is zero-based, and interest is charged on the principal still owed before
        // that month.
        final double interestRatePerMonth = interestRatePerYear / 12;
        final double paymentPerMonth = (double) amount/months;

        // With 1200000 yuan at 0.06 over 240 months the principal share is 5000. Month 0 pays 5000
        // + 6000 = 11000, and month 239 pays 5000 + 25 = 5025.
        return paymentPerMonth + (interestRatePerMonth * (amount- currentMonth * paymentPerMonth));
    }


    //切换贷款类型
    final void switchLoanType(final int loanType) {
        //商业贷款
        switch (loanType) {
            // Kinds 0 and 1 use one amount and one rate, so both rows shrink to 44dp and the
            // second amount and fund rate views are hidden.
            case 0:{
                ViewGroup.LayoutParams rateParams = rateLayout.getLayoutParams();
                rateParams.height = AppUtils.dpToPx(this, 44);
                rateLayout.setLayoutParams(rateParams);
                ViewGroup.LayoutParams amountParams = amountLayout.getLayoutParams();
                amountParams.height = AppUtils.dpToPx(this, 44);
                amountLayout.setLayoutParams(amountParams);
                secondLoanEt.setVisibility(View.GONE);
                reservedRateTv.setVisibility(View.GONE);
                // clearResults() runs before loanType changes here and after it in case 1. The
                // order does not matter because clearResults() never reads loanType.
                clearResults();
                this.loanType = 0;
                moneyRateTv.setVisibility(View.VISIBLE);
                moneyRateTv.setClickable(true);
                this.totalLoanEt.setHint("贷款总额(单位：万)");
                // The rate text is set before setupTrimmedTextClick(), which hands the current
                // text without its % sign to the click listener. Calling it earlier would pass the
                // previous rate.
                moneyRateTv.setText(commercialRate + "%");

                setupTrimmedTextClick(moneyRateTv, "商业贷款利率", "%", 6,
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );

                break;
            }
            //公积金贷款
            case 1:{
                // The fund kind shares the single-loan layout of kind 0 and differs only in its
                // default rate and dialog title.
                this.loanType = 1;
                ViewGroup.LayoutParams rateParams = rateLayout.getLayoutParams();
                rateParams.height = AppUtils.dpToPx(this, 44);
                rateLayout.setLayoutParams(rateParams);
                ViewGroup.LayoutParams amountParams = amountLayout.getLayoutParams();
                amountParams.height = AppUtils.dpToPx(this, 44);
                amountLayout.setLayoutParams(amountParams);
                secondLoanEt.setVisibility(View.GONE);
                reservedRateTv.setVisibility(View.GONE);
                this.totalLoanEt.setHint("贷款总额(单位：万)");
                this.moneyRateTv.setVisibility(View.VISIBLE);
                this.moneyRateTv.setClickable(true);
                clearResults();
                this.moneyRateTv.setText(accumulationRate + "%");
                setupTrimmedTextClick(moneyRateTv, "公积金贷款利率", "%", 6,
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            }
          //组合贷款
            case 2:{
                this.loanType = 2;
                ViewGroup.LayoutParams rateParams = rateLayout.getLayoutParams();
                // The combined kind stacks two amounts and two rates, so both rows grow to 60dp.
                rateParams.height = AppUtils.dpToPx(this, 60);
                rateLayout.setLayoutParams(rateParams);
                ViewGroup.LayoutParams amountParams = amountLayout.getLayoutParams();
                amountParams.height = AppUtils.dpToPx(this, 60);
                amountLayout.setLayoutParams(amountParams);
                clearResults();
                // Showing the second field matters because calculate() reads house_loan_total_et_1
                // only for this kind.
                secondLoanEt.setVisibility(View.VISIBLE);
                reservedRateTv.setVisibility(View.VISIBLE);
                // Both rate texts start from commercialRate and accumulationRate, since
                // calculate() parses the rates back from these texts.
                moneyRateTv.setText(commercialRate + "%");
                reservedRateTv.setText(accumulationRate + "%");

                // The first amount field now holds the commercial part, and the second holds the
                // fund part.
                this.totalLoanEt.setHint("商业性:请输入贷款总额");
                // Each rate view gets its own listener so the two rates can be edited separately.
                setupTrimmedTextClick(moneyRateTv, "商业贷款利率", "%", 6,
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
                setupTrimmedTextClick(reservedRateTv, "公积金贷款利率", "%", 6,
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            }

        }
    }

    //点击监听
    @Override
    public void onClick(View v) {
        // Ids without a case here, such as the calculate and reset buttons, do nothing in this
        // method.
        switch (v.getId()) {
            case R.id.title_icon:
                finish();
                break;
            case R.id.btn_other:
                final Intent intent3 = new Intent(HouseLoanActivity.this, TaxFeeActivity.class);
                startActivity(intent3);
                break;
            case R.id.principal_interest:
                // Only the mode and the highlighted styles change; shown results stay until
                // calculate() runs again.
                repayMode = 0;
                principalInterestLayout.setBackgroundResource(R.drawable.cormers_pri_interest);
                sellersText.setTextColor(getResources().getColor(R.color.white));
                principalLayout.setBackgroundResource(R.drawable.cormers_principal);
                buyersText.setTextColor(getResources().getColor(R.color.principal_orange));
                break;
            case R.id.Principal:
                repayMode = 1;
                principalInterestLayout.setBackgroundResource(R.drawable.cormers_pri_interest_while);
                sellersText.setTextColor(getResources().getColor(R.color.principal_orange));
                principalLayout.setBackgroundResource(R.drawable.cormers_principal_orger);
                buyersText.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.loan_category:
                showItemListDialog("贷款类别", loanCategories, -1, new LoanTypeItemClickListener(this));
                break;
            case R.id.house_loan_years_tv:
                //按揭年数
                showItemListDialogWithFlag("按揭年数", yearOptions, -1, true, new LoanPeriodItemClickListener(this));
                break;
            case R.id.house_loan_chance_money_rate_tv:
                //利率类型
                showItemListDialogWithFlag("利率类型", rateTypes,
                        getResources().getDimensionPixelSize(R.dimen.text_small), true, new LoanRateItemClickListener(this));
                break;
        }
    }

    //去掉单位后为利率控件设置点击监听
    @Override
    public void setupTrimmedTextClick(TextView idView, String title, String unit, int maxLen,int inputType) {
        // A null view is ignored.
        if(idView != null) {
            View parent = (View)idView.getParent();

            // Post a runnable on the current thread queue for execution
            parent.post(new TouchAreaExpander(this, parent, idView));

            // The listener gets the text as it is at this moment: "6.15%" gives "6.15". Later text
            // changes reach it only if this method is called again.
            String unrefined = idView.getText().toString(); // Gets the rate in the TextView
            if ( unrefined.contains("" + unit) ) {
                unrefined = unrefined.replace("" + unit, "");
            }
            // Only non-empty text is trimmed; empty text is passed on unchanged.
            String calculation = AppUtils.isNotEmpty(unrefined) ? unrefined.trim() : unrefined;
            idView.setOnClickListener(new LoanCalcClickListener(this, title, calculation, unit, maxLen,inputType, idView));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_hoan3);
        calculateBtn = ((TextView) findViewById(R.id.calculator_btn));
        resetBtn = ((TextView) findViewById(R.id.chongzhi));
        resetBtn.setOnClickListener(this);
        loanCategoryTv = ((TextView) findViewById(R.id.loan_category));
        loanCategoryTv.setOnClickListener(this);
        returnTotalTv = (TextView) findViewById(R.id.house_loan_return_total);
        yearsTv = ((TextView) findViewById(R.id.house_loan_years_tv));
        yearsTv.setOnClickListener(this);
        rateTypeTv = ((TextView) findViewById(R.id.house_loan_chance_money_rate_tv));
        rateTypeTv.setOnClickListener(this);
        moneyRateTv = ((TextView) findViewById(R.id.house_loan_money_rate_tv));
        // This listener is replaced on the next line, because a view keeps only one click
        // listener.
        moneyRateTv.setOnClickListener(this);
        // The captured rate is whatever text the layout gives this view at creation.
        setupTrimmedTextClick(moneyRateTv, "贷款利率", "%", 6,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL  );
        // The amount field is stored as a TextView, but calculate() reads the same id through an
        // EditText cast.
        totalLoanEt = (TextView) findViewById(R.id.house_loan_total_et);
        totalLoanEt.setOnClickListener(this);
        titleIcon = (ImageView) findViewById(R.id.title_icon);
        titleIcon.setOnClickListener(this);
        otherButton = (Button) findViewById(R.id.btn_other);
        otherButton.setOnClickListener(this);
        refreshView = findViewById(R.id.shuaxin);
        monthReturnTv = (TextView) findViewById(R.id.house_loan_month_return_money);//每月月供
        secondLoanEt = ((EditText) findViewById(R.id.house_loan_total_et_1));
        secondLoanEt.setOnClickListener(this);
        reservedRateTv = ((TextView) findViewById(R.id.house_loan_reserved_money_rate_tv));
        reservedRateTv.setOnClickListener(this);
        sellersText = (TextView) findViewById(R.id.selers_text);
        buyersText = (TextView) findViewById(R.id.buyers_text);
        interestTotalTv = (TextView) findViewById(R.id.lixizonge);
        maxInterestTv = (TextView) findViewById(R.id.maxinterest);
        principalInterestLayout = (RelativeLayout) findViewById(R.id.principal_interest);
        principalInterestLayout.setOnClickListener(this);
        principalLayout = (RelativeLayout) findViewById(R.id.Principal);
        principalLayout.setOnClickListener(this);
        monthReturnLayout = (RelativeLayout) findViewById(R.id.meiyueyuegong);
        rateLayout = (RelativeLayout) findViewById(R.id.lilv);
        amountLayout = (RelativeLayout) findViewById(R.id.jine);
        //贷款种类集合
        loanCategories.add("商业贷款");
        loanCategories.add("公积金贷款");
        loanCategories.add("组合贷款");
        //按揭年数
        for (int i = 0; i < 30; i++) {
            yearOptions.add((i + 1) + "年(" + (i + 1) * 12 + ")期");
        }


        //利率类型
        final String[] houseLoanRateList = getResources().getStringArray(R.array.house_hoan_rate_list);

        for (int i = 0; i < houseLoanRateList.length; i++) {
            rateTypes.add(houseLoanRateList[i]);
        }

        defaultRateIndex = 2;

        //商业利率表解析
        final String[] rates = getResources().getStringArray(R.array.house_hoan_business_rate_list_num);

        // Each resource string becomes one row of comma-separated cells.
        businessRateTable = parseRateTable(rates);

        //贷款利率数值
        final int[] rateListNums = getResources().getIntArray(R.array.house_hoan_rate_list_num);

        for (int i = 0; i < rateListNums.length; i++) {
            // Integer resources are scaled down by 10000, so 42500 becomes 4.25 (per cent).
            rateValues.add(rateListNums[i] / 10000f);
        }
        //重置
        resetBtn.setOnTouchListener(new LoanButtonTouchListener(this));
        //计算
        calculateBtn.setOnClickListener(this);
        // The calculate button also gets its own touch listener.
        calculateBtn.setOnTouchListener(new LoanSecondButtonTouchListener(this));
    }

    //根据字符串数组生成二维表
    private String[][] parseRateTable(String[] rates) {
        // An empty array leaves this null, and null is returned.
        String[][] rateTable = null;
        for (int i = 0; i < rates.length; i++) {
            final String rate = rates[i];
            final String[] split2 = rate.split(",");
            if (rateTable == null) {
                // The width comes from the first row's field count, so later rows must have no
                // more fields than the first. Shorter rows leave trailing null cells.
                rateTable = new String[rates.length][split2.length];
            }
            for (int j = 0; j < split2.length; j++) {
                rateTable[i][j] = split2[j];
            }
        }
        return rateTable;
    }
}
