/*
 * Drives the older two-page sign-up form against the replacement server, answering each region and
 * garden picker it launches through the answer helper. The first page takes the role, names and
 * passwords; the second holds up to two wishes with place, garden and price. The tests check the
 * account the server stores, the form's refusals in order, and what a device that already has an
 * account is shown.
 */
package elvetec.Zhenfang.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.DiyuSelectorActivity;
import elvetec.Zhenfang.ForgetPwd.ForgetActivity;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.CityCache;
import elvetec.core.DeviceInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The older two-page form, as the listing and intention editors open
 * it, with the region and garden pickers it opens.
 */
public class RegisterActivityTest extends AccountTestBase {

	private RegisterActivity openForm() {
		return open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
	}

	/**
	 * Fills the first page and presses next, which either shows a refusal toast or moves on to the
	 * second page.
	 */
	private static void fillPageOne(RegisterActivity act, String phone, String pwd, String pwd2) {
		type(act, R.id.uname_edit, "老表单");
		type(act, R.id.lname_edit, phone);
		type(act, R.id.passwd_edit, pwd);
		type(act, R.id.passwd_edit2, pwd2);
		act.findViewById(R.id.right_btn).performClick();
	}

	/** Runs the picker the form asked for and hands its result back. */
	private <T extends Activity> T answer(RegisterActivity act, Class<T> cls, ShadowActivity.IntentForResult ask,
			java.util.function.Consumer<T> choose) {
		// The form must have asked for this picker class.
		assertEquals(cls.getName(), ask.intent.getComponent().getClassName());
		T picker = open(cls, ask.intent);
		choose.accept(picker);
		assertTrue(picker.isFinishing());
		// The picker's result is fed back to the form as Robolectric would not deliver it.
		shadowOf(act).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Clearing the started-activity queue keeps picker launches from being taken later for the
		// form's own next screen.
		shadowOf(app).clearNextStartedActivities();
		return picker;
	}

	/** Taps the form's place row and picks district and area in the region picker it opens. */
	private void pickPlace(RegisterActivity act, int row, String district, String area) {
		act.findViewById(row).performClick();
		// Districts load after the picker opens, so it waits for the row before clicking it; the
		// areas then appear at once.
		answer(act, DiyuSelectorActivity.class, shadowOf(act).getNextStartedActivityForResult(), diyu -> {
			ListView dists = (ListView) diyu.findViewById(R.id.dist_list);
			idleUntil(() -> hasRow(dists, district));
			clickRow(dists, district);
			clickRow((ListView) diyu.findViewById(R.id.area_list), area);
			diyu.findViewById(R.id.btnok).performClick();
		});
	}

	/** Taps the form's garden row and picks the garden in the picker it opens. */
	private void pickGarden(RegisterActivity act, int row, String garden) {
		act.findViewById(row).performClick();
		answer(act, SearchListActivity.class, shadowOf(act).getNextStartedActivityForResult(), search -> {
			ListView gardens = (ListView) search.findViewById(R.id.content_list);
			// Gardens come from the server, so it waits for the named row.
			idleUntil(() -> hasRow(gardens, garden));
			clickRow(gardens, garden);
		});
	}

	@Test
	public void signsUpBuyerWithRegionGardenAndPriceThenLogsIn() {
		device("acct-old-form");
		// The region picker needs a valid city cache, and the located city 139 decides the city it
		// starts on.
		CityCache.refreshCityList(true);
		idleUntil(() -> !CityCache.isCityListInvalid());
		UserState.setLocCid(139);
		RegisterActivity act = openForm();
		act.findViewById(R.id.man_radio).performClick();
		act.findViewById(R.id.buy_radio).performClick();
		String phone = newPhone();
		fillPageOne(act, phone, "secret2", "secret2");
		// Moving to the second page is asynchronous; the wait lasts until the flipper shows
		// register_view3 and its site row exists.
		idleUntil(() -> act.flipper.getCurrentView().getId() == R.id.register_view3 && act.findViewById(R.id.site1) != null);

		pickPlace(act, R.id.site1LL, "福田", "香蜜湖");
		assertEquals("深圳·福田·香蜜湖", text(act, R.id.site1));
		pickGarden(act, R.id.garden1LL, "香蜜湖一号");
		assertEquals("香蜜湖一号", text(act, R.id.garden1));

		// a second wish in 南山·科技园: each wish's label keeps its own place
		act.findViewById(R.id.addsecond).performClick();
		pickPlace(act, R.id.site2LL, "南山", "科技园");
		pickGarden(act, R.id.garden2LL, "科技园公寓");
		// Pending label updates run before both labels are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("深圳·南山·科技园", text(act, R.id.site2));
		assertEquals("深圳·福田·香蜜湖", text(act, R.id.site1));

		act.findViewById(R.id.priceid1RL).performClick();
		// Row 3 of the price dialog, which the server records below as priceid2 2.
		pick(3);
		act.findViewById(R.id.right_btn).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The uid stored at login is used to read the new account back from the server.
		int uid = AppUtil.getIntPref(app, AppUtil.uidKey, 0);
		JsonObject me = post("user_info.php", "uid", "" + uid).getAsJsonObject("detail");
		assertEquals(phone, AppUtil.getStringPref(app, AppUtil.lnameKey));
		// The buyer choice comes back as role 0.
		assertEquals(0, me.get("role").getAsInt());
		// The account keeps the first wish: area 13911 and garden 11, for 香蜜湖 and 香蜜湖一号.
		assertEquals(13911, me.get("aid").getAsInt());
		assertEquals(11, me.get("gid").getAsInt());
		assertEquals(2, me.get("priceid2").getAsInt());
	}

	@Test
	public void refusesMissingRoleMismatchedPasswordsBadPhoneAndSellerWithoutPlace() {
		device("acct-old-rules");
		UserState.setLocCid(139);
		RegisterActivity act = openForm();
		// Checks run in order: role first, then matching passwords, then the phone, each refusal
		// toasted at once with no server call.
		fillPageOne(act, "12345", "a1", "a2");
		assertEquals("请选择用户性别和身份", ShadowToast.getTextOfLatestToast());
		act.findViewById(R.id.woman_radio).performClick();
		act.findViewById(R.id.sell_radio).performClick();
		fillPageOne(act, "12345", "a1", "a2");
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		fillPageOne(act, "12345", "a1", "a1");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		fillPageOne(act, newPhone(), "a1", "a1");
		// The seller's second page is ready once its price row exists.
		idleUntil(() -> act.findViewById(R.id.price1LL) != null);
		act.findViewById(R.id.right_btn).performClick();
		// A seller cannot finish without choosing where the property is.
		assertEquals("请选择意物业所在位置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceWithAccountIsShownItsLoginNameAndRecovery() {
		device("acct-old-known");
		String phone = newPhone();
		// The account is made with this device's encrypted id, so the server ties it to the
		// device.
		post("user_subscribe.php", "lname", phone, "passwd", AppUtil.encrypt("secret3"), "__duid",
				DeviceInfo.getEncryptedDeviceId(app));
		RegisterActivity act = openForm();
		// The form asks the server about the device and shows the hint once it learns of the
		// account.
		idleUntil(() -> act.findViewById(R.id.hint_msg).getVisibility() == View.VISIBLE);
		assertEquals(phone, text(act, R.id.lname_edit));
		// The next button is hidden, so no second account can be made from this device.
		assertEquals(View.INVISIBLE, act.findViewById(R.id.right_btn).getVisibility());
		act.findViewById(R.id.find_pwd).performClick();
		assertEquals(ForgetActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
