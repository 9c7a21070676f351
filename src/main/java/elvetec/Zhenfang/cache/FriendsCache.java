/*
 * Caches one relationship's friend list in memory and in a private file named by city setting and
 * relation number. getFriends loads the file while the list lacks a success status. If the list is
 * still unusable, it only starts a request and returns null. Otherwise it passes the cached list
 * to the callback at once and also refreshes from the network, unless a successful fetch finished
 * within the last second.
 */
package elvetec.Zhenfang.cache;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.Intf.User.UserFriends;
import elvetec.Zhenfang.MainService;
import elvetec.Zhenfang.account.UserState;
import elvetec.Zhenfang.util.Utility;

import java.util.List;

import org.apache.http.NameValuePair;

public class FriendsCache {

	static String tag = ".UserRelaShipData";
	protected int relation = 2;
	long lastFetchTime = 0L;
	UserFriends friends;

	public FriendsCache(int relationship) {
		relation = relationship;
	}

	/**
	 * The path depends on the current city setting, so each city keeps its own file for the same
	 * relation.
	 */
	public String getFilePath() {
		return Utility.getPrivateDir() + "/user_friends_" + UserState.getCidSetting() + "_" + relation + ".list";
	}

	private void requestFriends(List<NameValuePair> params,
			VikIntfCallback callback) {
		UserFriends.Do(MainService.getAppContext(), params, new FriendsCallback(this, callback));
	}

	public UserFriends getFriends(List<NameValuePair> params,
			VikIntfCallback callback) {
		UserFriends friends = loadFriends();
		if (needsRefresh()) {
			requestFriends(params, callback);
			return null;
		} else {
			if (callback != null) {
				callback.finish(0, friends, -99);// Cached
			}
			// throttle calls.
			if (System.currentTimeMillis() - lastFetchTime > 1000) {
				requestFriends(params, callback);
			}
			return this.friends;
		}
	}

	protected UserFriends loadFriends() {
		if (friends == null) {
			friends = new UserFriends(getFilePath());
		}
		if (needsRefresh()) {
			friends.loadFromFile(getFilePath());
		}
		return friends;
	}

	public boolean needsRefresh() {
		return friends == null || friends.getStatus() == null
				|| friends.getStatus().getV() != 0;
	}
}
