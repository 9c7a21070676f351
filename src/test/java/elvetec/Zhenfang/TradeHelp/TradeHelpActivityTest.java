/*
 * Drives the trade-help screens as a user would and checks both what they start and what reaches
 * the replacement server. Each test signs in an account registered through Accounts and builds an
 * activity with Robolectric. It then clicks views by id and answers dialogs by the text of the
 * dialog's button. The request that was sent is read back as the newest entry of
 * Accounts.records(server), and record counts taken before and after a click show whether anything
 * was sent.
 */
package elvetec.Zhenfang.TradeHelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.TradingandmortgageActivity;
import elvetec.Zhenfang.UserRelation.Accounts;
import elvetec.Zhenfang.WebViewActivity;
import elvetec.Zhenfang.Register.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Trade help, its guide pages and the estate counselor, against the replacement server. */
public class TradeHelpActivityTest extends AppTestBase {

	/**
	 * Clicks the view, then clicks the view showing dialogText in the most recent dialog. The
	 * click must itself open a dialog; otherwise the search runs in an earlier dialog's views.
	 */
	private static void click(Activity act, int id, String dialogText) {
		act.findViewById(id).performClick();
		NearbySeed.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialogText).performClick();
	}

	/**
	 * Fetches every record again on each call and takes the last one. This assumes the list keeps
	 * the order of arrival and is not empty; an empty list makes get(-1) throw.
	 */
	private JsonObject lastRecord() throws Exception {
		List<JsonObject> all = Accounts.records(server);
		return all.get(all.size() - 1);
	}

	@Test
	public void helpFormSubmitsTheOtherPartyAndGuidesOpenTheirPages() throws Exception {
		// Element 0 of the registration result is compared below with the record's from field, so
		// it must be the new account's uid.
		int[] me = Accounts.register(server, "卖方");
		Accounts.signIn(app, me);
		TradeHelpActivity act = Robolectric.buildActivity(TradeHelpActivity.class).setup().get();
		// Only the guide's path and the start of its r= parameter are checked, not the parameter's
		// value.
		act.findViewById(R.id.one_btn).performClick();
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").contains("/wap/wap_2rdh_trading_process_sz.html?r="));

		// right_btn is clicked once before the three fields are filled and once after; only the
		// second click is followed by the activity finishing and a record reaching the server.
		act.findViewById(R.id.right_btn).performClick();
		((TextView) act.findViewById(R.id.other_real_num_edit)).setText("20002");
		((TextView) act.findViewById(R.id.my_phone_edit)).setText("13800000001");
		((TextView) act.findViewById(R.id.other_phone_edit)).setText("13800000002");
		act.findViewById(R.id.right_btn).performClick();
		// Waiting for the activity to finish comes before the toast and record checks, so they see
		// the result of the submission.
		idleUntil(act::isFinishing);
		assertEquals(act.getString(R.string.doing_finish), ShadowToast.getTextOfLatestToast());
		assertEquals(me[0], lastRecord().get("from").getAsInt());
		assertEquals("20002", lastRecord().get("uid").getAsString());
		assertEquals("13800000002", lastRecord().get("taphone").getAsString());
	}

	@Test
	public void applyAsksToLogInWhenLoggedOutAndSendsTheCity() throws Exception {
		// Clearing the stored log-in flag makes the app act logged out without any server call.
		AppUtil.putBooleanPref(app, AppUtil.hasLoginKeyName, false);
		TradingandmortgageActivity menu = Robolectric.buildActivity(TradingandmortgageActivity.class).setup().get();
		menu.findViewById(R.id.transfer).performClick();
		// The screen is built from the intent the menu's transfer button started, so it gets
		// whatever extras the menu puts there.
		TradeHelpActivity3 act = Robolectric.buildActivity(TradeHelpActivity3.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		// The count is taken before the logged-out click so the assertion after it shows that
		// nothing was sent.
		int before = Accounts.records(server).size();
		click(act, R.id.apply, "登录/注册");
		assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals(before, Accounts.records(server).size());

		int[] me = Accounts.register(server, "买方");
		Accounts.signIn(app, me);
		// Item 0 of the city dialog is chosen; the record checked below then carries cName 深圳.
		act.findViewById(R.id.Choose).performClick();
		NearbySeed.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
		act.findViewById(R.id.apply_sz).performClick();
		idleUntil(act::isFinishing);
		assertEquals("申请已提交，我们将24小时内与您取得联系", ShadowToast.getTextOfLatestToast());
		assertEquals("深圳", lastRecord().get("cName").getAsString());
		assertEquals(me[0], lastRecord().get("from").getAsInt());

		// The same menu's bank button opens the second form. Its apply adds one more record, so
		// after the two submissions the count is before + 2.
		menu.findViewById(R.id.bank).performClick();
		MortgageActivity3 bank = Robolectric.buildActivity(MortgageActivity3.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		bank.findViewById(R.id.apply).performClick();
		idleUntil(bank::isFinishing);
		assertEquals(before + 2, Accounts.records(server).size());
	}

	@Test
	public void counselorOfTheCityShowsAndIsCalled() throws Exception {
		Accounts.signIn(app, Accounts.register(server, "看顾问"));
		EstateCounselorActivity act = Robolectric.buildActivity(EstateCounselorActivity.class,
				new Intent().putExtra("cid", 139)).setup().get();
		// The counselor arrives after loading, so the test waits for the name before checking the
		// phone, which is shown with its hyphen.
		idleUntil(() -> "李顾问".equals(act.nameText.getText().toString()));
		assertEquals("0755-55502222", act.phoneText.getText().toString());
		assertEquals(act.getString(R.string.trade_price_sz), ((TextView) act.findViewById(R.id.p1980_id)).getText().toString());
		ImageView photo = (ImageView) act.findViewById(R.id.imageHead);
		// A BitmapDrawable in the head view shows that the photo has been fetched and decoded.
		idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
		click(act, R.id.phone_rl, "呼叫");
		Intent call = shadowOf(act).getNextStartedActivity();
		// After the 呼叫 dialog, the call intent dials the number exactly as shown, hyphen included.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0755-55502222", call.getDataString());
	}
}
