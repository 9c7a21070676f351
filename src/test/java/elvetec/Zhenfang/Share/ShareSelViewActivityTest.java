/*
 * Fills the email-binding form of ShareSelViewActivity three ways it must refuse: an empty email,
 * an email without an at sign, and a password that differs from the stored one. Each refusal's
 * toast is checked, and so is the wait dialog, which must not be left open.
 */
package elvetec.Zhenfang.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding an email: a form that cannot be sent says why and leaves the screen usable.
 */
public class ShareSelViewActivityTest extends AppTestBase {

	/**
	 * The latest dialog must not be showing after each refused send, so a refusal never leaves the
	 * screen blocked behind the wait dialog.
	 */
	private static void send(ShareSelViewActivity act, String email, String pwd, int toast) {
		((TextView) act.findViewById(R.id.email_edit)).setText(email);
		((TextView) act.findViewById(R.id.passwd_edit)).setText(pwd);
		act.findViewById(R.id.send_email_check).performClick();
		assertEquals(act.getString(toast), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void refusedFormClosesTheWaitDialog() {
		// The typed password is compared with this stored one, so "other" below is refused as a
		// wrong password.
		AppUtil.putStringPref(app, AppUtil.passwordKey, "bindpw");
		ShareSelViewActivity act = Robolectric.buildActivity(ShareSelViewActivity.class,
				new Intent().putExtra("type", 0)).setup().get();
		send(act, "", "bindpw", R.string.no_empty);
		send(act, "no-at-sign", "bindpw", R.string.no_email_style);
		send(act, "me@example.com", "other", R.string.error_pwd);
	}
}
