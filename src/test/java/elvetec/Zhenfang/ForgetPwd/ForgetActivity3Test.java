/*
 * Walks the SMS-code password reset against the test server. The first test signs a user up,
 * reaches the reset screen from the login screen, asks for a code, reads that code back from the
 * server and submits a new password. It then checks the result locally and on the server. The
 * second test meets the screen's refusals in turn: bad number, unknown number, empty form, and a
 * wrong code once the number is registered.
 */
package elvetec.Zhenfang.ForgetPwd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.AccountTestBase;
import elvetec.Zhenfang.Register.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A new password by SMS code, from the login screen.
 */
public class ForgetActivity3Test extends AccountTestBase {

	@Test
	public void newPasswordBySmsCodeLogsIn() {
		String phone = newPhone();
		signUp(phone, "oldpw1");
		LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
		login.findViewById(R.id.find_pwd).performClick();
		// The reset screen is reached through the login screen's link, so the test covers that
		// route as well as the form.
		ForgetActivity3 act = follow(ForgetActivity3.class);
		type(act, R.id.phone, phone);
		act.findViewById(R.id.chongxin).performClick();
		// The code arrives asynchronously, so the test waits until the server holds one for this
		// phone, then types exactly that code.
		idleUntil(() -> server.smsCode(phone) != null);
		type(act, R.id.viek, server.smsCode(phone));
		type(act, R.id.passwd, "newpw1");
		act.findViewById(R.id.right_btn).performClick();

		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		idleUntil(act::isFinishing);
		// Success has three effects: the new password is saved in the preferences, the server
		// accepts it (status 0), and it refuses the old one with 202.
		assertEquals("newpw1", AppUtil.getStringPref(app, AppUtil.passwordKey));
		assertEquals(0, status(post("user_login.php", "lname", phone, "passwd", AppUtil.encrypt("newpw1"))));
		assertEquals(202, status(post("user_login.php", "lname", phone, "passwd", AppUtil.encrypt("oldpw1"))));
	}

	@Test
	public void refusesBadOrUnknownPhoneIncompleteFormAndWrongCode() {
		ForgetActivity3 act = open(ForgetActivity3.class, new Intent(app, ForgetActivity3.class));
		// Seven digits fail the format check before any request is made, so the toast is already
		// there; replies that come from the server need waitToast.
		type(act, R.id.phone, "1357246");
		act.findViewById(R.id.chongxin).performClick();
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		String phone = newPhone();
		type(act, R.id.phone, phone);
		act.findViewById(R.id.chongxin).performClick();
		waitToast("该手机号未注册");
		// With no code and no password typed, submitting stops at the completeness check.
		act.findViewById(R.id.right_btn).performClick();
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

		signUp(phone, "oldpw2");
		// Lets 61 seconds of main-looper time pass since the first code request, before the code
		// button is pressed again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		act.findViewById(R.id.chongxin).performClick();
		waitToast("正在获取验证码，请稍后");
		// A code other than the one sent is refused by the server, which gives the code-error
		// toast.
		type(act, R.id.viek, "1234567");
		type(act, R.id.passwd, "newpw2");
		act.findViewById(R.id.right_btn).performClick();
		waitToast("验证码错误");
	}
}
