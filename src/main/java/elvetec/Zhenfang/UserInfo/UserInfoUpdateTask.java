/*
 * Sends the given update items through UserInfoUpdate.Do using the activity's activity context,
 * with UserInfoUpdateCallback2 passing the outcome on to the supplied callback.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.ResultCallback;

import java.util.List;

class UserInfoUpdateTask implements Runnable {
	final MyInfoActivity3_1 activity;
	private final List items;
	private final ResultCallback callback;
	UserInfoUpdateTask(MyInfoActivity3_1 activity, List items, ResultCallback callback) {
		this.activity = activity;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public void run() {
		UserInfoUpdate.Do(activity.activity, items,
				new UserInfoUpdateCallback2(this, callback));
	}
}
