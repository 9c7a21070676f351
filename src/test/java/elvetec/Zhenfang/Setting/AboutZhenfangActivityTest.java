/*
 * Reaches the about screen from settings and checks where its rows lead: feedback opens a chat
 * when logged in and a login prompt when not, rating opens the market page, and the version row
 * shows the server's update dialog.
 */
package elvetec.Zhenfang.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import elvetec.Zhenfang.Chat.ChattingActivity;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.AccountTestBase;
import elvetec.Zhenfang.Register.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The about screen's feedback, rating and version check.
 */
public class AboutZhenfangActivityTest extends AccountTestBase {

	/**
	 * The about screen is reached through the settings row, as a user would reach it.
	 */
	private AboutZhenfangActivity fromSettings() {
		open(SettingActivity.class, new Intent(app, SettingActivity.class)).findViewById(R.id.setting_checkverRL)
				.performClick();
		return follow(AboutZhenfangActivity.class);
	}

	@Test
	public void feedbackChatsWithServiceRatingOpensMarketAndVersionCheckOffersUpdate() {
		String phone = newPhone();
		signUp(phone, "aboutpw");
		logIn(phone, "aboutpw");
		AboutZhenfangActivity about = fromSettings();
		about.findViewById(R.id.setting_feedbackRL).performClick();
		Intent chat = nextStarted();
		assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
		// Feedback is a chat with uid 1000.
		assertEquals(1000, chat.getIntExtra("anotherUid", 0));

		about.findViewById(R.id.setting_give_ratingRL).performClick();
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=elvetec.Zhenfang", market.getDataString());

		about.findViewById(R.id.setting_aboutRL).performClick();
		// The version check answers asynchronously, so the test waits for the dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		// The dialog's message starts with 新版本, offering the update.
		assertTrue(String.valueOf(shadowOf(update).getMessage()).startsWith("新版本"));
	}

	@Test
	public void loggedOutFeedbackOffersLogin() {
		// No login happens here, so feedback asks first and confirming leads to the login screen.
		AboutZhenfangActivity about = fromSettings();
		about.findViewById(R.id.setting_feedbackRL).performClick();
		confirm();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
