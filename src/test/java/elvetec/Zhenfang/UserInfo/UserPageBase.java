package elvetec.Zhenfang.UserInfo;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Register.AccountTestBase;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.cache.UserPurposeInfoCache;

/**
 * Base of the user-page tests: the accounts' listings and intentions, put on the replacement
 * server as their owners' apps would, and the app's own log-in.
 */
abstract class UserPageBase extends AccountTestBase {
	static final String PWD = "123456";

	/** A new account; returns its login name, a phone number. */
	static String account() {
		String phone = newPhone();
		signUp(phone, PWD);
		return phone;
	}

	/** A new account registered with its phone number as its mobile number (so it can be called). */
	static String phoneAccount(String uname) {
		String phone = newPhone();
		String token = post("check_mobPhone.php", "mobPhone", phone).get("verifyCode").getAsString();
		post("getSmsVerifyCode2.php", "mobPhone", phone, "verifyCode", token);
		post("user_subscribe.php", "mobphone", phone, "passwd", AppUtil.encrypt(PWD), "uname", uname, "veriCode",
				server.smsCode(phone));
		return phone;
	}

	static JsonObject session(String lname) {
		return post("user_login.php", "lname", lname, "passwd", AppUtil.encrypt(PWD));
	}

	static String lgid(String lname) {
		return session(lname).get("lgid").getAsString();
	}

	static int uid(String lname) {
		return session(lname).get("uid").getAsInt();
	}

	/** A listing of lname in garden gid (广州 天河 石牌), two rooms, 90 m², 300 万; returns its id. */
	static int addEstate(String lname, String desc, int gid) {
		return post("user_info_update.php", "lgid", lgid(lname), "act", "addEstate", "cid", "140", "did", "1401", "aid", "14012",
				"gid", "" + gid, "unitid", "2", "price", "300", "area", "90", "face", "1", "floor", "5/20",
				"visittime", "09:00-18:00", "showphone", "1", "desc", desc, "mark1", "1").get("tskId").getAsInt();
	}

	/** An intention of lname in 广州 天河 石牌, two rooms, price band 3; returns its id. */
	static int addPurpose(String lname, String desc) {
		return post("user_info_update.php", "lgid", lgid(lname), "act", "addPurpose", "cid", "140", "did", "1401", "aid", "14012",
				"gid", "1", "unitid", "2", "priceid", "3", "desc", desc, "mark2", "1").get("tskId").getAsInt();
	}

	/** The text shown by view id, or null while there is none. */
	static String shown(Activity act, int id) {
		TextView t = (TextView) act.findViewById(id);
		return t == null ? null : t.getText().toString();
	}

	/** Logs lname in through the app's own log-in. */
	void login(String lname) {
		logIn(lname, PWD);
		idleUntil(() -> lname.equals(AppUtil.getStringPref(app, AppUtil.lnameKey)) && UserState.getCidSetting() > 0);
	}

	/** Loads lname's own intentions (0) or listings (1) into the app's files, as the app's start does. */
	void fetchOwnItems(String lname, int dataSource) {
		boolean[] done = { false };
		UserPurposeInfoCache.fetch(uid(lname), dataSource, new VikIntfCallback() {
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
}
