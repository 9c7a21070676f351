/*
 * Drives the settings screen and its sub-screens under Robolectric and checks that each switch is
 * written to preferences and read back through UserState.load. Most screens are reached by
 * clicking a row and then passing the expected class to follow. Where a screen must be paused,
 * resumed or destroyed to save or redraw, the test builds it with its own ActivityController. One
 * test runs MainService against the server to see quiet hours block vibration. Another logs out
 * and waits until the server no longer accepts the old login id.
 */
package elvetec.Zhenfang.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.LoginGuideActivity;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.MyInfoActivity3;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.Register.AccountTestBase;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.MsgDatabase;

import java.util.Timer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings screen from tab 4, its switches (and
 * the service following them) and logging out.
 */
public class SettingActivityTest extends AccountTestBase {

	/**
	 * Reaches settings the way a user does, from the my_set row of MyInfoActivity3, so the screen
	 * gets the intent that tab sends.
	 */
	private SettingActivity fromTab4() {
		MyInfoActivity3 tab = open(MyInfoActivity3.class, new Intent(app, MyInfoActivity3.class));
		tab.findViewById(R.id.my_set).performClick();
		return follow(SettingActivity.class);
	}

	/**
	 * Sets the shadow ConnectivityManager's active network, then broadcasts the change; idling the
	 * main looper delivers the broadcast before the caller asserts, and passing null makes it
	 * report no active network at all.
	 */
	private void networkChanged(NetworkInfo info) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loggedOutOffersLoginHidesAccountRowsAndShowsNetworkState() {
		// Logged out, the password and blacklist rows are gone, the logout row carries the
		// login/register label, and clicking it opens LoginActivity straight away.
		SettingActivity set = fromTab4();
		assertEquals(View.GONE, set.findViewById(R.id.setting_change_pwdRL).getVisibility());
		assertEquals(View.GONE, set.findViewById(R.id.setting_blacklistRL).getVisibility());
		assertEquals(View.GONE, set.findViewById(R.id.no_login).getVisibility());
		assertEquals("手机登录/注册", text(set, R.id.setting_logout));
		set.findViewById(R.id.setting_logout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		// With no active network the title switches to the invalid-network text, and once Wi-Fi
		// reports connected it returns to the settings title, so the screen follows each change
		// and not only the state at creation.
		networkChanged(null);
		assertEquals(set.getString(R.string.netstate_netinvalid), text(set, R.id.title_text));
		networkChanged(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED));
		assertEquals(set.getString(R.string.system_setting), text(set, R.id.title_text));
	}

	@Test
	public void messageRemindersAreStoredForTheService() {
		// All three boxes start checked; unchecking new-message and vibrate while leaving sound
		// alone shows that each box is stored under its own key.
		open(SettingActivity.class, new Intent(app, SettingActivity.class)).findViewById(R.id.setting_msg_remindRL).performClick();
		MsgRemindActivity remind = follow(MsgRemindActivity.class);
		CheckBox newMsg = (CheckBox) remind.findViewById(R.id.new_msg_remind);
		CheckBox sound = (CheckBox) remind.findViewById(R.id.msg_sound);
		CheckBox vibrate = (CheckBox) remind.findViewById(R.id.snake);
		assertTrue(newMsg.isChecked() && sound.isChecked() && vibrate.isChecked());
		newMsg.performClick();
		vibrate.performClick();
		assertFalse(AppUtil.getBooleanPref(app, "new_msg_remind", true));
		assertFalse(AppUtil.getBooleanPref(app, "snake", true));
		// what MainService reads when it starts
		UserState.load(app);
		// After load, the two unchecked switches read false and the untouched sound switch stays
		// true.
		assertFalse(UserState.newMsgRemind);
		assertTrue(UserState.remindSound);
		assertFalse(UserState.snakeEnabled);
	}

