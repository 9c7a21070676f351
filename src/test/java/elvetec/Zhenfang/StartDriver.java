package elvetec.Zhenfang;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import elvetec.Zhenfang.Guide.GuideActivity;
import elvetec.Zhenfang.Register.ListActivity;
import elvetec.Zhenfang.Register.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (README, "Start"), not a test: surefire leaves it out unless -Dtest names it.
 * It runs the replacement server and the app from its launcher under Robolectric, doing the
 * device's part (Device), prints each screen it reaches and writes a screenshot of each to
 * target/screens/. The user's part: a fresh install walks the guide and logs in with an account
 * made on the server beforehand; the next start logs in again by itself.
 */
public class StartDriver extends AppTestBase {
	static final String LNAME = "13800138000", PWD = "123456";

	private final File dir = new File(System.getProperty("screens", "target/screens"));
	private int shots;

	@Test
	public void start() throws Exception {
		dir.mkdirs();
		System.out.println("server: " + server.url());
		post(server.url() + "user_subscribe.php", "lname=" + LNAME + "&passwd=" + AppUtil.encrypt(PWD) + "&uname=张先生");
		Device device = new Device(app);
		device.onScreen = a -> shot(a.getWindow().getDecorView(), a.getClass().getSimpleName());

		System.out.println("-- first start after install");
		device.launch();
		GuideActivity guide = device.waitFor(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page, false);
			device.idle();
			shot(guide.getWindow().getDecorView(), "GuideActivity-page" + (page + 1));
		}
		guide.findViewById(R.id.btn_first_start).performClick();
		device.waitFor(LoginGuideActivity.class);
		device.click(app.getString(R.string.login_text));
		LoginActivity login = device.waitFor(LoginActivity.class);
		((TextView) login.findViewById(R.id.lname_edit)).setText(LNAME);
		((TextView) login.findViewById(R.id.pwd_edit)).setText(PWD);
		login.findViewById(R.id.right_btn).performClick();
		// on its first start the nearby tab asks for the city
		device.waitFor(ListActivity.class);
		device.clickItem("广州");
		MainActivity main = device.waitFor(MainActivity.class);
		TabHost tabs = main.getTabHost();
		for (int tab : new int[] { 1, 3, 4, 0 }) {
			tabs.getTabWidget().getChildAt(tab).performClick();
			device.idle();
			System.out.println("tab " + tab + ": " + main.getCurrentActivity().getClass().getSimpleName());
			shot(main.getWindow().getDecorView(), "MainActivity-tab" + tab);
		}
		for (int i = 0; i < 10 && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
			device.idle();
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
			shot(dialog.getWindow().getDecorView(), "MainActivity-upgrade");
			dialog.dismiss();
		}

		System.out.println("-- next start");
		for (int i = device.screens.size() - 1; i >= 0; i--)
			device.screens.get(i).get().finish();
		device.idle();
		device.launch();
		device.waitFor(StartActivity.class);
		device.waitFor(MainActivity.class);
		System.out.println("done: " + shots + " screenshots in " + dir.getPath());
	}

	/** Draws the view into target/screens/NN-name.png. */
	private void shot(View view, String name) {
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static StringBuilder texts(View root, StringBuilder sb) {
		if (root instanceof TextView && root.getVisibility() == View.VISIBLE)
			sb.append(((TextView) root).getText()).append(" | ");
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				texts(((ViewGroup) root).getChildAt(i), sb);
		return sb;
	}

	/** A request straight to the server, as the app sends it (a plain form body); returns the reply. */
	static String post(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
