package elvetec.Zhenfang.UserInfo;

import android.app.Application;

import com.google.gson.JsonObject;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;
import elvetec.Zhenfang.util.Utility;
import elvetec.server.ZhenfangServer;

import java.lang.reflect.Field;

/**
 * Base of the user-page tests: users registered on the replacement server as the app registers
 * them, their listings and intentions, and the app's own log-in.
 */
abstract class UserPageBase extends AppTestBase {
	static final String PWD = "123456";
	static int next = 0;

	/** Gives MainService the app context, as its start does; AppUtil reads this test's settings. */
	static void start(Application app) {
		try {
			Field f = MainService.class.getDeclaredField("appContext");
			f.setAccessible(true);
			f.set(null, app);
			f = AppUtil.class.getDeclaredField("prefs");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static JsonObject post(ZhenfangServer server, String php, String... kv) {
		return NearbySeed.post(server, php, kv);
	}

	/** A new user; returns its login name (its uid is uid(...)). */
	static String register(ZhenfangServer server, String uname, int role) {
		String lname = "user_page_" + (++next) + "_" + System.nanoTime();
		post(server, "user_subscribe.php", "lname", lname, "passwd", AppUtil.encrypt(PWD), "uname", uname, "role", "" + role);
		return lname;
	}

	/** A new user registered with a mobile phone number (which is then its login name). */
	static String registerPhone(ZhenfangServer server, String phone, String uname, int role) {
		String token = post(server, "check_mobPhone.php", "mobPhone", phone).get("verifyCode").getAsString();
		post(server, "getSmsVerifyCode2.php", "mobPhone", phone, "verifyCode", token);
		post(server, "user_subscribe.php", "mobphone", phone, "passwd", AppUtil.encrypt(PWD), "uname", uname, "role", "" + role,
				"veriCode", server.smsCode(phone));
		return phone;
	}

	static JsonObject session(ZhenfangServer server, String lname) {
		return post(server, "user_login.php", "lname", lname, "passwd", AppUtil.encrypt(PWD));
	}

	static String lgid(ZhenfangServer server, String lname) {
		return session(server, lname).get("lgid").getAsString();
	}

	static int uid(ZhenfangServer server, String lname) {
		return session(server, lname).get("uid").getAsInt();
	}

	/** A listing of lname in 华景新城 (广州 天河 石牌), two rooms, 90 m², 300 万; returns its id. */
	static int addEstate(ZhenfangServer server, String lname, String desc) {
		return post(server, "user_info_update.php", "lgid", lgid(server, lname), "act", "addEstate", "cid", "140", "did", "1401",
				"aid", "14012", "gid", "1", "unitid", "2", "price", "300", "area", "90", "face", "1", "floor", "5/20",
				"visittime", "09:00-18:00", "showphone", "1", "desc", desc, "mark1", "1").get("tskId").getAsInt();
	}

	/** An intention of lname in 广州 天河 石牌, two rooms, price band 3; returns its id. */
	static int addPurpose(ZhenfangServer server, String lname, String desc) {
		return post(server, "user_info_update.php", "lgid", lgid(server, lname), "act", "addPurpose", "cid", "140", "did", "1401",
				"aid", "14012", "gid", "1", "unitid", "2", "priceid", "3", "desc", desc, "mark2", "1").get("tskId").getAsInt();
	}

	/** Logs lname in through the app's own log-in. */
	static void login(Application app, String lname) {
		Utility.login(app, lname, PWD, null, false, null, false, null);
		idleUntil(() -> UserState.isSettingEnabled() && UserState.getCidSetting() > 0
				&& lname.equals(AppUtil.getStringPref(app, AppUtil.lnameKey)));
	}

	/** Loads lname's own intentions (0) or listings (1) into the app's files, as the app's start does. */
	void fetchOwnItems(String lname, int dataSource) {
		boolean[] done = { false };
		UserPurposeInfoCache.fetch(uid(server, lname), dataSource, new VikIntfCallback() {
			@Override
			public void doing(int step, int total, Object extra) {
			}

			@Override
			public void finish(int code, Object result, Object extra) {
				done[0] = true;
			}
		});
		idleUntil(() -> done[0]);
	}

	static void logout(Application app) {
		AppUtil.putBooleanPref(app, AppUtil.hasLoginKeyName, false);
		AppUtil.putIntPref(app, AppUtil.uidKey, -1);
		AppUtil.putIntPref(app, AppUtil.loginIdKey, -1);
	}
}