	@Test
	public void quietHoursAreStoredAndShownOnTheRow() {
		// Built through a controller so the test can pause and resume it later and see the row
		// redrawn after the quiet-hours screen closes.
		ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class,
				new Intent(app, SettingActivity.class)).setup();
		SettingActivity set = setting.get();
		assertEquals("关闭", text(set, R.id.setting_not_remind_time_tv));
		set.findViewById(R.id.setting_not_remind_timeRL).performClick();
		ActivityController<NotRemindTimeActivity> c = Robolectric.buildActivity(NotRemindTimeActivity.class, nextStarted())
				.setup();
		NotRemindTimeActivity quiet = c.get();
		// The hour table stays invisible until the switch is turned on.
		assertEquals(View.INVISIBLE, quiet.findViewById(R.id.time_table).getVisibility());
		quiet.findViewById(R.id.open_not_remind_time).performClick();
		assertEquals(View.VISIBLE, quiet.findViewById(R.id.time_table).getVisibility());
		// hours stay within 0..24
		quiet.findViewById(R.id.left_reduce).performClick();
		// One reduce already gives 0, so the lower bound holds; the 22 adds that follow take the
		// left hour from 0 to 22.
		assertEquals("0", text(quiet, R.id.left_show));
		for (int i = 0; i < 22; i++)
			quiet.findViewById(R.id.left_add).performClick();
		for (int i = 0; i < 30; i++)
			quiet.findViewById(R.id.right_add).performClick();
		// Thirty adds from any start at or below 24 stop at 24; the 17 reduces then leave 24 - 17
		// = 7.
		assertEquals("24", text(quiet, R.id.right_show));
		for (int i = 0; i < 17; i++)
			quiet.findViewById(R.id.right_reduce).performClick();
		// Destroying the screen is what stores the hours, so the prefs are read only after it:
		// left 22, right 7, switch on.
		c.pause().stop().destroy();
		assertEquals(22, AppUtil.getIntPref(app, "not_remind_time_left_time", -1));
		assertEquals(7, AppUtil.getIntPref(app, "not_remind_time_right_time", -1));
		assertTrue(AppUtil.getBooleanPref(app, "not_remind_time", false));
		// Pausing and resuming settings makes it read the stored values again and show them as
		// 22:00-7:00.
		setting.pause().resume();
		assertEquals("22:00-7:00", text(set, R.id.setting_not_remind_time_tv));
	}

	/** Quiet hours set on their screen, which stores the hours when it closes. */
	private static void quietHours(boolean switchOn, int rightClicks) {
		ActivityController<NotRemindTimeActivity> c = Robolectric.buildActivity(NotRemindTimeActivity.class).setup();
		// A click toggles the switch, so it is clicked only when UserState's current value differs
		// from the wanted one; this depends on UserState matching what is stored.
		if (switchOn != UserState.notRemindTime)
			c.get().findViewById(R.id.open_not_remind_time).performClick();
		// Each click raises the right hour by one up to 24, so 24 clicks reach 24 from any start
		// at or above 0.
		for (int i = 0; i < rightClicks; i++)
			c.get().findViewById(R.id.right_add).performClick();
		c.pause().stop().destroy();
	}

	@Test
	public void serviceVibratesForNewMessagesOutsideQuietHoursOnly() {
		// Two fresh accounts: the test is logged in as me, while the other account's login id is
		// fetched straight from the server so it can send a message as that account.
		String me = newPhone(), other = newPhone();
		int uid = signUp(me, "svcpw1"), from = signUp(other, "svcpw1");
		logIn(me, "svcpw1");
		String otherLgid = post("user_login.php", "lname", other, "passwd", AppUtil.encrypt("svcpw1")).get("lgid").getAsString();
		quietHours(true, 24); // 0:00-24:00
		// Created after the quiet hours are stored; the second message vibrates after they are
		// switched off, so the change is picked up without creating the service again.
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
		ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
		try {
			post("msg_send.php", "lgid", otherLgid, "uid", "" + uid, "content", "在吗");
			// Waiting for the unread count proves the message was received before the vibrator is
			// checked; inside 0-24 quiet hours it stays at 0 ms.
			idleUntil(() -> MsgDatabase.countUnreadFrom(app, uid, from) == 1);
			assertEquals(0, vibrator.getMilliseconds());
			quietHours(false, 0);
			post("msg_send.php", "lgid", otherLgid, "uid", "" + uid, "content", "还在吗");
			idleUntil(() -> MsgDatabase.countUnreadFrom(app, uid, from) == 2);
			// With quiet hours off, the second message vibrates for 300 ms.
			assertEquals(300, vibrator.getMilliseconds());
		} finally {
			// Both timers are read by reflection and cancelled before destroy, so no timer thread
			// keeps firing into later tests; the static inquiring flag is reset for the same
			// reason.
			for (String timer : new String[] { "heartbeatTimer", "pollTimer" }) {
				Timer t = ReflectionHelpers.getField(service.get(), timer);
				if (t != null)
					t.cancel();
			}
			service.destroy();
			MainService.inquiring = false;
		}
	}

	@Test
	public void locationSwitchIsStored() {
		// Location starts off; checking the box writes open_location true, which UserState.load
		// then turns into openLocation.
		open(SettingActivity.class, new Intent(app, SettingActivity.class)).findViewById(R.id.setting_can_get_locationRL)
				.performClick();
		CanGetLocationActivity loc = follow(CanGetLocationActivity.class);
		CheckBox allow = (CheckBox) loc.findViewById(R.id.open_location);
		assertFalse(allow.isChecked());
		allow.performClick();
		assertTrue(AppUtil.getBooleanPref(app, "open_location", false));
		UserState.load(app);
		assertTrue(UserState.openLocation);
	}

	@Test
	public void logOutAfterConfirmingEndsTheSession() {
		String phone = newPhone();
		signUp(phone, "outpw1");
		logIn(phone, "outpw1");
		// The login id is read before logging out, because the server is asked about that id once
		// the logout is done.
		String lgid = "" + AppUtil.getIntPref(app, AppUtil.loginIdKey, 0);
		SettingActivity set = fromTab4();
		// While logged in the account rows are visible, and the logout click needs the confirm
		// step before it acts.
		assertEquals(View.VISIBLE, set.findViewById(R.id.setting_change_pwdRL).getVisibility());
		set.findViewById(R.id.setting_logout).performClick();
		confirm();
		// After confirming, settings are disabled in UserState, the screen finishes and the login
		// guide opens; the server is then polled until it answers 203 for the old id.
		assertFalse(UserState.isSettingEnabled());
		assertTrue(set.isFinishing());
		assertEquals(LoginGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
		idleUntil(() -> status(post("user_relation_stat.php", "lgid", lgid)) == 203);
	}
}
