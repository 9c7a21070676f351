package elvetec.Zhenfang;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device's part for the app's TabActivity screens (MainActivity's five tabs), registered for
 * every test in robolectric.properties. Robolectric stands in for TabHost, its TabSpec, TabActivity
 * and ActivityGroup with fakes that show no tab and start no tab activity; the first four shadows
 * here put the real classes back. Robolectric's LocalActivityManager cannot launch an embedded
 * activity (its ActivityThread has no system context), so the last one starts each tab's activity
 * with Robolectric's ActivityController and hands its window to the TabHost, as the device does.
 */
public class TabShadows {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private ActivityController<? extends Activity> current;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> c = started.get(id);
			if (current != null && current != c)
				current.pause();
			if (c == null) {
				try {
					c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				started.put(id, c);
				c.create().start().postCreate(null);
			}
			c.resume();
			current = c;
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> c = started.get(id);
			return c == null ? null : c.get();
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> c : started.values()) {
				if (c == current)
					c.pause();
				c.stop().destroy();
			}
			started.clear();
			current = null;
		}
	}
}
