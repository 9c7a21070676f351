/*
 * Holds one FriendsCache per relationship kind and edits those cached lists locally, keeping the
 * per-user count preferences in step. getCache maps relation constants to caches, and unknown
 * values fall to the relation-2 cache. removeFriend and addFriend change a list, save it to its
 * file and shift the matching count by one, clamped at zero. moveFriend removes a user from one
 * relation and adds them to another. When the user is not in the source list, it finds them in the
 * nearby buy, sell or search caches instead.
 */
package elvetec.Zhenfang.cache;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppUtil;
import elvetec.Zhenfang.Intf.User.EstateUser;
import elvetec.Zhenfang.Intf.User.UserFriends;
import elvetec.Zhenfang.Intf.User.UserRelationMgr;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class FriendsManager {
	/**
	 * These numbers become the relation part of each cache's file name, so the three lists never
	 * share a file.
	 */
	private static FriendsCache cacheRelation2 = new FriendsCache(2);
	private static FriendsCache cacheRelation0 = new FriendsCache(0);
	private static FriendsCache cacheRelation3 = new FriendsCache(3);

	public static EstateUser removeFriend(Context ctx, int relation, int fuid) {
		EstateUser estateUser = null;
		FriendsCache userFriendsData = getCache(relation);
		// loadFriends reads the file only while the in-memory list lacks a success status; nothing
		// is removed or saved when no list exists.
		UserFriends userFriends = userFriendsData.loadFriends();
		if(userFriends != null && userFriends.getList() != null) {
			for(int i = 0; i<userFriends.getList().size(); i++) {
				EstateUser est = userFriends.getList().get(i);
				if(est.getUid() == fuid) {
					// Only the first matching entry is removed; the break right after means the
					// indices shifted by remove are never used.
					estateUser = userFriends.getList().remove(i);
					userFriends.saveToFile(userFriendsData.getFilePath());
					int uid = AppUtil.getIntPrefOrNone(ctx, AppUtil.uidKey);
					if(relation == UserRelationMgr.friend_person) {
						int num = AppUtil.getIntPrefOrNone(ctx, AppUtil.friendCountKey+uid) - 1;
						// A stored count of 0 becomes -1 above and is clamped back to 0.
						if(num<0) num = 0;
						AppUtil.putIntPref(ctx, AppUtil.friendCountKey+uid, num);
					} else if(relation == UserRelationMgr.attention_person) {
						int num = AppUtil.getIntPrefOrNone(ctx, AppUtil.flowmeCountKey+uid) - 1;
						if(num<0) num = 0;
						AppUtil.putIntPref(ctx, AppUtil.flowmeCountKey+uid, num);
					} else if(relation == UserRelationMgr.fans_person) {
						int num = AppUtil.getIntPrefOrNone(ctx, AppUtil.friendOnlyCountKey+uid) - 1;
						if(num<0) num = 0;
						AppUtil.putIntPref(ctx, AppUtil.friendOnlyCountKey+uid, num);
					}
					break;
				}
			}
		}
		return estateUser;
	}

	private static EstateUser findFriendByUid(ArrayList<EstateUser> flist, int fuid) {
		if(flist != null) {
			for(EstateUser est:flist) {
				if(est.getUid() == fuid) {
					return est;
				}
			}
		}
		return null;
	}
	
	public static UserFriends fetchFriends(int relation,
			List<NameValuePair> params, VikIntfCallback callback) {
		FriendsCache userFriendsData = getCache(relation);
		return userFriendsData.getFriends(params, callback);
	}
	
	private static FriendsCache getCache(int relation) {
		// Overwritten by every branch of the switch, including default.
		FriendsCache userFriendsData = cacheRelation0;
		switch (relation) {
		case UserRelationMgr.friend_person:
			userFriendsData = cacheRelation2;
			break;
		case UserRelationMgr.fans_person:
			userFriendsData = cacheRelation3;
			break;
		case UserRelationMgr.attention_person:
			userFriendsData = cacheRelation0;
			break;
		default:
			userFriendsData = cacheRelation2;
		}
		return userFriendsData;
	}

	public static void moveFriend(Context ctx, int fromRelation, int toRelation, int fuid) {
		EstateUser e = removeFriend(ctx, fromRelation, fuid);
		// Tried in order (buy, sell, search); the first match wins and the later lookups are
		// skipped.
		if(e == null && NearByBuyCache.getCachedNearbyBuy() != null) {
			e = findFriendByUid(NearByBuyCache.getCachedNearbyBuy().getList(), fuid);
		}
		if(e == null && NearBySellCache.getCachedNearbySell() != null) {
			e = findFriendByUid(NearBySellCache.getCachedNearbySell().getList(), fuid);
		}
		if(e == null && NearBySearchCache.getCache() != null) {
			e = findFriendByUid(NearBySearchCache.getCache().getList(), fuid);
		}
		if(e != null) {
			// Nothing is added when the user is found nowhere.
			addFriend(ctx, toRelation, e);
		}
	}
	
	public static void addFriend(Context ctx, int relation, EstateUser tmpUser) {
		FriendsCache userFriendsData = getCache(relation);
		UserFriends friends = userFriendsData.loadFriends();
		if(friends != null && friends.getList() != null) {
			// The passed object itself gets the new relation and is stored in the list.
			tmpUser.setRelation(relation);
			friends.getList().add(tmpUser);
			friends.saveToFile(userFriendsData.getFilePath());
			int uid = AppUtil.getIntPrefOrNone(ctx, AppUtil.uidKey);
			if(relation == UserRelationMgr.friend_person) {
				int num = AppUtil.getIntPrefOrNone(ctx, AppUtil.friendCountKey+uid) + 1;
				// After an increment this clamp applies only to a stored count of -2 or less, or
				// to overflow past the int maximum.
				if(num < 0) num = 0;
				AppUtil.putIntPref(ctx, AppUtil.friendCountKey+uid, num);
			} else if(relation == UserRelationMgr.attention_person) {
				int num = AppUtil.getIntPrefOrNone(ctx, AppUtil.flowmeCountKey+uid) + 1;
				if(num < 0) num = 0;
				AppUtil.putIntPref(ctx, AppUtil.flowmeCountKey+uid, num);
			} else if(relation == UserRelationMgr.fans_person) {
				int num = AppUtil.getIntPrefOrNone(ctx, AppUtil.friendOnlyCountKey+uid) + 1;
				if(num < 0) num = 0;
				AppUtil.putIntPref(ctx, AppUtil.friendOnlyCountKey+uid, num);
			}
		}
	}
}
