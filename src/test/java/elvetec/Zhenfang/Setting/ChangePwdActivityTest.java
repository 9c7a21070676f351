/*
 * Changes the logged-in account's password through the settings screen and checks the server
 * accepts the new one with status 0. It also checks the refusals for empty, mismatched and wrong
 * old passwords, and that the recovery link leaves the screen.
 */
package elvetec.Zhenfang.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.ForgetPwd.ForgetActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.AccountTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password of the logged-in account.
 */
public class ChangePwdActivityTest extends AccountTestBase {
	private String phone;

	/**
	 * Each test starts with a new account already logged in, so both begin from the same old
	 * password.
	 */
	@Before
	public void logInFirst() {
		phone = newPhone();
		signUp(phone, "oldpw5");
		logIn(phone, "oldpw5");
	}

	private static void submit(ChangePwdActivity act, String old, String new1, String new2) {
		type(act, R.id.old_pwd, old);
		type(act, R.id.new_pwd1, new1);
		type(act, R.id.new_pwd2, new2);
		act.findViewById(R.id.right_btn).performClick();
	}

	@Test
	public void changesPasswordFromSettings() {
		open(SettingActivity.class, new Intent(app, SettingActivity.class)).findViewById(R.id.setting_change_pwdRL)
				.performClick();
		ChangePwdActivity act = follow(ChangePwdActivity.class);
		submit(act, "oldpw5", "newpw5", "newpw5");
		// Success is toasted only after the server replies, and the screen then closes.
		waitToast(act.getString(R.string.change_pwd_ok));
		assertTrue(act.isFinishing());
		assertEquals(0, status(post("user_login.php", "lname", phone, "passwd", AppUtil.encrypt("newpw5"))));
	}

	@Test
	public void refusesEmptyMismatchedAndWrongOldPasswordAndOffersRecovery() {
		ChangePwdActivity act = open(ChangePwdActivity.class, new Intent(app, ChangePwdActivity.class));
		// Empty and mismatched new passwords are refused at once, with no server call.
		submit(act, "oldpw5", "", "");
		assertEquals(act.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());
		submit(act, "oldpw5", "newpw6", "newpw7");
		assertEquals(act.getString(R.string.no_same_pwd), ShadowToast.getTextOfLatestToast());
		// A wrong old password reaches the server, which refuses it; the test waits for that
		// toast.
		submit(act, "wrongpw", "newpw6", "newpw6");
		waitToast("原密码错误");
		// The refused change left the old password working.
		assertEquals(0, status(post("user_login.php", "lname", phone, "passwd", AppUtil.encrypt("oldpw5"))));

		act.findViewById(R.id.find_pwd).performClick();
		assertEquals(ForgetActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}
}
