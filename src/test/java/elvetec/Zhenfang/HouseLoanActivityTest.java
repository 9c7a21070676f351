/*
 * Drives the mortgage calculator through its widgets and checks the shown figures against sums
 * done by hand. Rates, term, loan type and repayment mode are set through list dialogs (pick).
 * Amounts, given in 万, are entered and computed with a touch gesture (calculate). Results are read
 * back from text views, stripping the " 元" suffix where a number is needed. The tests cover
 * commercial loans, provident-fund loans and combined loans, each with equal instalments and with
 * equal principal, and then how the shown rate follows the term and rate-type choices.
 */
package elvetec.Zhenfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Zhenfang.TradeHelp.TaxFeeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The loan calculator, with payments worked by hand (20 years = 240 months, r = yearly rate / 12).
 */
public class HouseLoanActivityTest extends AppTestBase {
	/**
	 * A fresh, fully set-up activity for each test, built in open().
	 */
	private HouseLoanActivity act;

	@Before
	public void open() {
		act = Robolectric.buildActivity(HouseLoanActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private double yuan(int id) {
		// Results end in " 元"; removing it leaves a plain decimal, e.g. "7251.12 元" becomes
		// 7251.12.
		return Double.parseDouble(text(id).replace(" 元", ""));
	}

	/**
	 * Clicks the field that opens a list dialog, then clicks row `row` of the first ListView in
	 * that dialog.
	 */
	private void pick(int id, int row) {
		act.findViewById(id).performClick();
		NearbySeed.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, row, row);
	}

	/** Amounts in 万; 计算 computes when the finger lifts. */
	private void calculate(String amount, String provident) {
		((TextView) act.findViewById(R.id.house_loan_total_et)).setText(amount);
		((TextView) act.findViewById(R.id.house_loan_total_et_1)).setText(provident);
		// The button computes on the finger lifting, not on a click, so a down event and an up
		// event 50 ms apart are sent at the same point.
		View b = act.findViewById(R.id.calculator_btn);
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		b.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void commercialLoanGivesMonthlyPaymentInterestAndTotalAndOpensOtherCosts() {
		// With both amounts empty, nothing is computed and a toast reports that the total can't be
		// empty.
		calculate("", "");
		assertEquals("贷款总额不能为空！", ShadowToast.getTextOfLatestToast());
		// 100万 at 6.15 %: r = 0.005125, M = P r (1+r)^240 / ((1+r)^240 - 1) = 7251.12
		calculate("100", "");
		assertEquals("7251.12 元", text(R.id.house_loan_month_return_money));
		assertEquals("1740267.63 元", text(R.id.house_loan_return_total));
		assertEquals("740267.63 元", text(R.id.lixizonge));
		// Total minus interest must give back the principal. 1.13 × 10000 in double is 11299.999…,
		// which would lose a yuan if it were truncated.
		calculate("1.13", ""); // 11300 yuan, not 11299
		assertEquals(11300, yuan(R.id.house_loan_return_total) - yuan(R.id.lixizonge), 0.01);
		// The other-costs button leads on to the tax and fee screen.
		act.findViewById(R.id.btn_other).performClick();
		assertEquals(TaxFeeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachLoanTypeAndRepaymentMode() {
		// equal principal: 4166.67 a month plus interest on the rest; month 1 = 4166.67 + 10^6 r,
		// interest = P r (n + 1) / 2
		act.findViewById(R.id.Principal).performClick();
		// Month 2: the remaining 995833.33 × 0.005125 = 5103.65, plus 4166.67, gives 9270.31.
		// Total interest is 10^6 × 0.005125 × 241 / 2 = 617562.50.
		calculate("100", "");
		assertTrue(text(R.id.house_loan_month_return_money).startsWith("1  月，9291.67元\n2  月，9270.31元\n"));
		// The tolerance of 2 allows for rounding, since the monthly figures are shown with two
		// decimals.
		assertEquals(617562.50, yuan(R.id.lixizonge), 2);
		assertEquals(1617562.50, yuan(R.id.house_loan_return_total), 2);

		// provident fund, 4.25 %, equal instalments: r = 0.0035417, M = 6192.34
		pick(R.id.loan_category, 1);
		// Equal principal was chosen earlier in this test, so equal instalments is selected again
		// before the provident-fund figure is checked.
		act.findViewById(R.id.principal_interest).performClick();
		calculate("100", "");
		assertEquals("6192.34 元", text(R.id.house_loan_month_return_money));

		// combined, 60万 + 40万: 0.6 x 7251.115 + 0.4 x 6192.345 = 6827.61
		pick(R.id.loan_category, 2);
		calculate("60", "40");
		assertEquals("6827.61 元", text(R.id.house_loan_month_return_money));
		assertEquals(638625.68, yuan(R.id.lixizonge), 0.01);
		// month 1: 2500 + 3075 + 1666.67 + 1416.67; interest (3075 + 1416.67) x 120.5
		act.findViewById(R.id.Principal).performClick();
		calculate("60", "40");
		// The combined equal-principal list writes "1月", with no spaces, unlike the single-loan
		// list's "1  月".
		assertTrue(text(R.id.house_loan_month_return_money).startsWith("1月，8658.33元\n"));
		assertEquals(541245.83, yuan(R.id.lixizonge), 2);
	}

	@Test
	public void termAndRateTypePickColumnAndRowOfTheRateTables() {
		// The shown rate follows term, loan type and rate type together. Under rate type 3, the
		// provident rate is 4.675% for term rows 0 and 5 alike.
		pick(R.id.house_loan_years_tv, 0);
		assertEquals("5.6%", text(R.id.house_loan_money_rate_tv));
		pick(R.id.loan_category, 1);
		assertEquals("4.25%", text(R.id.house_loan_money_rate_tv));
		pick(R.id.loan_category, 0);
		assertEquals("5.6%", text(R.id.house_loan_money_rate_tv));
		pick(R.id.house_loan_chance_money_rate_tv, 3);
		assertEquals("6.16%", text(R.id.house_loan_money_rate_tv));
		pick(R.id.loan_category, 1);
		assertEquals("4.675%", text(R.id.house_loan_money_rate_tv));
		pick(R.id.house_loan_years_tv, 5);
		assertEquals("4.675%", text(R.id.house_loan_money_rate_tv));
	}
}
