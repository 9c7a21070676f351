package elvetec.Zhenfang.Neighbouring;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import elvetec.Zhenfang.cache.CityCache;
import elvetec.server.BackendServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;


/**
 * Test data for the nearby and map tests, put on the replacement server as a user would: a seller
 * in 深圳 with 20 listings in 景田花园 (two rooms) and one in 香蜜湖一号 (three rooms, tagged 免个税).
 */
public class NearbySeed {
	public static int sellerUid;
	public static final String SELLER = "周边卖家";

	public static JsonObject post(BackendServer server, String php, String... kv) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2)
				body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + php).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Seeds once per server. Each test gets the city list.
	 */
	public static synchronized void seed(BackendServer server) {
		loadCities();
		if (sellerUid > 0)
			return;
		JsonObject reg = post(server, "user_subscribe.php", "lname", "nearby_seller", "passwd", "123456", "uname", SELLER, "role", "1");
		sellerUid = reg.get("uid").getAsInt();
		String lgid = post(server, "user_login.php", "lname", "nearby_seller", "passwd", "123456").get("lgid").getAsString();
		for (int i = 0; i < 20; i++)
			post(server, "user_info_update.php", "lgid", lgid, "act", "addEstate", "cid", "139", "did", "1391", "aid", "13912",
					"gid", "12", "unitid", "2", "price", "200", "area", "80");
		post(server, "user_info_update.php", "lgid", lgid, "act", "addEstate", "cid", "139", "did", "1391", "aid", "13911",
				"gid", "11", "unitid", "4", "price", "600", "area", "120", "sellMark1", "1");
	}

	/** The city list as the start loads it; asked again while none has come. */
	private static void loadCities() {
		for (int i = 0; i < 600 && CityCache.isCityListInvalid(); i++) {
			if (i % 100 == 0)
				CityCache.refreshCityList(true);
			pause(20);
		}
	}

	/** Lets the main looper and the requests run for about ms. */
	public static void pause(int ms) {
		for (int t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The first view under root that is a TextView showing text, or null. */
	public static View findText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = findText(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	public static ListView findList(View root) {
		if (root instanceof ListView)
			return (ListView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView v = findList(((ViewGroup) root).getChildAt(i));
				if (v != null)
					return v;
			}
		return null;
	}
}
