/*
 * Covers both recovery routes that ForgetActivity hosts. The email test binds an address to a
 * fresh account and then submits addresses on the email screen, in the order its checks run:
 * empty, malformed, unbound, bound. The appeal test fills the appeal form and must pick a region,
 * through an activity result, before the email format is checked and the appeal is sent. A success
 * on either screen shows a toast and finishes the screen.
 */
package elvetec.Zhenfang.ForgetPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Recovery by email or by appeal, the two tabs of ForgetActivity.
 * Robolectric's TabHost adds no tab views, so ForgetActivity itself can't be created here: each
 * tab is opened with the intent ForgetActivity gives it.
 */
public class ForgetActivityTest extends AccountTestBase {

	@Test
	public void emailTabMailsTheAccountBoundToTheEmail() {
		String phone = newPhone();
		signUp(phone, "mailpw");
		// Logging in gives the lgid session id, which the binding call needs to attach phone +
		// "@mail.test" to this account.
		String lgid = post("user_login.php", "lname", phone, "passwd", AppUtil.encrypt("mailpw")).get("lgid").getAsString();
		post("user_binding.php", "lgid", lgid, "type", "1", "btype", "0", "params", phone + "@mail.test");

		ForgetEmailActivity mail = open(ForgetEmailActivity.class, new Intent(app, ForgetEmailActivity.class));
		type(mail, R.id.email_edit, "");
		mail.findViewById(R.id.right_btn).performClick();
		assertEquals(mail.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());
		type(mail, R.id.email_edit, "not-an-email");
		mail.findViewById(R.id.right_btn).performClick();
		assertEquals(mail.getString(R.string.no_email_style), ShadowToast.getTextOfLatestToast());
		type(mail, R.id.email_edit, "nobody@mail.test");
		mail.findViewById(R.id.right_btn).performClick();
		// A well-formed address that is bound to no account is refused by the server, so this
		// check waits for the reply toast.
		waitToast("该邮箱没有绑定账户");

		type(mail, R.id.email_edit, phone + "@mail.test");
		mail.findViewById(R.id.right_btn).performClick();
		waitToast(mail.getString(R.string.has_send_email));
		// Once the mail has been sent, the screen finishes itself.
		assertTrue(mail.isFinishing());
	}

	@Test
	public void appealTabNeedsNameEmailAndRegion() {
		ForgetAppealActivity appeal = open(ForgetAppealActivity.class, new Intent(app, ForgetAppealActivity.class));
		// Waits until the region field shows its placeholder, so the screen is ready before
		// anything is typed.
		idleUntil(() -> "请选择".equals(text(appeal, R.id.site1)));
		type(appeal, R.id.user_name, "申诉人");
		type(appeal, R.id.real_email, "appeal@mail.test");
		appeal.findViewById(R.id.right_btn).performClick();
		// Name and email alone are refused; the region check comes before the email format check.
		assertEquals(appeal.getString(R.string.no_select), ShadowToast.getTextOfLatestToast());

		appeal.findViewById(R.id.site1).performClick();
		// The region field starts a picker for a result, and the test answers that request
		// directly. The label joins CName and DName with a middle dot.
		Intent ask = shadowOf(appeal).getNextStartedActivityForResult().intent;
		shadowOf(appeal).receiveResult(ask, 10000, new Intent().putExtra("cid", 139)
				.putExtra("did", 1391).putExtra("aid", -1).putExtra("CName", "深圳").putExtra("DName", "福田"));
		assertEquals("深圳·福田", text(appeal, R.id.site1));
		// With a region chosen, a bad email is the next thing refused.
		type(appeal, R.id.real_email, "appeal");
		appeal.findViewById(R.id.right_btn).performClick();
		assertEquals(appeal.getString(R.string.no_email_style), ShadowToast.getTextOfLatestToast());
		type(appeal, R.id.real_email, "appeal@mail.test");
		appeal.findViewById(R.id.right_btn).performClick();
		waitToast(appeal.getString(R.string.reset_passwd_hint));
		assertTrue(appeal.isFinishing());
	}
}
