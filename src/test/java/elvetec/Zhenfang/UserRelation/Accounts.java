package elvetec.Zhenfang.UserRelation;

import android.content.Context;

import com.google.gson.JsonObject;

import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.server.BackendServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/** Users on the replacement server, and the app signed in as one the way Utility.login leaves it. */
public class Accounts {
	private static int next;

	/** A new user (with the form fields given, e.g. its place) signed in on the server: {uid, lgid}. */
	public static int[] register(BackendServer server, String uname, String... form) {
		String lname = "i13_" + (++next) + "_" + System.nanoTime();
		String[] kv = { "lname", lname, "passwd", "pw", "uname", uname };
		NearbySeed.post(server, "user_subscribe.php", Stream.concat(Arrays.stream(kv), Arrays.stream(form)).toArray(String[]::new));
		JsonObject in = NearbySeed.post(server, "user_login.php", "lname", lname, "passwd", "pw");
		return new int[] { in.get("uid").getAsInt(), in.get("lgid").getAsInt() };
	}

	public static void follow(BackendServer server, int[] who, int[] whom) {
		NearbySeed.post(server, "user_relation_mgr.php", "lgid", "" + who[1], "uid", "" + whom[0], "type", "0", "rtype", "0");
	}

	public static void signIn(Context app, int[] user) throws ReflectiveOperationException {
		AppUtil.putIntPref(app, AppUtil.uidKey, user[0]);
		AppUtil.putIntPref(app, AppUtil.loginIdKey, user[1]);
		AppUtil.putBooleanPref(app, AppUtil.hasLoginKeyName, true);
	}

	/** What the server only records (trade help requests among them), oldest first. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> records(BackendServer server) throws ReflectiveOperationException {
		Field api = BackendServer.class.getDeclaredField("api");
		api.setAccessible(true);
		Object a = api.get(server);
		Field f = a.getClass().getDeclaredField("records");
		f.setAccessible(true);
		return (List<JsonObject>) f.get(a);
	}
}
