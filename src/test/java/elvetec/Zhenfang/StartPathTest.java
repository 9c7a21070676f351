/*
 * Runs the app from its launcher under Robolectric against the test server, one test per job of
 * the start path and main screen. Each test gets a Device, which keeps the screens, services and
 * outside intents the app starts. account() makes users on the server, and later() and loggedIn()
 * store the preferences an earlier run would leave, so a test can begin past the guide or already
 * logged in. Replies and service work arrive later, so checks wait with idleUntil, often stepping
 * the device between tries. After each test the services are destroyed, MainService's timers
 * cancelled and its static inquiring flag reset.
 */
package elvetec.Zhenfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import elvetec.Zhenfang.Chat.ChatActivity;
import elvetec.Zhenfang.ForgetPwd.ForgetActivity3;
import elvetec.Zhenfang.Guide.GuideActivity;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Zhenfang.Neighbouring.NeighbouringActivity;
import elvetec.Zhenfang.Register.ListActivity;
import elvetec.Zhenfang.Register.LoginActivity;
import elvetec.Zhenfang.Register.RegisterActivity3;
import elvetec.Zhenfang.Setting.SettingActivity;
import elvetec.Zhenfang.UI.NoticeDialog;
import elvetec.Zhenfang.UserRelation.UserRelationActivity;
import elvetec.Zhenfang.cache.MsgDatabase;
import elvetec.Zhenfang.service.DownloadService;
import elvetec.Zhenfang.util2.ActivityLauncher;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start path and the main screen: one test a job, from the launcher, against the server. */
public class StartPathTest extends AppTestBase {
	/**
	 * Password shared by every account this class creates.
	 */
	static final String PWD = "123456";
	/**
	 * Static, so it keeps counting across tests and no login or display name is reused within one
	 * run.
	 */
	static int accounts;
	Device device;

	@Before
	public void device() {
		// A fresh Device per test, so screens and services from one test are not seen by the next.
		device = new Device(app);
	}

	/** The system ends the app's services, and with the process their timers. */
	@After
	public void stopServices() {
		// Each controller is destroyed and the map then cleared, so this can run again in the
		// middle of a test, as alarmAndBootStartTheServiceAgain does.
		for (ServiceController<? extends Service> c : device.services.values())
			c.destroy();
		device.services.clear();
		// Timers are cancelled by reflection on every MainService created, including those no
		// longer in the map, so no timer thread keeps firing into the next test.
		for (Service s : device.created)
			if (s instanceof MainService)
				for (String timer : new String[] { "heartbeatTimer", "pollTimer" }) {
					Timer t = ReflectionHelpers.getField(s, timer);
					if (t != null)
						t.cancel();
				}
		// A static flag, so it is reset by hand for the next test.
		MainService.inquiring = false;
	}

	/** A new account on the server; returns its login name. */
	static String account() throws Exception {
		// Counter 1 gives 13911000001 and 12 gives 13911000012; %04d keeps the names the same
		// length up to 9999 accounts.
		String lname = "1391100" + String.format("%04d", ++accounts);
		// The display name ends with the same counter, which the login test checks after logging
		// in.
		StartDriver.post(server.url() + "user_subscribe.php", "lname=" + lname + "&passwd=" + AppUtil.encrypt(PWD) + "&uname=买家" + accounts);
		return lname;
	}

	/** A later start: the guide was seen and the nearby tab's city chosen. */
	void later() {
		AppUtil.putBooleanPref(app, "hasUse_4", true);
		AppUtil.putIntPref(app, "FIRST", 3);
		AppUtil.putIntPref(app, "CityID", 140);
	}

	/** A later start of a user who logged in before (what the login screen stores): Start logs in again. */
	MainActivity loggedIn(String lname) {
		// Stores the login name, password and logged-in flag the way the login screen would, then
		// expects StartActivity before MainActivity.
		later();
		AppUtil.putStringPref(app, AppUtil.lnameKey, lname);
		AppUtil.putStringPref(app, AppUtil.passwordKey, PWD);
		AppUtil.putBooleanPref(app, AppUtil.hasLoginKeyName, true);
		device.launch();
		device.waitFor(StartActivity.class);
		MainActivity main = device.waitFor(MainActivity.class);
		// getIntPrefOrNone gives -1 when no id is stored, as the logout test shows, so a positive
		// id means the automatic login has finished.
		idleUntil(() -> AppUtil.getIntPrefOrNone(app, AppUtil.loginIdKey) > 0);
		return main;
	}

