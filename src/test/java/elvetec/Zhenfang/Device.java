package elvetec.Zhenfang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part, which Robolectric leaves out, for the start driver and the tests that follow
 * a job across screens: it creates the services the app starts or binds and destroys the ones it
 * stops, opens the activities it starts (pausing the one below), closes the ones it finishes
 * (resuming the one below, handing a result to the activity that asked for it) and idles the main
 * looper.
 */
public class Device {
	final Application app;
	final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** Every service created, running or not. */
	final List<Service> created = new ArrayList<>();
	/** Who started each screen that owes a result. */
	final Map<ActivityController<? extends Activity>, Activity> callers = new HashMap<>();
	/** Activities of other apps that the app started (the installer, the dialler, ...). */
	final List<Intent> outside = new ArrayList<>();
	/** Told of each screen opened. */
	Consumer<Activity> onScreen = a -> {
	};

	public Device(Application app) {
		this.app = app;
		// bindService creates and binds the service, as the device does
		System.setProperty("robolectric.bindRealServices", "true");
	}

	/** Opens the MAIN/LAUNCHER activity of the manifest, as the launcher does. */
	public void launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		open(intent);
	}

	/** Does the device's part until cls is the screen on top; fails after 20 s. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T waitFor(Class<T> cls) {
		AppTestBase.idleUntil(() -> {
			step();
			Activity top = top();
			return top != null && top.getClass() == cls;
		});
		idle();
		return (T) top();
	}

	public Activity top() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
	}

	/** The running service of this class, or null. */
	@SuppressWarnings("unchecked")
	public <T extends Service> T service(Class<T> cls) {
		ServiceController<? extends Service> c = services.get(cls.getName());
		return c == null ? null : (T) c.get();
	}

	/** About half a second of the device's time. */
	public void idle() {
		for (int i = 0; i < 10; i++) {
			step();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** One round of the device's part. */
	public void step() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> c = services.get(name);
			if (c == null) {
				c = Robolectric.buildService(load(name, Service.class), intent).create();
				services.put(name, c);
				created.add(c.get());
				System.out.println("service: " + intent.getComponent().getShortClassName());
			}
			c.withIntent(intent).startCommand(0, 0);
		}
		shadowOf(Looper.getMainLooper()).idle();
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
			if (c != null) {
				c.destroy();
				System.out.println("service stopped: " + intent.getComponent().getShortClassName());
			}
		}
		// Robolectric logs each start twice, plainly and with its request code: take both
		ShadowInstrumentation log = Shadow.extract(ShadowInstrumentation.getInstrumentation());
		IntentForResult started;
		while ((started = ReflectionHelpers.callInstanceMethod(log, "getNextStartedActivityForResult")) != null) {
			shadowOf(app).getNextStartedActivity();
			open(started.intent, started.requestCode);
		}
		boolean topFinished = false;
		for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
			if (c.get().isFinishing()) {
				topFinished |= c == screens.get(screens.size() - 1);
				screens.remove(c);
				c.pause().stop().destroy();
				// an activity started for a result hands it to the one that asked
				Activity caller = callers.remove(c);
				if (caller != null && !caller.isDestroyed())
					shadowOf(caller).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
			}
		}
		if (topFinished && !screens.isEmpty()) {
			ActivityController<? extends Activity> c = screens.get(screens.size() - 1);
			c.restart().resume();
			System.out.println("screen: " + c.get().getClass().getSimpleName() + " (back)");
		}
	}

	private void open(Intent intent) {
		open(intent, -1);
	}

	private void open(Intent intent, int requestCode) {
		if (intent.getComponent() == null) {
			System.out.println("outside the app: " + intent);
			outside.add(intent);
			return;
		}
		Class<? extends Activity> cls = load(intent.getComponent().getClassName(), Activity.class);
		Activity below = top();
		Activity caller = below instanceof ActivityGroup ? ((ActivityGroup) below).getCurrentActivity() : below;
		if (below != null && !below.isFinishing())
			screens.get(screens.size() - 1).pause().stop();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		screens.add(c);
		if (requestCode >= 0 && caller != null)
			callers.put(c, caller);
		System.out.println("screen: " + cls.getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		onScreen.accept(c.get());
	}

	private static <T> Class<? extends T> load(String name, Class<T> type) {
		try {
			return Class.forName(name).asSubclass(type);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The user's tap on the first view on the top screen showing text. */
	public void click(String text) {
		View v = find(top().getWindow().getDecorView(), text);
		if (v == null)
			throw new AssertionError("no \"" + text + "\" on " + top().getClass().getSimpleName());
		v.performClick();
	}

	/** The user's tap on the row of a list on the top screen that shows text. */
	public void clickItem(String text) {
		View row = find(top().getWindow().getDecorView(), text);
		while (row != null && !(row.getParent() instanceof AdapterView))
			row = (View) row.getParent();
		if (row == null)
			throw new AssertionError("no row \"" + text + "\" on " + top().getClass().getSimpleName());
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}
}
