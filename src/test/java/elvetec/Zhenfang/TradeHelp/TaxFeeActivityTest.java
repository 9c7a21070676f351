package elvetec.Zhenfang.TradeHelp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.ViewFlipper;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UI.DoubleViewMoveBar;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tax and fee calculator on its screen, and each branch of TaxFeeCalculator on worked
 * examples (prices in 万; taxes in 万, the trade fee in yuan).
 */
public class TaxFeeActivityTest extends AppTestBase {
	private TaxFeeActivity act;

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private void type(int id, String s) {
		((TextView) act.findViewById(id)).setText(s);
	}

	@Test
	public void computesEachTaxByTotalAndByDifference() {
		act = Robolectric.buildActivity(TaxFeeActivity.class).setup().get();
		type(R.id.tax_fee_area, "150");
		assertEquals("非普通住宅", text(R.id.house_is_what));
		type(R.id.tax_fee_area, "100");
		assertEquals("普通住宅", text(R.id.house_is_what));
		type(R.id.tax_fee_all_price, "300");
		// each yes/no bar shows 是 and 否, its block behind 否 until it is tapped
		DoubleViewMoveBar bar = (DoubleViewMoveBar) act.findViewById(R.id.buyer_first_house);
		TextView yes = bar.getLeftTextView(), no = bar.getRightTextView();
		assertTrue(yes.isShown() && no.isShown() && yes.getWidth() > 0 && yes.getRight() <= no.getLeft());
		assertEquals(no.getLeft(), bar.getButton().getLeft());
		bar.getButton().performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(yes.getLeft(), bar.getButton().getLeft());

		// first home of 100 m2 for 300万: deed tax 1.5 %, business tax 5.6 %, income tax 1 %
		act.findViewById(R.id.calculator_btn).performClick();
		assertEquals(1, ((ViewFlipper) act.findViewById(R.id.flipper)).getDisplayedChild());
		assertEquals("45000.0元", text(R.id.tax_fee_house_qi_shui));
		assertEquals("45300.0元", text(R.id.buyer_total_money));
		assertEquals("168000.0元", text(R.id.tax_fee_ying_ye_shui));
		assertEquals("30000.0元", text(R.id.tax_fee_ge_ren_shuo_de_shui));
		assertEquals("198300.0元", text(R.id.seller_total_money));

		// by difference, bought at 200万: income tax 20 % of the gain
		act.findViewById(R.id.return_btn).performClick();
		act.findViewById(R.id.house_get_money_style).performClick();
		NearbySeed.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
		type(R.id.tax_fee_original_price_price, "200");
		act.findViewById(R.id.calculator_btn).performClick();
		assertEquals("200000.0元", text(R.id.tax_fee_ge_ren_shuo_de_shui));
		assertEquals("368300.0元", text(R.id.seller_total_money));
	}

	private static void taxes(TaxFeeResult r, double business, double income) {
		assertEquals(business, r.businessTax, 1e-4);
		assertEquals(income, r.incomeTax, 1e-4);
	}

	@Test
	public void eachBranchOfTheCalculator() {
		TaxFeeCalculator c = new TaxFeeCalculator();
		// by total price, ordinary house: a first home's deed tax by area band, else 3 %
		assertEquals(1.0, c.calculateByLong(89.9F, 100, 0, false, true, false, false).deedTax, 1e-4);
		assertEquals(1.5, c.calculateByLong(90, 100, 0, false, true, false, false).deedTax, 1e-4);
		assertEquals(3.0, c.calculateByLong(140, 100, 0, false, true, false, false).deedTax, 1e-4);
		assertEquals(3.0, c.calculateByLong(80, 100, 0, false, false, false, false).deedTax, 1e-4);
		// five years: no business tax; five years and the seller's only home: no income tax either
		taxes(c.calculateByLong(80, 100, 0, true, false, false, false), 0, 1);
		taxes(c.calculateByLong(80, 100, 0, true, false, true, false), 0, 0);
		// reformed housing 1 %; trade fee 3 yuan a m2
		TaxFeeResult r = c.calculateByLong(80, 100, 0, false, false, false, true);
		assertEquals(1.0, r.fangGaiFangFee, 1e-4);
		assertEquals(240, r.tradeFee, 1e-4);
		// non-ordinary house: deed tax 3 % for a first home too, business tax after five years too
		r = c.calculateByLong(150, 100, 1, true, true, true, false);
		assertEquals(3.0, r.deedTax, 1e-4);
		taxes(r, 5.6, 0);

		// by difference, sold at 300万 and bought at 200万: ordinary, income tax 20 % of the gain
		taxes(c.calculate(100, 300, 200, 0, true, true, false, false), 0, 20);
		taxes(c.calculate(100, 300, 200, 0, true, true, true, false), 0, 0);
		// non-ordinary: business tax on the gain only after five years; income tax 1 % of the total
		taxes(c.calculate(150, 300, 200, 1, true, true, false, false), 5.6, 3);
		taxes(c.calculate(150, 300, 200, 1, false, true, false, false), 16.8, 3);
		assertNull(c.calculate(100, 300, 200, 2, false, false, false, false));
	}
}