	LoginActivity loginScreen() {
		// Expects the login guide straight after launch, so callers first call later() to skip the
		// guide.
		device.launch();
		device.waitFor(LoginGuideActivity.class);
		device.click(app.getString(R.string.login_text));
		return device.waitFor(LoginActivity.class);
	}

	void login(LoginActivity login, String lname, String pwd) {
		((TextView) login.findViewById(R.id.lname_edit)).setText(lname);
		((TextView) login.findViewById(R.id.pwd_edit)).setText(pwd);
		// The right button submits; idling lets the toast or the next screen appear before the
		// caller checks.
		login.findViewById(R.id.right_btn).performClick();
		device.idle();
	}

	@Test
	public void freshInstallShowsGuideThenLaterStartsLogInAgain() throws Exception {
		device.launch();
		GuideActivity guide = device.waitFor(GuideActivity.class);
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
		device.idle();
		guide.findViewById(R.id.btn_first_start).performClick();
		device.waitFor(LoginGuideActivity.class);
		// Pressing start stores hasUse_4, the same flag later() sets to skip the guide.
		assertTrue(AppUtil.getBooleanPref(app, "hasUse_4", false));

		device.click(app.getString(R.string.login_text));
		login(device.waitFor(LoginActivity.class), account(), PWD);
		// on its first start the nearby tab asks for the city
		device.waitFor(ListActivity.class);
		device.clickItem("广州");
		device.waitFor(MainActivity.class);
		// The id from this first login; after the relaunch the stored id must change, which shows
		// the start screen logged in again by itself.
		int lgid = AppUtil.getIntPrefOrNone(app, AppUtil.loginIdKey);
		// Finishing the top screen and idling closes the running screens before the second launch.
		device.top().finish();
		device.idle();
		device.launch();
		device.waitFor(StartActivity.class);
		device.waitFor(MainActivity.class);
		idleUntil(() -> AppUtil.getIntPrefOrNone(app, AppUtil.loginIdKey) != lgid);
	}

	@Test
	public void loginGuideAndLoginScreenOpenRegistrationAndPasswordRecovery() {
		later();
		LoginActivity login = loginScreen();
		// Registration opens from the left button, and finishing it brings back a login screen.
		login.findViewById(R.id.left_btn).performClick();
		device.waitFor(RegisterActivity3.class).finish();
		device.waitFor(LoginActivity.class).findViewById(R.id.find_pwd).performClick();
		device.waitFor(ForgetActivity3.class);
		// Opening password recovery destroys the login screen, so finishing recovery goes back to
		// the login guide, whose register entry also opens registration.
		assertTrue(login.isDestroyed());
		device.top().finish();
		device.waitFor(LoginGuideActivity.class);
		device.click(app.getString(R.string.register_text));
		device.waitFor(RegisterActivity3.class);
	}

	@Test
	public void loginRefusesEmptyAndWrongPasswordThenOpensMain() throws Exception {
		String lname = account();
		later();
		LoginActivity screen = loginScreen();
		// The empty password's toast is checked at once; the wrong one is waited for, since its
		// answer comes from the server.
		login(screen, lname, "");
		assertEquals(app.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());
		login(screen, lname, "654321");
		idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login stores neither the logged-in flag nor the password.
		assertFalse(AppUtil.getBooleanPref(app, AppUtil.hasLoginKeyName, false));
		assertEquals("", AppUtil.getStringPref(app, AppUtil.passwordKey)); // not kept for the next auto-login

		login(screen, lname, PWD);
		device.waitFor(MainActivity.class);
		// Only MainActivity is left, so the guide and login screens finished on the way.
		assertEquals(1, device.screens.size());
		assertTrue(AppUtil.getBooleanPref(app, AppUtil.hasLoginKeyName, false));
		// The stored uid is above 10000 and the stored display name is the one account()
		// registered for this counter.
		assertTrue(AppUtil.getIntPrefOrNone(app, AppUtil.uidKey) > 10000);
		assertEquals("买家" + accounts, AppUtil.getStringPref(app, AppUtil.unameKey));
	}

