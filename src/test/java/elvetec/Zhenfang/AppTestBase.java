package elvetec.Zhenfang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import elvetec.Http.HttpRequester;
import elvetec.server.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: the replacement server runs (one per JVM, which points
 * zhenfang.intf.url at it), the app's statics start as in a new process, external storage is
 * mounted and the request library is initialised, as LogoActivity does at start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static BackendServer server;
	protected Application app;

	@Before
	public void startApp() {
		server = BackendServer.startShared();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// a new process: the app keeps its context, settings and polling flag in statics
		MainService.appContext = app;
		MainService.inquiring = false;
		ReflectionHelpers.setStaticField(AppUtil.class, "prefs", null);
		HttpRequester.initialize(app);
	}

	/** Runs the main looper until done holds; fails after 20 s. */
	protected static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
