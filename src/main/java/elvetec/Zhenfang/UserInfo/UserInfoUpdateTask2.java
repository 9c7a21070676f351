/*
 * Runnable that sends the given update items through UserInfoUpdate.Do, passing the activity's
 * activity field and wrapping the callback in UserInfoUpdateCallback3, which reaches the activity
 * through this task.
 */
package elvetec.Zhenfang.UserInfo;

import elvetec.Zhenfang.Intf.User.UserInfoUpdate;
import elvetec.Zhenfang.ResultCallback;

import java.util.List;

final class UserInfoUpdateTask2 implements Runnable {
	final BusinessEstateEditActivity activity;
	private final List items;
	private final ResultCallback callback;

	UserInfoUpdateTask2(BusinessEstateEditActivity act, List items,
			ResultCallback callback) {
		this.activity = act;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public void run() {
		UserInfoUpdate.Do(activity.activity, items,
				new UserInfoUpdateCallback3(this, callback));
	}
}
