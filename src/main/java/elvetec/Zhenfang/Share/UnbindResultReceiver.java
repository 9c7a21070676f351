/*
 * Listens for broadcasts that report an unbind result: the success action refreshes the activity's
 * email view, the failure action shows a network-failure toast, and any other action is ignored.
 */
package elvetec.Zhenfang.Share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetec.Zhenfang.AppUtils;

final class UnbindResultReceiver extends BroadcastReceiver {
	final ShareSelViewActivity activity;
	UnbindResultReceiver(ShareSelViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("解除绑定成功")) {
			activity.updateEmailView(true);
		}
		else if (action.equals("解除绑定失败")) {
			AppUtils.showToastText(context, "解除绑定失败，网络不稳定");
		}
	}
}
