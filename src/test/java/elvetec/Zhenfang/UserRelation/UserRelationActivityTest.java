/*
 * Drives the relations screen and the user search against a backend on which Accounts registers
 * users, makes them follow one another and signs the app in, then waits for replies with
 * idleUntil. The first test builds one mutual follower, one followed user and one fan, then checks
 * the counts, switching lists by tab and by swipe, opening a row, and the top bar during a network
 * loss; the second searches by uid for another user, an unknown uid and the signed-in user's own
 * uid.
 */
package elvetec.Zhenfang.UserRelation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.R;
import elvetec.Zhenfang.UserInfo.UserInfoActivity2;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** Tab 3 (friends, following, fans) and finding a user, against the replacement server. */
public class UserRelationActivityTest extends AppTestBase {

	/**
	 * Fails unless the shown list holds exactly one row, then reads the uid of the EstateUser
	 * stored under "object" in that row.
	 */
	private static int shownUid(UserRelationActivity act) {
		assertEquals(1, act.items.size());
		return ((EstateUser) act.items.get(0).get("object")).getUid();
	}

	/**
	 * Null-safe, so idleUntil can poll it while a list has not been loaded yet.
	 */
	private static boolean only(List<EstateUser> users, int[] user) {
		return users != null && users.size() == 1 && users.get(0).getUid() == user[0];
	}

	/**
	 * Takes the next started activity off the shadow's queue; a missing "uid" extra reads as 0.
	 */
	private static int openedUid(Activity act) {
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(UserInfoActivity2.class.getName(), page.getComponent().getClassName());
		return page.getIntExtra("uid", 0);
	}

	@Test
	public void countsAndListsSwitchByTabAndSwipeAndOpenTheUser() throws Exception {
		// Only the friend registers with place fields, so only its row has an address to check.
		int[] me = Accounts.register(server, "我"), friend = Accounts.register(server, "好友", "cid", "139", "did", "1391", "aid", "13911"),
				idol = Accounts.register(server, "关注"), fan = Accounts.register(server, "粉丝");
		// Following in both directions puts a user in the friends list; one way from me gives the
		// following list, one way to me gives the fans list.
		Accounts.follow(server, me, friend);
		Accounts.follow(server, friend, me);
		Accounts.follow(server, me, idol);
		Accounts.follow(server, fan, me);
		Accounts.signIn(app, me);

		UserRelationActivity act = Robolectric.buildActivity(UserRelationActivity.class).setup().get();
		// (the in-memory lists of an earlier sign-in show first, until the server's come)
		idleUntil(() -> only(act.friendUsers, friend) && only(act.concernUsers, idol) && only(act.followmeUsers, fan)
				&& "1".equals(act.followmeAmount.getText().toString()));
		assertEquals("1", act.friendAmount.getText().toString());
		assertEquals("1", act.concernAmount.getText().toString());
		assertEquals(friend[0], shownUid(act));
		// The adapter's first data position sits after any header views, hence the header count as
		// the index.
		View row = act.listView.getAdapter().getView(act.listView.getHeaderViewsCount(), null, act.listView);
		assertEquals("福田·香蜜湖", ((TextView) row.findViewById(R.id.contactssell_addr)).getText().toString());
		act.concernTabLayout.performClick();
		assertEquals(idol[0], shownUid(act));
		// a swipe to the left moves on to the fans
		act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
		// From the following tab the pointer goes from x 400 through 250 to 50 at a fixed y within
		// 20 ms, a 350 pixel move to the left.
		act.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 300, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 300, 0));
		assertEquals(fan[0], shownUid(act));
		// Positions passed to performItemClick include headers, so this clicks the first data row,
		// the fan.
		act.listView.performItemClick(null, act.listView.getHeaderViewsCount(), 0);
		assertEquals(fan[0], openedUid(act));

		// the title bar warns while the network is gone and turns normal once it is back
		ShadowConnectivityManager net = shadowOf(app.getSystemService(ConnectivityManager.class));
		// Kept so the same network info can be restored after the outage.
		NetworkInfo up = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		net.setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast's receiver runs only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bg_topbar_warn, shadowOf(act.topBar.getBackground()).getCreatedFromResId());
		net.setActiveNetworkInfo(up);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bg_topbar, shadowOf(act.topBar.getBackground()).getCreatedFromResId());
	}

	@Test
	public void findsUserByIdOrSaysNotFound() throws Exception {
		int[] me = Accounts.register(server, "找人"), other = Accounts.register(server, "被找");
		Accounts.signIn(app, me);
		UserSearchFriendActivity act = Robolectric.buildActivity(UserSearchFriendActivity.class).setup().get();
		EditText edit = (EditText) act.findViewById(R.id.search_edit);
		edit.setText("" + other[0]);
		act.findViewById(R.id.go_search).performClick();
		// The search answers asynchronously, so the test waits until an activity has been started.
		idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(other[0], openedUid(act));

		edit.setText("99999999");
		act.findViewById(R.id.go_search).performClick();
		// An unknown uid gets its toast only after the server replies, hence the wait.
		idleUntil(() -> "没有找到该用户".equals(ShadowToast.getTextOfLatestToast()));
		edit.setText("" + me[0]);
		act.findViewById(R.id.go_search).performClick();
		// Asserted with no idling, so the refusal for one's own uid comes on the click itself.
		assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast());
	}
}
