/*
 * Sends relation-management requests to the user_relation_mgr.php script and turns a relation type
 * code into a display label. Do sends nothing unless checkNetwork(ctx, cb) returns true, and it
 * runs SetEncryptKey on the parameters with the "lgid" key before calling Request. getRelaName
 * checks the current account id before it looks at the type code.
 */
package elvetec.Zhenfang.Intf.User;

import android.content.Context;

import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Http.Intf.VikIntfResult;
import elvetec.Zhenfang.Intf.IntfHost;
import elvetec.Zhenfang.account.UserState;

import java.util.List;

import org.apache.http.NameValuePair;

public class UserRelationMgr extends VikIntfResult {

	// 关注
	public static final int add = 0x00;
	public static final int del = 0x02;

	public static final int normal_person = -1;
	// 关注
	public static final int attention_person = 0;
	// 粉丝
	public static final int fans_person = 3;
	// 好友
	public static final int friend_person = 2;
	// 黑名单
	public static final int black_person = 1;

	// 关注触发器
	public static final int attention_action = 0;
	// 黑名单触发器
	public static final int black_action = 1;
	
	public static void Do(Context ctx, List<NameValuePair> params, VikIntfCallback cb) {
		if (checkNetwork(ctx, cb)) {
			SetEncryptKey(params,"lgid");
			UserRelationMgr NewTask = new UserRelationMgr();
			NewTask.Request(ctx, IntfHost.getAvailableHostUrl() + "user_relation_mgr.php", params, cb);
		}
	}
	
	/**
	 * When uid equals UserState.getCidSetting() the self label is returned whatever rtype is.
	 * Otherwise the four relation constants map to their labels, so rtype 3 gives the fans label,
	 * and normal_person (-1) or any other code keeps the default unfollowed label.
	 */
	public static String getRelaName(int uid, int rtype) {
		String relaName = "未关注";

		if (uid == UserState.getCidSetting())
			return "自己";

		switch (rtype) {
		case attention_person:
			relaName = "关注";
			break;
		case fans_person:
			relaName = "粉丝";
			break;
		case black_person:
			relaName = "黑名单";
			break;
		case friend_person:
			relaName = "好友";
			break;
		}

		return relaName;
	}
}
