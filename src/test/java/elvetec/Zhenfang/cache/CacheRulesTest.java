/*
 * Checks the per-user caches with a callback that records every finish code in codes. User info is
 * fetched when missing and then served from memory, a failed fetch is fetched again, and moving a
 * friend between relations rewrites both relation files and the stored counts of user 5.
 */
package elvetec.Zhenfang.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Intf.User.UserFriends;
import elvetec.Zhenfang.Intf.User.UserInfo;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.util.Utility;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The per-user caches: a user's info is fetched when it is not held, then served from the cache; a
 * failed fetch is retried; the friend lists of each relation stay apart.
 */
public class CacheRulesTest extends AppTestBase {
	final List<Integer> codes = new ArrayList<Integer>();
	final VikIntfCallback callback = new VikIntfCallback() {
		public void doing(int stage, int total, Object obj) {
		}

		public void finish(int code, Object obj, Object extra) {
			codes.add(code);
		}
	};

	@Before
	public void startService() {
		// Runs the service's creation before each test so it exists while the caches work.
		Robolectric.buildService(MainService.class).create();
	}

	@Test
	public void userInfoIsFetchedWhenNotHeldThenServedFromTheCache() {
		assertNull(UserInfoCache.getUserInfo(false, 1000, callback));
		// The first call returns null and the fetch answers later with code 0.
		idleUntil(() -> codes.size() == 1);
		assertEquals(0, (int) codes.get(0));

		UserInfo cached = UserInfoCache.getUserInfo(false, 1000, callback);
		assertEquals(1000, cached.getDetail().getUid());
		// The held info reaches the callback again at once, as no idling happens before this
		// count.
		assertEquals(2, codes.size());
		assertNull(UserInfoCache.getUserInfo(false, 1001, null));
	}

	@Test
	public void aFailedUserInfoFetchIsRetried() {
		new UserInfoCallback(callback, 1002).finish(-1, null, null);
		// The failure passed in starts a new fetch; the second code that arrives is 0 and uid 1002
		// is then held.
		idleUntil(() -> codes.size() == 2);
		assertEquals(0, (int) codes.get(1));
		assertEquals(1002, UserInfoCache.getUserInfo(false, 1002, null).getDetail().getUid());
	}

	private static String listPath(int relation) {
		// The 5 matches the uid stored in the test's preferences, so these are that user's files.
		return Utility.getPrivateDir() + "/user_friends_5_" + relation + ".list";
	}

	private static void writeList(int relation, String list) throws Exception {
		FileOutputStream out = new FileOutputStream(listPath(relation));
		// Wraps the given JSON array in the status and list shape that UserFriends reads.
		out.write(("{\"status\":{\"v\":0,\"s\":\"\"},\"list\":" + list + "}").getBytes());
		out.close();
	}

	private static String uids(int relation) {
		String s = "";
		for (EstateUser u : new UserFriends(listPath(relation)).getList())
			s += u.getUid() + " ";
		return s.trim();
	}

	@Test
	public void movingAFriendTakesItFromOneRelationsListToAnothers() throws Exception {
		AppUtil.putIntPref(app, AppUtil.uidKey, 5);
		AppUtil.putIntPref(app, AppUtil.friendCountKey + 5, 2);
		AppUtil.putIntPref(app, AppUtil.friendOnlyCountKey + 5, 0);
		writeList(2, "[{\"uid\":11},{\"uid\":12}]");
		writeList(3, "[]");

		// Moving uid 11 from relation 2 to 3 leaves 12 in list 2 and 11 in list 3, and the two
		// counts go from 2 and 0 to 1 and 1.
		FriendsManager.moveFriend(app, 2, 3, 11);
		assertEquals("12", uids(2));
		assertEquals("11", uids(3));
		assertEquals(1, AppUtil.getIntPrefOrNone(app, AppUtil.friendCountKey + 5));
		assertEquals(1, AppUtil.getIntPrefOrNone(app, AppUtil.friendOnlyCountKey + 5));
	}
}
