/*
 * Walks the phone-and-SMS sign-up from the phone page to the code page and on to the main screen,
 * reading each SMS code from the replacement server. One test covers the agreement link, a resent
 * code and the stored login; the other covers the refusals each page gives.
 */
package elvetec.Zhenfang.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.MainActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing up with a phone number and an SMS code.
 */
public class RegisterActivity3Test extends AccountTestBase {

	/** From the phone page to the code page of a phone that has no account yet. */
	private RegisterActivity3_1 toCodePage(RegisterActivity3 first, String phone) {
		type(first, R.id.search_edit, phone);
		first.findViewById(R.id.selladd).performClick();
		RegisterActivity3_1 second = follow(RegisterActivity3_1.class);
		// The code page is only usable once the server has recorded a code for this phone.
		idleUntil(() -> server.smsCode(phone) != null);
		return second;
	}

	@Test
	public void signsUpWithResentSmsCodeAndLogsIn() {
		device("acct-r3-signup");
		RegisterActivity3 first = open(RegisterActivity3.class, new Intent(app, RegisterActivity3.class));
		first.findViewById(R.id.text_xieyi).performClick();
		Intent agreement = nextStarted();
		assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals(server.url() + "wap_agreement.html", agreement.getStringExtra("url"));

		String phone = newPhone();
		RegisterActivity3_1 second = toCodePage(first, phone);
		// The first code is kept so the wait below can see the resend replace it.
		String firstCode = server.smsCode(phone);
		// a new code only after the 60 s countdown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// After the 60 s countdown the button reads 重新获取 again.
		assertEquals("重新获取", text(second, R.id.chongxin));
		second.findViewById(R.id.chongxin).performClick();
		idleUntil(() -> !firstCode.equals(server.smsCode(phone)));

		// The latest code, the nickname and the password complete the sign-up, which leads to the
		// main screen with the login stored in preferences.
		type(second, R.id.search_edit, server.smsCode(phone));
		type(second, R.id.yonghuming, "新买家");
		type(second, R.id.mima, "secret1");
		second.findViewById(R.id.text_determine).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(AppUtil.getBooleanPref(app, AppUtil.hasLoginKeyName, false));
		assertEquals(phone, AppUtil.getStringPref(app, AppUtil.lnameKey));
		assertEquals("新买家", AppUtil.getStringPref(app, AppUtil.unameKey));
	}

	@Test
	public void refusesBadPhoneTakenPhoneOddNicknameAndWrongCode() {
		device("acct-r3-rules");
		RegisterActivity3 first = open(RegisterActivity3.class, new Intent(app, RegisterActivity3.class));
		type(first, R.id.search_edit, "1357246");
		first.findViewById(R.id.selladd).performClick();
		// This toast is checked at once with no wait, so the phone format is refused before any
		// request.
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

		String taken = newPhone();
		signUp(taken, "secret1");
		type(first, R.id.search_edit, taken);
		first.findViewById(R.id.selladd).performClick();
		// Here the toast comes only after the server replies that the phone already has an
		// account.
		waitToast("该手机号已注册");

		RegisterActivity3_1 second = toCodePage(first, newPhone());
		// A wrong code: once the nickname passes its local check, the server refuses the code.
		type(second, R.id.search_edit, "1234567");
		type(second, R.id.mima, "secret1");
		for (String name : new String[] { "小 明", "小*明" }) {
			// Clearing the toasts makes each name's assertion see its own toast and not the
			// previous one.
			ShadowToast.reset();
			type(second, R.id.yonghuming, name);
			second.findViewById(R.id.text_determine).performClick();
			assertEquals(name, "用户昵称不能有特殊字符", ShadowToast.getTextOfLatestToast());
		}
		type(second, R.id.yonghuming, "小明");
		second.findViewById(R.id.text_determine).performClick();
		waitToast("验证码错误");
	}
}