	@Test
	public void mainShowsTheTabsTheNoticeAndTheVersionDot() throws Exception {
		MainActivity main = loggedIn(account());
		TabHost tabs = main.getTabHost();
		// The version dot on tab 4 shows once the version check answers; opening tab 4 hides it.
		View dot = tabs.getTabWidget().getChildAt(4).findViewById(R.id.infoTip);
		idleUntil(() -> dot.getVisibility() == View.VISIBLE);
		assertEquals(5, tabs.getTabWidget().getChildCount());
		// Indexed by tab number; tab 2 hosts no screen and is null, since it opens the notice
		// dialog instead.
		Class<?>[] hosted = { NeighbouringActivity.class, ChatActivity.class, null, UserRelationActivity.class, MyInfoActivity3.class };
		// Tab 0 comes last, so the current tab is 0 when tab 2's dialog opens and stays 0 after
		// it.
		for (int tab : new int[] { 4, 1, 3, 0 }) {
			tabs.getTabWidget().getChildAt(tab).performClick();
			if (tab == 4)
				assertEquals(View.GONE, dot.getVisibility());
			device.idle();
			assertEquals(hosted[tab], main.getCurrentActivity().getClass());
		}
		tabs.getTabWidget().getChildAt(2).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
		assertNotNull(NearbySeed.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.notice_text)));
		assertEquals(0, tabs.getCurrentTab());

		// the first back only warns; the second, within 2 s, goes on to the leaving that back does
		KeyEvent first = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent second = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, first));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再次点击退出"));
		// Activity's default back handling calls startTracking, so an unset FLAG_START_TRACKING
		// means the first press never reached it, and a set one on the second press means it did.
		assertEquals(0, first.getFlags() & KeyEvent.FLAG_START_TRACKING);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, second);
		assertNotEquals(0, second.getFlags() & KeyEvent.FLAG_START_TRACKING);
	}

	@Test
	public void loggedOutMainAsksToLogInForContactsAndShowsTheRegistrationHint() {
		later();
		// Registration true makes the hint panel show; clicking it hides the panel and stores
		// false.
		AppUtil.putBooleanPref(app, "Registration", true);
		// Starts the service and main screen directly, with no login stored.
		app.startService(new Intent(app, MainService.class));
		app.startActivity(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		MainActivity main = device.waitFor(MainActivity.class);
		assertEquals(0, main.getTabHost().getCurrentTab());
		// An ACT_IS_LOGIN broadcast is among those sent once the service and main screen are up.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "elvetec.Zhenfang.BC.ACT_IS_LOGIN".equals(i.getAction())));
		View hint = main.findViewById(R.id.regipanels);
		assertEquals(View.VISIBLE, hint.getVisibility());
		hint.performClick();
		assertEquals(View.GONE, hint.getVisibility());
		assertFalse(AppUtil.getBooleanPref(app, "Registration", true));
	}

	@Test
	public void serviceStoresNewMessagesAndLogsOutWhenTheAccountLogsInElsewhere() throws Exception {
		String lname = account(), other = account();
		MainActivity main = loggedIn(lname);
		int uid = AppUtil.getIntPrefOrNone(app, AppUtil.uidKey);
		// The login reply is JSON; the regex keeps only the digits after "lgid":, so a reply
		// holding "lgid":57 gives "57".
		String lgid = StartDriver.post(server.url() + "user_login.php", "lname=" + other + "&passwd=" + AppUtil.encrypt(PWD))
				.replaceAll(".*\"lgid\":(\\d+).*", "$1");
		StartDriver.post(server.url() + "msg_send.php", "lgid=" + lgid + "&uid=" + uid + "&content=你好");
		new PollTask(device.service(MainService.class)).run(); // the service's timer ticks
		TextView badge = (TextView) main.getTabHost().getTabWidget().getChildAt(1).findViewById(R.id.unread);
		// The device is stepped between checks; once the badge shows, it holds MsgDatabase's
		// unread count and notification 10000 has been posted.
		idleUntil(() -> { device.step(); return badge.getVisibility() == View.VISIBLE; });
		assertEquals(String.valueOf(MsgDatabase.countUnread(app, uid)), badge.getText().toString());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(10000));

		// Logging the same account in with another __duid is the login elsewhere that the service
		// must notice.
		StartDriver.post(server.url() + "user_login.php", "lname=" + lname + "&passwd=" + AppUtil.encrypt(PWD) + "&__duid=another");
		// the service logs out and opens the login screen; the main screen opens it with the dialog and closes
		idleUntil(() -> {
			device.step();
			// Done once some screen was started with the OTHER_LOGIN action; after that
			// MainActivity is gone, the logged-in flag is cleared and a dialog is showing.
			return device.screens.stream().anyMatch(c -> "elvetec.Zhenfang.BC.OTHER_LOGIN".equals(c.getIntent().getAction()));
		});
		device.idle();
		assertFalse(device.screens.stream().anyMatch(c -> c.get() instanceof MainActivity));
		assertFalse(AppUtil.getBooleanPref(app, AppUtil.hasLoginKeyName, true));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theThirdFailedPollReportsTheLostConnectionOnceAndAnAnswerItsReturn() {
		app.startService(new Intent(app, MainService.class));
		// One step lets the service be created so device.service can return it.
		device.step();
		MsgInquireCallback polls = new MsgInquireCallback(device.service(MainService.class));
		// Code 100 counts as a failure and 0 as an answer: failures one and two send nothing, the
		// third sends CONN_ERROR, the fourth and fifth send nothing more, and the answer sends
		// CONN_NORMAL, giving exactly that two-item list.
		for (int i = 0; i < 5; i++)
			polls.finish(100, null, null);
		polls.finish(0, null, null);
		assertEquals(Arrays.asList("elvetec.Zhenfang.BC.ACT_SERVER_CONN_ERROR", "elvetec.Zhenfang.BC.ACT_SERVER_CONN_NORMAL"),
				shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).filter(a -> a.contains("SERVER_CONN"))
						.collect(Collectors.toList()));
	}

	@Test
	public void alarmAndBootStartTheServiceAgain() throws Exception {
		app.startService(new Intent(app, MainService.class));
		device.idle();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// The alarm repeats every 10 * 60 * 1000 = 600000 ms.
		assertEquals(10 * 60 * 1000, alarm.interval);
		// Services are stopped before each trigger, so the alarm's PendingIntent and then the boot
		// broadcast each start the service from a stopped state.
		stopServices();
		alarm.operation.send();
		device.idle();
		assertTrue(MainService.running);
		stopServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		device.idle();
		assertTrue(MainService.running);
	}

	@Test
	public void aStoppedServiceNoLongerActs() throws Exception {
		app.startService(new Intent(app, MainService.class));
		device.step();
		MainService service = device.service(MainService.class);
		app.stopService(new Intent(app, MainService.class));
		device.step();
		// Set after the stop; it must still be true after the screen-off broadcast, so nothing the
		// stopped service left behind reacts to that broadcast.
		MainService.chatForeground = true;
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		device.idle();
		assertTrue(MainService.chatForeground);
		Thread.sleep(2500); // past the first tick of its timer
		// After that tick the stopped service's startHandler holds no message 100, and no alarm is
		// left scheduled.
		assertFalse(service.startHandler.hasMessages(100));
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void upgradeDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
		loggedIn(account());
		// The upgrade offer appears by itself after login; accepting it starts the download.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		android.app.AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The first intent in device.outside is the installer, with the APK type and a non-empty
		// file.
		idleUntil(() -> { device.step(); return !device.outside.isEmpty(); });
		Intent installer = device.outside.get(0);
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(new File(installer.getData().getPath()).length() > 0);
		assertNotNull(device.service(DownloadService.class));
		// The download service exists, yet no service connection is still bound.
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void aFailedDownloadTakesItsNotificationAway() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download of files/none.apk is expected to fail; the test passes once notification 0
		// has been removed.
		ActivityLauncher.startDownload(app, server.url() + "files/none.apk", "");
		idleUntil(() -> { device.step(); return shadowOf(nm).getNotification(0) == null; });
	}

	@Test
	public void logoutFromSettingsStopsTheServiceAndShowsTheLoginGuide() throws Exception {
		MainActivity main = loggedIn(account());
		int lgid = AppUtil.getIntPrefOrNone(app, AppUtil.loginIdKey);
		// Tab 4 hosts MyInfoActivity3, whose my_set row opens settings.
		main.getTabHost().getTabWidget().getChildAt(4).performClick();
		device.idle();
		main.getCurrentActivity().findViewById(R.id.my_set).performClick();
		SettingActivity setting = device.waitFor(SettingActivity.class);
		setting.findViewById(R.id.setting_logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Pressing sure_btn in the confirm dialog carries out the logout.
		confirm.findViewById(R.id.sure_btn).performClick();
		device.waitFor(LoginGuideActivity.class);
		device.idle();
		// After logout the service is not running, the logged-in flag is cleared, and the uid
		// reads -1. The server's reply for the old id contains 203, and only the login guide is
		// left.
		assertFalse(MainService.running);
		assertFalse(AppUtil.getBooleanPref(app, AppUtil.hasLoginKeyName, true));
		assertEquals(-1, AppUtil.getIntPrefOrNone(app, AppUtil.uidKey));
		assertNotEquals(-1, StartDriver.post(server.url() + "msg_inquire.php", "lgid=" + lgid).indexOf("203"));
		assertEquals(1, device.screens.size());
	}
}
