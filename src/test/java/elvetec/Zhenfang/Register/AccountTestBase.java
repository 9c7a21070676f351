package elvetec.Zhenfang.Register;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.Neighbouring.NearbySeed;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the account and settings tests: the user state is loaded as MainService's start loads
 * it, a test may give the device an id of its own (the server ties an
 * account made on a phone to it), and accounts are made on the replacement server as a user
 * would have made them.
 */
public abstract class AccountTestBase extends AppTestBase {
	private static int lastPhone = 0;

	@Before
	public void loadUserState() {
		UserState.load(app);
	}

	/** Gives the device an id of its own (Android ID). */
	protected void device(String id) {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/** A phone number that has no account yet. */
	protected static String newPhone() {
		return String.format("1357246%04d", ++lastPhone);
	}

	protected static JsonObject post(String php, String... kv) {
		return NearbySeed.post(server, php, kv);
	}

	protected static int status(JsonObject reply) {
		return reply.getAsJsonObject("status").get("v").getAsInt();
	}

	/** An account with this phone as login name; returns its uid. */
	protected static int signUp(String phone, String pwd) {
		return post("user_subscribe.php", "lname", phone, "passwd", AppUtil.encrypt(pwd), "uname", "用户" + phone.substring(7))
				.get("uid").getAsInt();
	}

	/** Logs in as the app does and waits until the login is stored. */
	protected void logIn(String phone, String pwd) {
		Utility.login(app, phone, pwd, null, false, null, false, null);
		idleUntil(UserState::isSettingEnabled);
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next screen the app starts, once it has started one. */
	protected Intent nextStarted() {
		Intent[] got = new Intent[1];
		idleUntil(() -> (got[0] = shadowOf(app).getNextStartedActivity()) != null);
		return got[0];
	}

	/** Opens the next screen the app starts, which must be cls. */
	protected <T extends Activity> T follow(Class<T> cls) {
		Intent next = nextStarted();
		if (!cls.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("started " + next.getComponent().getClassName());
		return open(cls, next);
	}

	protected static void waitToast(String text) {
		try {
			idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			throw new AssertionError("last toast: " + ShadowToast.getTextOfLatestToast(), e);
		}
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks row pos of the list dialog on top. */
	protected static void pick(int pos) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		list.performItemClick(null, pos, pos);
	}

	/** Confirms the dialog on top. */
	protected static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.sure_btn).performClick();
	}

	/** Clicks the row of a list whose item has this name. */
	protected static void clickRow(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("name")))) {
				list.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError("no row " + name);
	}

	protected static boolean hasRow(ListView list, String name) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (name.equals(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("name"))))
				return true;
		return false;
	}
}
